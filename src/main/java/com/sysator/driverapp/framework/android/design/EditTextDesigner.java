/*
 * Gives an EditText a flat single-line look, optionally with a bottom border, and returns the same
 * instance for chaining.
 */
package com.sysator.driverapp.framework.android.design;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.sysator.driverapp.R;

import org.apache.commons.lang3.Validate;

public class EditTextDesigner {

    public static EditText apply(EditText editText, Context context) {
        // Both arguments are required; a null throws NullPointerException before any styling.
        Validate.notNull(editText, "editText is undefined");
        Validate.notNull(context, "context is undefined");
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setBackgroundColor(ContextCompat.getColor(context, R.color.flatGray));
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundResource(R.color.transparent);
        editText.setTextColor(ContextCompat.getColor(context, R.color.dynamicfield_input_color));

        return editText;
    }

    public static EditText applyWithUnderline(EditText editText, Context context) {
        EditText styledEditText = apply(editText, context);
        // Runs after apply(), so this drawable replaces the transparent background while the text
        // colour and line settings stay.
        styledEditText.setBackgroundResource(R.drawable.border_bottom);

        return styledEditText;
    }
}
