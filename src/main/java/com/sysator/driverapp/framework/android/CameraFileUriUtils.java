/*
 * Builds where camera pictures are stored and how they are handed out: getMediaStorageDir picks
 * and creates a PapMedia folder under a Pictures directory, getOutputMediaFile names a timestamped
 * file in it, and getFileUri turns a File into a Uri. Newer Android versions get an app-specific
 * folder and a FileProvider content Uri; older ones get the public Pictures folder and a plain
 * file Uri. A null result travels up the chain whenever the folder cannot be created.
 */
package com.sysator.driverapp.framework.android;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraFileUriUtils {
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;

    public static Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(
                    PapAppDriverApp.getAppContext(),
                    "com.havibaltic.asteria.provider",
                    file);
        }

        return Uri.fromFile(file);
    }

    public static File getMediaStorageDir() {
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mediaStorageDir = new File(PapAppDriverApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PapMedia");
        } else {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PapMedia");
        }

        // mkdirs runs only when the folder is absent; a null return here makes every caller
        // further up return null too.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("PapMedia", "failed to create directory");
            return null;
        }

        return mediaStorageDir;
    }

    public static File getOutputImageFile() {
        return getOutputMediaFile(MEDIA_TYPE_IMAGE);
    }

    public static Uri getOutputImageFileUri() {
        return getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
    }

    // Create a File for saving an image or video
    private static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = getMediaStorageDir();
        if (mediaStorageDir == null) {
            return null;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if(type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : getFileUri(mediaFile);
    }
}
