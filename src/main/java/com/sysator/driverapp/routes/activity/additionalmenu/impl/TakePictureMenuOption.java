/*
 * Menu option that takes a picture for a route activity through the device camera app and passes
 * it to a TakePictureDialog. execute checks camera availability and permissions, creates an output
 * file and launches the capture intent. The host must forward activity and permission results to
 * this option. A successful capture resizes the file and opens the dialog, and a granted
 * permission request retries the launch. The file and its URI are kept in fields between the
 * launch and the result.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.android.CameraFileUriUtils;
import com.sysator.driverapp.framework.android.CameraUtils;
import com.sysator.driverapp.framework.android.image.ImageSampler;
import com.sysator.driverapp.framework.android.permissions.CameraAndStoragePermissionUtils;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.modules.Module;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.takepicture.TakePictureDialog;

import java.io.File;

import org.apache.commons.lang3.Validate;

public class TakePictureMenuOption implements ActivityAdditionalMenuOption {

    /**
     * Used as both the width and the height limit passed to ImageSampler.
     */
    private static final int IMAGE_SAMPLE_DIMENSION = 1024;
    /**
     * Matched in onActivityResult, so only results from this capture launch are processed.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final String TAKE_PICTURE_DIALOG_FRAGMENT = "TAKEPICDIALOG";
    private final long internalActivityId;

    private final Context context;
    private final PresentedFragment fragment;

    /**
     * Set by showCamera before the camera opens and read in onPictureTaken. It is null when no
     * output file could be created.
     */
    private Uri takenPictureUri;
    private File takenPictureFile;

    public TakePictureMenuOption(@NonNull Context context,
                                 @NonNull PresentedFragment fragment,
                                 long internalActivityId) {
        Validate.notNull(context, "context is undefined");
        Validate.notNull(fragment, "fragment is undefined");

        this.internalActivityId = internalActivityId;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * The URI is checked, but the file is what gets processed. Any exception from resizing or from
     * showing the dialog is reported and falls through to the unable_to_take_picture message.
     */
    private void onPictureTaken() {
        if (takenPictureUri != null) {
            try {
                ImageSampler.resizeRotateAndSaveImageIfNecessary(Uri.fromFile(takenPictureFile),
                        context, IMAGE_SAMPLE_DIMENSION, IMAGE_SAMPLE_DIMENSION);

                TakePictureDialog takePictureDialog = new TakePictureDialog();
                takePictureDialog.setTakenPicturePath(takenPictureFile.getPath());
                takePictureDialog.setInternalActivityId(internalActivityId);
                takePictureDialog.show(fragment.getActivity().getSupportFragmentManager(), TAKE_PICTURE_DIALOG_FRAGMENT);

                return;
            } catch (Exception e) {
                CrashReporter.exception(e);
            }
        } else {
            CrashReporter.message("Taken picture is undefined");
        }

        fragment.showMessage(R.string.unable_to_take_picture);
    }

    /**
     * Requires exactly two results, both granted. Any denial, or a different count such as an
     * empty array, counts as refused.
     */
    private boolean permissionsGranted(@NonNull int[] grantResults) {
        return grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED;
    }

    private void showCamera() {
        // A null file leaves the URI null as well and ends in storage_unavailable.
        takenPictureFile = CameraFileUriUtils.getOutputImageFile();
        takenPictureUri = takenPictureFile == null ? null : CameraFileUriUtils.getFileUri(takenPictureFile);

        if (takenPictureUri != null) {
            showCamera(takenPictureUri);
        } else {
            fragment.showMessage(R.string.storage_unavailable);
        }
    }

    private void showCamera(Uri outputUri) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT tells the camera app where to write the image, which is why onPictureTaken
        // reads the file rather than the result intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        // When no app can handle the capture intent, nothing starts and no message is shown.
        if (takePictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    public void execute() {
        if (CameraUtils.isCameraAvailable(context)) {
            // When isReady returns false the camera is not opened here. The permission result
            // handled below opens it later if both permissions are granted.
            if (CameraAndStoragePermissionUtils.isReady(context, fragment)) {
                showCamera();
            }
        } else {
            fragment.showMessage(R.string.camera_unavailable);
        }
    }

    @Override
    public int getButtonId() {
        return R.id.camera_button;
    }

    @Override
    public Module getModule() {
        return Module.TAKE_ACTIVITY_PICTURE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            onPictureTaken();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // request code used by the camera and storage permission request
        if (requestCode != CameraAndStoragePermissionUtils.REQUEST_CAMERA_AND_STORAGE_PERMISSIONS_CODE) {
            return false;
        }

        if (permissionsGranted(grantResults)) {
            showCamera();
        } else {
            fragment.showMessage(R.string.take_picture_requires_permissions);
        }

        return true;
    }
}
