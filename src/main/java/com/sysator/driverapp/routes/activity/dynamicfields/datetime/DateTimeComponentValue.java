/*
 * Date field backed by an EditText that shows a formatted date while exchanging values as
 * epoch-millisecond strings. setEnteredValue parses a millisecond string and writes formatted
 * text, and getEnteredValue parses the text back into milliseconds. The hint is remembered so that
 * disabling can blank it and enabling can restore it.
 */
package com.sysator.driverapp.routes.activity.dynamicfields.datetime;

import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

public class DateTimeComponentValue implements ComponentValue<String> {
    // MEMBER
    private final EditText editText;

    private boolean autoFilledValueOutdated;
    private boolean mandatory = false;
    /**
     * Last hint given to setHint, with null turned into ""; setEnabled reuses it on re-enable.
     */
    private String hint = "";

    // CONSTRUCTOR

    public DateTimeComponentValue(final EditText aEditText) {
        Validate.notNull(aEditText, "editText is undefined");

        editText = aEditText;
    }

    // GETTER

    @Override
    public boolean isAutoFilledValueOutdated() {
        return autoFilledValueOutdated;
    }

    // COMPONENT VALUE (from super.interface)

    @Override
    public void clear() {
        editText.setText("");
    }

    @Override
    public String getEnteredValue() {
        final String localDate;
        final DateTime selectedDate;

        // The text is read with null as its fallback, and a null result makes the method return
        // null.
        localDate = Utils.toString(editText.getText(), null);
        selectedDate = Utils.toLongSecondsDate(localDate);
        if (localDate != null) {
            // The parsed date goes out as its millisecond count in decimal, the same form
            // setEnteredValue takes in.
            return String.valueOf(selectedDate.getMillis());
        }

        return null;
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
    public boolean isValid() {
        if (mandatory) {
            final String enteredValue;

            enteredValue = getEnteredValue();

            // Validity depends only on getEnteredValue giving non-null, not on the text being
            // blank.
            return enteredValue != null;
        }

        return true;
    }

    @Override
    public boolean requestFocus() {
        return editText.requestFocus();
    }

    @Override
    public void setAutoFilledValueOutdated(final boolean aOutdated) {
        autoFilledValueOutdated = aOutdated;
    }

    @Override
    public void setEnabled(final boolean aEnabled) {
        editText.setEnabled(aEnabled);
        // A disabled field shows no hint. Re-enabling restores the stored hint with the small
        // markup that setHint applies.
        editText.setHint(aEnabled ? Html.fromHtml("<small>" + hint + "</small>") : "");
    }

    @Override
    public void setEnteredValue(final String aValue) {
        Long lValue;

        // A null value, or one that Utils.toLong returns null for, leaves the current text
        // untouched instead of clearing it.
        if (aValue != null) {
            lValue = Utils.toLong(aValue);
            if (lValue != null) {
                final DateTime selectedDate;

                // The milliseconds become a Joda DateTime in the default time zone before they are
                // formatted for display.
                selectedDate = new DateTime(lValue);
                editText.setText(Utils.toLongSecondsDate(selectedDate));
            }
        }
    }

    @Override
    public void setError(final String aError) {
        editText.setError(aError);
    }

    @Override
    public void setHint(final String aHint) {
        // Stored before display so a later setEnabled(true) can show the same hint again.
        hint = StringUtils.defaultString(aHint);

        editText.setHint(Html.fromHtml("<small>" + hint + "</small>"));
    }

    @Override
    public void setId(final int aId) {
        editText.setId(aId);
    }

    @Override
    public void setMandatory(final boolean aMandatory) {
        mandatory = aMandatory;
    }
}
