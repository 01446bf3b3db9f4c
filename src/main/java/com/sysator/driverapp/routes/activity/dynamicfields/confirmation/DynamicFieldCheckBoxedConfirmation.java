/*
 * Puts a confirmation checkbox in front of a string input component. The input stays disabled and
 * empty until the box is checked. Checking enables it and moves focus to it, and unchecking
 * disables it and clears it again. The delegate is forced mandatory, but its validity counts only
 * while the box is checked. The caption comes from a confirmation setting, which must be of the
 * requires-confirmation kind.
 */
package com.sysator.driverapp.routes.activity.dynamicfields.confirmation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActionSettingDefinition;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFieldSetting;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class DynamicFieldCheckBoxedConfirmation implements ComponentValue<String> {
    // MEMBER
    private final ComponentValue<String> delegate;
    private final LinearLayout linearLayout;
    private final CheckBox inputCheckBox;
    private boolean autoFilledValueOutdated;

    // CONSTRUCTOR

    public DynamicFieldCheckBoxedConfirmation(final ComponentValue<String> aDelegate,
                                              final String aInputHint,
                                              final LayoutInflater aLayoutInflater,
                                              final DynamicFieldsActivityFieldSetting aConfirmationSetting) {
        Validate.notNull(aDelegate, "delegate is undefined");
        Validate.notNull(aLayoutInflater, "layoutInflater is undefined");
        Validate.notNull(aConfirmationSetting, "confirmationSetting is undefined");
        // A setting of any other definition id fails here with IllegalArgumentException, naming
        // the setting in the message.
        Validate.isTrue(DynamicFieldsActionSettingDefinition.REQUIRES_CONFIRMATION.getId() == aConfirmationSetting.getActionSettingDefinitionId(), "Invalid settings supplied: %s", aConfirmationSetting);

        final View viewDelegate;
        viewDelegate = Validate.notNull(aDelegate.getView(), "delegate.view is undefined");

        final String confirmationMessage;
        // The confirmation message becomes the caption, so a blank or null message is rejected
        // here.
        confirmationMessage = Validate.notBlank(aConfirmationSetting.getConfirmationMessage(), "confirmationMessage is undefined of %s", aConfirmationSetting);

        // Must be assigned before prepareDelegate runs, because its setEnabled(false) calls
        // delegate.setEnabled and clear().
        delegate = aDelegate;

        linearLayout = (LinearLayout) aLayoutInflater.inflate(R.layout.dynamicfield_confirmation_layout_wrapper, null);

        // The checkbox and its listener are set up before prepareDelegate disables the input; the
        // initial disable goes through setEnabled directly and not through the listener.
        inputCheckBox = prepareCheckBox();
        prepareInputCaption(viewDelegate, confirmationMessage);
        prepareDelegate(aDelegate, aInputHint);

        final LinearLayout container;
        container = (LinearLayout) linearLayout.findViewById(R.id.dynamic_confirmation_container);
        Validate.notNull(container, "container is undefined");
        container.addView(aDelegate.getView());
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
        // An unchecked box means the confirmation was declined, so the field passes whatever the
        // delegate holds. A checked box defers to the delegate, which prepareDelegate marked
        // mandatory.
        if (inputCheckBox.isChecked()) {
            return delegate.isValid();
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
        // Disabling also clears the delegate, so unchecking the box throws away any typed text.
        delegate.setEnabled(aEnabled);
        if (!aEnabled) {
            clear();
        }
    }

    @Override
    public void setEnteredValue(final String aValue) {
        final boolean notBlank;

        // Example: with the box unchecked, "12" checks it, which runs the listener to enable and
        // focus the delegate, and then "12" is written. With the box checked, "  " unchecks it,
        // the delegate is cleared, and then "  " is written.
        notBlank = StringUtils.isNotBlank(aValue);

        // The checkbox is set before the value, so any clear triggered by unchecking runs first
        // and cannot wipe the value written next.
        inputCheckBox.setChecked(notBlank);
        delegate.setEnteredValue(aValue);
    }

    @Override
    public void setError(final String aError) {
        delegate.setError(aError);
    }

    @Override
    public void setHint(final String aValue) {
        delegate.setHint(aValue);
    }

    @Override
    public void setId(final int aValue) {
        delegate.setId(aValue);
    }

    @Override
    public void setMandatory(final boolean aMandatory) {
        // the delegate is always mandatory
    }

    // PRIVATE METHOD

    private CheckBox prepareCheckBox() {
        final CheckBox result;

        // The listener is the only path that enables the delegate after construction, apart from
        // direct setEnabled calls.
        result = (CheckBox) linearLayout.findViewById(R.id.inputCheckBox);
        result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton aCheckBox,
                                         boolean aChecked) {
                setEnabled(aChecked);
                if (aChecked) {
                    // Focus is moved only on checking; unchecking leaves focus where it is.
                    delegate.requestFocus();
                }
            }
        });

        return result;
    }

    private void prepareDelegate(final ComponentValue<String> aDelegate,
                                 final String aInputHint) {
        // A blank hint keeps whatever hint the delegate already has.
        if (StringUtils.isNotBlank(aInputHint)) {
            aDelegate.setHint(aInputHint);
        }

        // input data is mandatory
        aDelegate.setMandatory(true);

        // disabled until the checkbox is checked
        setEnabled(false);
    }

    private void prepareInputCaption(final View aViewDelegate,
                                     final String aConfirmationMessage) {
        final TextView tvInputHint;

        // The confirmation message is inserted into the caption format string, resolved through
        // the delegate view's context.
        tvInputHint = (TextView) linearLayout.findViewById(R.id.inputHint);
        tvInputHint.setText(aViewDelegate.getContext().getString(R.string.input_hint_caption,
                aConfirmationMessage));
    }

}
