package com.sysator.driverapp.framework.android;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * A DigitsKeyListener that also takes a comma as the decimal separator, as typed on keyboards of
 * comma locales. The comma is entered as a point, so the rules of the parent (digits, one sign,
 * one decimal separator) cover it too.
 */
public class DigitsKeyListenerComma extends DigitsKeyListener {

    public DigitsKeyListenerComma(boolean sign, boolean decimal) {
        super(sign, decimal);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        if (typed.indexOf(',') < 0) {
            return super.filter(source, start, end, dest, dstart, dend);
        }

        String replaced = typed.replace(',', '.');
        CharSequence filtered = super.filter(replaced, 0, replaced.length(), dest, dstart, dend);
        return filtered != null ? filtered : replaced;
    }
}
