package com.sysator.driverapp.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardHelper {

    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard whichever view of the activity's window has the focus, or none.
     */
    public static void hideKeyboardForActivity(Activity activity) {
        getInputMethodManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Hides the keyboard opened for the window that holds the given view.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        getInputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Forces the keyboard open for the focused field, also one in a dialog; it stays open until
     * hidden again.
     */
    public static void showSoftKeyboard(Activity activity) {
        getInputMethodManager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
