/*
 * Checks and requests the external-storage write permission from either a fragment or an activity,
 * always under request code 126. Both isStorageReady overloads first call isPermissionGranted and
 * return true if it holds. Otherwise they return false after either requesting at once or showing
 * a confirmation dialog with the caller's message. That dialog's click listener, built by the
 * matching createRequestStoragePermissionsEvent overload, sends the request. The fragment path
 * sends the answer to the fragment's callback, while the activity path goes through ActivityCompat
 * so the answer reaches the activity.
 */
package com.sysator.driverapp.framework.android.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sysator.driverapp.framework.android.DialogUtils;

public class StoragePermissionUtils
{
    public static final int REQUEST_STORAGE_PERMISSIONS_CODE = 126;

    @NonNull
    private static DialogInterface.OnClickListener createRequestStoragePermissionsEvent(Fragment caller)
    {
        return new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                caller.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSIONS_CODE);
            }
        };
    }

    /**
     * This is the activity counterpart of the fragment listener above. Java picks the overload
     * from the static type of the argument, so an Activity argument always gets this version.
     */
    @NonNull
    private static DialogInterface.OnClickListener createRequestStoragePermissionsEvent(Activity activity)
    {
        return new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSIONS_CODE);
            }
        };
    }

    /**
     * This only reads the current grant and never prompts. Use it where no dialog or request
     * should appear.
     */
    public static boolean isPermissionGranted(Context context)
    {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true when storage is granted. Otherwise it returns false after asking directly
     * (rationale flag not set) or after showing a dialog with messageId.
     */
    public static boolean isStorageReady(Context context, Fragment caller, int messageId)
    {
        if (!isPermissionGranted(context))
        {
            if (!caller.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                caller.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSIONS_CODE);
                return false;
            }

            DialogUtils.showConfirmation(context, messageId, createRequestStoragePermissionsEvent(caller));

            return false;
        }

        return true;
    }

    /**
     * The branches here run the same way as in the fragment overload. The dialog is shown
     * when the rationale flag is set, and the request goes out directly when it is not.
     */
    public static boolean isStorageReady(Context context, Activity activity, int messageId, DialogInterface.OnClickListener listener)
    {
        if (!isPermissionGranted(context))
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // The caller's listener is passed to the dialog next to the one that sends the
                // request; DialogUtils decides what it does with it.
                DialogUtils.showConfirmation(context, messageId, createRequestStoragePermissionsEvent(activity),
                        listener);

                return false;
            }

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSIONS_CODE);

            return false;
        }

        return true;
    }
}
