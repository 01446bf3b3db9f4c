/*
 * Checks that both the camera and the external-storage write permissions are granted for a
 * fragment. When they are not, it asks for the pair together under request code 124, either at
 * once or after a confirmation dialog whose click listener sends the same request. A false result
 * only means the permissions are not held yet. The answer arrives later in the fragment's
 * permission result callback with that code, so the caller has to check again there.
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

public class CameraAndStoragePermissionUtils
{
    /**
     * Result handlers compare against this value to tell the combined request apart from the
     * camera-only request (123) and the storage-only request (126).
     */
    public static final int REQUEST_CAMERA_AND_STORAGE_PERMISSIONS_CODE = 124;


    public static boolean isReady(Context context, Fragment caller)
    {
        // Both permissions must be granted. If only one is granted, the code still falls through
        // and requests the pair.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
        {
            return true;
        }

        else
        {
            // The request is sent right away only when the rationale flag is clear for both
            // permissions. If either flag is set, the confirmation dialog is shown instead.
            if (!caller.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                    && !caller.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                caller.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_AND_STORAGE_PERMISSIONS_CODE);
                // Returning here keeps the confirmation dialog below from also appearing after a
                // direct request has gone out.
                return false;
            }

            DialogUtils.showConfirmation(context, R.string.camera_and_storage_access_needed, createRequestPermissionsEvent(caller));

            return false;
        }


    }


    @NonNull
    private static DialogInterface.OnClickListener createRequestPermissionsEvent(Fragment caller)
    {
        return new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                caller.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CAMERA_AND_STORAGE_PERMISSIONS_CODE);
            }
        };
    }
}
