/*
 * Gives a fragment access to the camera. It returns true when the camera permission is already
 * granted. Otherwise it asks under request code 123, either directly or through a confirmation
 * dialog whose click listener sends that same request, and it returns false until the answer
 * reaches the fragment's permission result callback.
 */
package com.sysator.driverapp.framework.android.permissions;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.DialogUtils;

public class CameraPermissionUtils
{
    public static final int REQUEST_CAMERA_PERMISSIONS_CODE = 123;


    public static boolean isCameraReady(Context context, Fragment caller)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            // When the platform sets the rationale flag, the user is asked through the confirmation
            // dialog first. Otherwise the request goes out straight away.
            if (caller.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
            {
                DialogUtils.showConfirmation(context, R.string.camera_access_needed, createRequestCameraPermissionsEvent(caller));

                return false;
            }

            // The flag is clear both before the first request and after the user has chosen not to
            // be asked again, so this path covers both cases.
            caller.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSIONS_CODE);

            return false;
        }

        return true;
    }


    @NonNull
    private static DialogInterface.OnClickListener createRequestCameraPermissionsEvent(Fragment caller)
    {
        return new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // This uses the same permission array and code as the direct request, so one
                // result handler in the fragment serves both paths.
                caller.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSIONS_CODE);
            }
        };
    }
}
