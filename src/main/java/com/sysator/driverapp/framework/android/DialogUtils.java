/*
 * Shows AlertDialogs from a Context. Every showConfirmation overload fills in defaults and
 * delegates directly to the String-message variant that takes both listeners and both button
 * labels, which builds and shows a two-button dialog. Missing listeners are passed as null, and
 * the default labels are the ok and cancel strings. showInfoDialog builds a one-button dialog the
 * same way. Every public method checks the context first, so a null context fails with a
 * NullPointerException before any resource lookup.
 */
package com.sysator.driverapp.framework.android;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.sysator.driverapp.R;

import org.apache.commons.lang3.Validate;

public class DialogUtils {
    /**
     * No instances; all members are static.
     */
    private DialogUtils() {

    }

    /**
     * Returns a listener that does nothing. Passing it instead of null still gives a button, and
     * AlertDialog closes the dialog on the click either way.
     */
    public static DialogInterface.OnClickListener createEmptyClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

    /**
     * Confirmation with the default ok/cancel labels and no cancel action; the message is read
     * from resources.
     */
    public static void showConfirmation(@NonNull Context context, @StringRes int messageResId,
                                        @Nullable DialogInterface.OnClickListener onConfirmAction) {
        Validate.notNull(context, "context is undefined");
        showConfirmation(context,
                context.getString(messageResId),
                onConfirmAction,
                null,
                R.string.ok,
                R.string.cancel);
    }

    public static void showConfirmation(@NonNull Context context, @StringRes int messageResId,
                                        @Nullable DialogInterface.OnClickListener onConfirmAction,
                                        @Nullable DialogInterface.OnClickListener onCancelAction) {
        Validate.notNull(context, "context is undefined");
        showConfirmation(context,
                context.getString(messageResId),
                onConfirmAction,
                onCancelAction,
                R.string.ok,
                R.string.cancel);
    }

    /**
     * Resource-message variant with custom button labels; the label ids are resolved later, in the
     * String variant.
     */
    public static void showConfirmation(@NonNull Context context, @StringRes int messageResId,
                                        @Nullable DialogInterface.OnClickListener onConfirmAction,
                                        @Nullable DialogInterface.OnClickListener onCancelAction,
                                        @StringRes int positiveText,
                                        @StringRes int negativeText) {
        Validate.notNull(context, "context is undefined");
        showConfirmation(context,
                context.getString(messageResId),
                onConfirmAction,
                onCancelAction,
                positiveText,
                negativeText);
    }

    /**
     * Takes an already built message string, with no cancel action.
     */
    public static void showConfirmation(@NonNull Context context, @NonNull String message,
                                        @Nullable DialogInterface.OnClickListener onConfirmAction,
                                        @StringRes int positiveText,
                                        @StringRes int negativeText) {
        Validate.notNull(context, "context is undefined");
        showConfirmation(context,
                message,
                onConfirmAction,
                null,
                positiveText,
                negativeText);
    }

    public static void showConfirmation(@NonNull Context context, @NonNull String message,
                                        @Nullable DialogInterface.OnClickListener onConfirmAction,
                                        @Nullable DialogInterface.OnClickListener onCancelAction,
                                        @StringRes int positiveText,
                                        @StringRes int negativeText) {
        Validate.notNull(context, "context is undefined");
        // A null listener still adds the button, and clicking it just dismisses the dialog. show()
        // adds a window, so this must run on the UI thread.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(positiveText), onConfirmAction)
                .setNegativeButton(context.getString(negativeText), onCancelAction)
                .create();

        dialog.show();
    }

    /**
     * One-button dialog: message and label come from resources, and a null onOkAction just closes
     * it on click.
     */
    public static void showInfoDialog(@NonNull Context context, @StringRes int messageResId,
                                      @Nullable DialogInterface.OnClickListener onOkAction,
                                      @StringRes int buttonText) {
        Validate.notNull(context, "context is undefined");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(messageResId))
                .setPositiveButton(context.getString(buttonText), onOkAction)
                .create();

        dialog.show();
    }
}
