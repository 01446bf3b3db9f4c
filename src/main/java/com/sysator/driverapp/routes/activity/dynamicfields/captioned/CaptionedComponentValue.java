/*
 * Wraps a string input component in an inflated layout that adds an optional caption above it and
 * a helper icon that is hidden until enabled. Value, id, focus, hint and error calls pass straight
 * to the delegate. The wrapper owns its own mandatory flag and auto-fill flag, and getView returns
 * the wrapper layout, not the delegate's view.
 */
package com.sysator.driverapp.routes.activity.dynamicfields.captioned;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class CaptionedComponentValue implements ComponentValue<String> {
    // MEMBER
    private final ComponentValue<String> delegate;
    /**
     * Root of the wrapper layout; the delegate's view is added inside it, and this is what getView
     * hands out.
     */
    private final LinearLayout linearLayout;

    /**
     * Kept here and not passed to the delegate, so only this class's isValid applies it.
     */
    private boolean mandatory = false;
    /**
     * Stored only for the getter and setter; nothing else in this class reads it.
     */
    private boolean autoFilledValueOutdated;

    private final ImageView helperIcon;

    // CONSTRUCTOR

    public CaptionedComponentValue(final ComponentValue<String> aDelegate,
                                   final String aCaptionText,
                                   final LayoutInflater aLayoutInflater) {
        Validate.notNull(aDelegate, "delegate is undefined");
        Validate.notNull(aLayoutInflater, "layoutInflater is undefined");

        final View viewDelegate;
        // The delegate must already have a view: its context resolves the caption string, and the
        // view itself is placed in the container.
        viewDelegate = Validate.notNull(aDelegate.getView(), "delegate.view is undefined");

        delegate = aDelegate;

        // Inflated without a parent, so the layout is not attached anywhere; the caller attaches
        // the view that getView returns.
        linearLayout = (LinearLayout) aLayoutInflater.inflate(R.layout.dynamicfield_input_layout_wrapper, null);
        helperIcon = (ImageView) linearLayout.findViewById(R.id.helper_icon);

        final LinearLayout dynamicFieldContainer;
        dynamicFieldContainer = (LinearLayout) linearLayout.findViewById(R.id.dynamic_field_container);
        Validate.notNull(dynamicFieldContainer, "Unable to find dynamic field container layout");

        // A blank or null caption leaves the hint text view as the layout defines it.
        if (StringUtils.isNotBlank(aCaptionText)) {
            final TextView tvInputHint;
            tvInputHint = (TextView) dynamicFieldContainer.findViewById(R.id.inputHint);
            tvInputHint.setText(viewDelegate.getContext().getString(R.string.input_hint_caption,
                    aCaptionText));
        }

        // Android's addView throws IllegalStateException if the delegate's view already has a
        // parent, so a delegate must not be wrapped twice.
        dynamicFieldContainer.addView(aDelegate.getView());
    }

    // GETTER

    @Override
    public boolean isAutoFilledValueOutdated() {
        return autoFilledValueOutdated;
    }

    // COMPONENT VALUE (from super.interface)

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public String getEnteredValue() {
        return delegate.getEnteredValue();
    }

    @Override
    public int getId() {
        return delegate.getId();
    }

    @Override
    public View getView() {
        return linearLayout;
    }

    @Override
    public boolean isValid() {
        // The delegate's own isValid is not consulted; when mandatory, a value of "   " or null
        // fails and any non-blank text passes.
        if (mandatory) {
            return StringUtils.isNotBlank(getEnteredValue());
        }

        return true;
    }

    @Override
    public boolean requestFocus() {
        return delegate.requestFocus();
    }

    @Override
    public void setAutoFilledValueOutdated(final boolean aOutdated) {
        autoFilledValueOutdated = aOutdated;
    }

    @Override
    public void setEnabled(final boolean aEnabled) {
        delegate.setEnabled(aEnabled);
    }

    @Override
    public void setEnteredValue(final String aValue) {
        delegate.setEnteredValue(aValue);
    }

    @Override
    public void setError(final String aErrorString) {
        delegate.setError(aErrorString);
    }

    @Override
    public void setHint(final String aHint) {
        delegate.setHint(aHint);
    }

    @Override
    public void setId(final int aValue) {
        delegate.setId(aValue);
    }

    @Override
    public void setMandatory(final boolean aMandatory) {
        mandatory = aMandatory;
    }

    // object's method

    @Override
    public String toString() {
        return "CaptionedComponentValue{delegate=" + delegate + '}';
    }

    // Helper Icon enable method
    public void enableHelperIcon(final Drawable aIcon, final CaptionedComponentHelperIconsClickEvent callback) {
        helperIcon.setImageDrawable(aIcon);
        helperIcon.setVisibility(View.VISIBLE);
        helperIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onHelperIconClick(CaptionedComponentValue.this);
            }
        });
    }
}
