/*
 * Shows the freshly taken picture in a full-width, untitled dialog with a comment field and a save
 * button, and reports the save through the default EventBus. Callers must set the picture path,
 * and should set the activity id, before the dialog is created, because onCreateDialog rejects a
 * blank path. Both values are written to the saved-state bundle and read back in onCreate, so the
 * dialog can be rebuilt after the fragment is recreated. Pressing save posts a
 * TakePictureSuccessEvent with the id, the comment text and the path, then clears the preview and
 * dismisses the dialog.
 */
package com.sysator.driverapp.routes.takepicture;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.WindowSizeUtils;
import com.sysator.driverapp.framework.android.design.EditTextDesigner;
import com.sysator.driverapp.framework.android.image.ImageSampler;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

public class TakePictureDialog extends DialogFragment {
    private static final String TAKEN_PICTURE_KEY = "takenPicturePath";
    private static final String INTERNAL_ACTIVITY_ID_KEY = "internalActivityId";
    /**
     * Path of the picture file on disk; it is turned into a file Uri for the preview and passed
     * unchanged in the success event.
     */
    private String takenPicturePath;
    private Long internalActivityId;
    /**
     * Kept as a field so the save listener can drop the preview bitmap before the dialog closes.
     */
    private ImageView takenPictureImageView;

    private void addDialogLayoutParams(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width, height and gravity
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
    }

    private View createDialogView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // No parent is passed; the view is attached later by Dialog.setContentView.
        return layoutInflater.inflate(R.layout.take_picture_dialog_layout, null);
    }

    private View.OnClickListener createSaveTakenPictureClickListener(final TextView commentTextView, final Dialog takePictureDialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before any null check, so listeners get it even when the
                // dialog reference is missing.
                EventBus.getDefault().post(new TakePictureSuccessEvent(internalActivityId, commentTextView.getText().toString(), takenPicturePath));
                if (takePictureDialog != null) {
                    if (takenPictureImageView != null) {
                        // Clears the preview so the view stops holding the sampled bitmap once the
                        // dialog is gone.
                        takenPictureImageView.setImageBitmap(null);
                    }
                    takePictureDialog.dismiss();
                } else {
                    CrashReporter.message("Unexpected behavior. Take picture dialog is undefined");
                }
            }
        };
    }

    private Dialog createTakenPictureDialog(View dialogView) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // The back button can still cancel the dialog, but a touch outside cannot; cancelling this
        // way posts no event.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        addDialogLayoutParams(dialog);
        return dialog;
    }

    private void setTakenPictureToImageView(Uri takenPictureUri, ImageView imageView) {
        Validate.notNull(takenPictureUri, "takenPictureUri is undefined");
        Validate.notNull(imageView, "imageView is undefined");

        try {
            int windowHeight = WindowSizeUtils.getWindowHeight(getContext());
            // The preview is given half the window height, for example 900 for a 1800 high window.
            int takenPictureHeightDimension = Math.round(windowHeight/2);
            imageView.getLayoutParams().height = takenPictureHeightDimension;
            // The half height is passed through Utils.dpToPx, and the result bounds both width and
            // height of the sampled bitmap.
            int takenImageSize = Utils.dpToPx(takenPictureHeightDimension, getContext());
            imageView.setImageBitmap(ImageSampler.handleSamplingAndRotationBitmap(getContext(), takenPictureUri, takenImageSize, takenImageSize));
        } catch (IOException e) {
            // A failed read of the picture is rethrown unchecked, so dialog creation fails instead
            // of showing an empty preview.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            takenPicturePath = savedInstanceState.getString(TAKEN_PICTURE_KEY);
            // Bundle.getLong yields 0 when the key is absent.
            internalActivityId = savedInstanceState.getLong(INTERNAL_ACTIVITY_ID_KEY);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fails fast when setTakenPicturePath was not called or got a blank value.
        Validate.notBlank(takenPicturePath, "takenPicturePath is undefined");

        View takePictureView = createDialogView();

        Dialog dialog = createTakenPictureDialog(takePictureView);

        EditText commentTextView = (EditText)takePictureView.findViewById(R.id.takePictureComment);
        commentTextView.setHint(R.string.description);
        EditTextDesigner.applyWithUnderline(commentTextView, getContext());

        FloatingActionButton takePictureSaveButton = (FloatingActionButton)takePictureView.findViewById(R.id.takePictureSave);
        // The listener captures this dialog instance, so the save button dismisses the dialog
        // built here.
        takePictureSaveButton.setOnClickListener(createSaveTakenPictureClickListener(commentTextView, dialog));

        Uri takenPictureUri = Uri.fromFile(new File(takenPicturePath));
        takenPictureImageView = (ImageView)takePictureView.findViewById(R.id.takePictureImage);
        setTakenPictureToImageView(takenPictureUri, takenPictureImageView);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAKEN_PICTURE_KEY, takenPicturePath);
        // The id is unboxed here, so it must have been set before the state is saved.
        outState.putLong(INTERNAL_ACTIVITY_ID_KEY, internalActivityId);
    }

    public void setInternalActivityId(long internalActivityId) {
        this.internalActivityId = internalActivityId;
    }

    public void setTakenPicturePath(String takenPicturePath) {
        this.takenPicturePath = takenPicturePath;
    }
}
