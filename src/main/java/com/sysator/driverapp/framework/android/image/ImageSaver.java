/*
 * Writes a bitmap as a full-quality JPEG into a new timestamped picture file and returns its path,
 * or null when anything fails.
 */
package com.sysator.driverapp.framework.android.image;

import android.graphics.Bitmap;

import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.android.CameraFileUriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageSaver {

    public static String saveBitmap(Bitmap bitmap) {
        try {
            // create a file to write bitmap data
            File file = CameraFileUriUtils.getOutputImageFile();
            // createNewFile returns false when a file of that name already exists, for example
            // after a second save within the same second, and the failure is reported instead.
            if (file.createNewFile()) {
              //write the bytes in file
              OutputStream fOut = new FileOutputStream(file);

              try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                return file.getPath();
              } finally {
                fOut.close();
              }
            } else {
              CrashReporter.message("Unable to create a file %s", file.getPath());
            }
        } catch (Exception e) {
            CrashReporter.exception(e);
        }

        return null;
    }
}
