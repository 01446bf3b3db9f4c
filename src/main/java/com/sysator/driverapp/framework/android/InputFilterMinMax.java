/*
 * Restricts an editable field to whole numbers within a range by checking each edit against the
 * text it would produce.
 */
package com.sysator.driverapp.framework.android;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter{

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Bounds given as text are parsed with Integer.parseInt, so non-numeric text throws
     * NumberFormatException here.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Bounds may come in either order: with min 10 and max 1, the second branch still accepts 1
     * through 10, both ends included.
     */
    private boolean isInRange(int min, int max, int input) {
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text the field would hold after the edit is checked. Returning null keeps the input;
            // "" rejects it, as does non-numeric or overflowing text.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
            return "";
        }

        return "";
    }
}
