/*
 * Wraps an EditText as a string-valued form component. It delegates id, focus, error and text to
 * the view while keeping the hint text and mandatory flag itself. The hint is stored so that
 * setEnabled can blank it while the field is disabled and restore it, in small type, when the
 * field is enabled again.
 */
package com.sysator.driverapp.routes.activity.dynamicfields.simple;

import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Responsibility: Encapsulates underlying UI view, provides a simple template for display of various types of component
 */
public class SimpleComponentValue implements ComponentValue<String> {
    private final EditText editText;
    /**
     * Kept as a non-null string, starting empty, because setEnabled rebuilds the displayed hint
     * from it.
     */
    private String hint;
    private boolean mandatory = false;
    private boolean autoFilledValueOutdated;

    public SimpleComponentValue(EditText editText) {
        Validate.notNull(editText, "editText is undefined");
        this.editText = editText;
        this.hint = "";
    }

    @Override
    public void clear() {
        editText.setText("");
    }

    @Override
    public String getEnteredValue() {
        return Utils.toString(editText.getText(), null);
    }

    @Override
    public int getId() {
        return editText.getId();
    }

    @Override
    public View getView() {
        return editText;
    }

    @Override
    public boolean isAutoFilledValueOutdated() {
        return autoFilledValueOutdated;
    }

    @Override
    public boolean isValid() {
        if (mandatory) {
            // Blank text fails only after setMandatory(true) has been called; the flag starts
            // false.
            return StringUtils.isNotBlank(getEnteredValue());
        }
        return true;
    }

    @Override
    public boolean requestFocus() {
        return editText.requestFocus();
    }

    @Override
    public void setAutoFilledValueOutdated(boolean value) {
        autoFilledValueOutdated = value;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Focus flags are switched together with the enabled state, so a disabled field cannot
        // take focus by touch either.
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setEnabled(enable);
        editText.setHint(enable ? Html.fromHtml("<small>" + hint + "</small>") : "");
    }

    @Override
    public void setEnteredValue(String value) {
        // A null value leaves the current text in place; clear() is the way to empty the field.
        if (value != null) {
            editText.setText(value);
        }
    }

    @Override
    public void setError(String error) {
        editText.setError(error);
    }

    @Override
    public void setHint(String hint) {
        // A null hint becomes an empty string before it is stored and wrapped in a small tag.
        this.hint = StringUtils.defaultString(hint);
        editText.setHint(Html.fromHtml("<small>" + this.hint + "</small>"));
    }

    @Override
    public void setId(int id) {
        editText.setId(id);
    }

    @Override
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
