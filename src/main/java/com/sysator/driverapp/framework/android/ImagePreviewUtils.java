package com.sysator.driverapp.framework.android;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ImagePreviewUtils {

    /**
     * Opens the image in the device's image viewer. The file must lie where the app's
     * FileProvider shares files from (see CameraFileUriUtils).
     */
    public static void openImage(Activity activity, File image) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(CameraFileUriUtils.getFileUri(image), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
