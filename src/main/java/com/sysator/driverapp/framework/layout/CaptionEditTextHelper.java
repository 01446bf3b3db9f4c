/*
 * Builds a read-only captioned text field from the captioned_edittext_layout resource and hands
 * its root view to the caller to attach; setCaption and setValue write into the caption and the
 * field, while setUnderlineColorLight swaps the root view's background rather than the field's.
 */
package com.sysator.driverapp.framework.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.design.EditTextDesigner;

public class CaptionEditTextHelper {
    private final TextView captionView;
    private final Context context;
    private final EditText editText;
    private final View view;

    public CaptionEditTextHelper(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.captioned_edittext_layout, null);
        captionView = (TextView)view.findViewById(R.id.captioned_caption);
        editText = (EditText)view.findViewById(R.id.captioned_edittext);
        // The field is both disabled and unfocusable, so users can read the value but never edit
        // or focus it; text arrives only through setValue.
        editText.setEnabled(false);
        editText.setFocusable(false);
        EditTextDesigner.apply(editText, context);
    }


    public View getView() {
        return view;
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
    }


    public void setUnderlineColorLight() {
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.border_bottom_light));
    }


    public void setValue(String value) {
        editText.setText(value);
    }
}
