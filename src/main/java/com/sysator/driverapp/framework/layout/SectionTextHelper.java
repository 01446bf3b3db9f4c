/*
 * Inflates a section header without a parent and sets its caption once, at construction; there is
 * no setter, so the caption cannot change later, and callers only take the root view to attach.
 */
package com.sysator.driverapp.framework.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;

public class SectionTextHelper {

    private final View view;
    private final TextView sectionCaption;


    public SectionTextHelper(Context context, String caption) {
        view = LayoutInflater.from(context).inflate(R.layout.section_text_layout, null);

        sectionCaption = (TextView)view.findViewById(R.id.section_caption);

        sectionCaption.setText(caption);
    }


    public View getView() {
        return view;
    }

}
