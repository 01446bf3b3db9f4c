/*
 * Screen that captures a drawn signature and the signer's name for a route activity. It inflates
 * the layout, wires a clear button to the drawing pad and exposes small methods the presenter
 * calls. With them the presenter reads the name, checks and saves the drawing, or switches to a
 * read-only view of a stored signature image. A storage permission result with the matching
 * request code goes to the presenter, which shows or hides the complete button.
 */
package com.sysator.driverapp.routes.activity.signature;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.design.EditTextDesigner;
import com.sysator.driverapp.framework.android.permissions.StoragePermissionUtils;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;

import java.io.File;

public class SignatureActivityFragment extends RouteActivityFragment<SignatureActivityPresenter> {

    /**
     * Uses the same code as StoragePermissionUtils, so results carrying it go to the presenter and
     * any other code goes to the superclass.
     */
    private static final int REQUEST_CODE_FOR_STORAGE_PERMISSION_FOR_SIGNATURE_SAVE = StoragePermissionUtils.REQUEST_STORAGE_PERMISSIONS_CODE;
    private SignatureView signatureView;
    private EditText signatureName;
    private ImageView takenSignatureView;
    private FloatingActionButton clearSignatureButton;

    private View.OnClickListener createClearSignatureClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        };
    }

    /**
     * Needs exactly one result, and it must be granted. An empty array, as on a cancelled request,
     * or a second entry counts as not granted.
     */
    private boolean permissionsGranted(int[] grantResults) {
        return grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected SignatureActivityPresenter createPresenter() {
        return new SignatureActivityPresenter(this);
    }

    @Override
    protected View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.actual_route_signature_activity, container, false);
        signatureView = (SignatureView) view.findViewById(R.id.signature_view);
        clearSignatureButton = (FloatingActionButton) view.findViewById(R.id.signature_clear);
        clearSignatureButton.setOnClickListener(createClearSignatureClickListener());
        // Keeps the clear button out of focus, so it never takes focus from the name field.
        clearSignatureButton.setFocusable(false);
        signatureName = (EditText) view.findViewById(R.id.signature_name);
        EditTextDesigner.apply(signatureName, getContext());
        takenSignatureView = (ImageView) view.findViewById(R.id.taken_signature_view);
        return view;
    }

    public String getSignatureName() {
        return signatureName.getText().toString();
    }

    @Override
    protected int getSoftInputMode() {
        // With this mode the window is neither resized nor panned when the keyboard opens, so the
        // signature pad keeps its size while the name is typed.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    public void hideClearSignatureButton() {
        clearSignatureButton.hide();
    }

    public boolean isSigned() {
        return signatureView.isSigned();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_CODE_FOR_STORAGE_PERMISSION_FOR_SIGNATURE_SAVE) {
            if (permissionsGranted(grantResults)) {
                getPresenter().permissionsGranted();
            } else {
                getPresenter().permissionsNotGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns whatever file name the pad's save gives back. The presenter treats a blank result as
     * a failed save.
     */
    public String saveSignature() {
        return signatureView.save();
    }

    public void setSignatureName(String name) {
        signatureName.setText(name);
    }

    public void setSignatureNameError(String error) {
        signatureName.setError(error);
        // Moving focus to the field shows its error and brings the user to the input that needs
        // fixing.
        signatureName.requestFocus();
    }

    /**
     * Disabling the field stops the name from being changed once a signature is stored.
     */
    public void setSignatureNameReadonly() {
        signatureName.setEnabled(false);
    }

    /**
     * Swaps the drawing pad for the image view. If the file no longer exists, the image view is
     * still shown but keeps whatever image it had, which starts empty.
     */
    public void showTakenSignature(String signatureFileName) {
        signatureView.setVisibility(View.GONE);
        takenSignatureView.setVisibility(View.VISIBLE);
        File file = new File(signatureFileName);
        if (file.exists()) {
            Drawable drawableFromPath = Drawable.createFromPath(signatureFileName);
            takenSignatureView.setImageDrawable(drawableFromPath);
        }

    }
}
