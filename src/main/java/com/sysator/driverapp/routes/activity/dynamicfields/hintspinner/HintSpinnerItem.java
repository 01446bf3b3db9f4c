package com.sysator.driverapp.routes.activity.dynamicfields.hintspinner;

/**
 * An item of a hint spinner: the spinner shows the title and reports the value.
 */
public interface HintSpinnerItem {

    String getTitle();

    String getValue();
}
