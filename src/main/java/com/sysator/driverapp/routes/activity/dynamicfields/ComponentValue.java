/*
 * Contract for one dynamic form input that wraps an Android View. It exposes a typed entered
 * value, validity, focus, error and hint text, enabled and mandatory state, and a flag for an
 * outdated auto-filled value.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import android.view.View;

public interface ComponentValue<T> {
    void clear();

    T getEnteredValue();

    int getId();

    View getView();

    boolean isAutoFilledValueOutdated();

    boolean isValid();

    boolean requestFocus();

    void setAutoFilledValueOutdated(boolean value);

    void setEnabled(boolean enabled);

    void setEnteredValue(T object);

    void setError(String error);

    void setHint(String hint);

    void setId(int id);

    void setMandatory(boolean mandatory);
}
