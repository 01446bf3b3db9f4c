package com.sysator.driverapp.routes.activity.dynamicfields.captioned;

import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;

/**
 * Called when the helper icon of a captioned component is clicked, with that component.
 */
public interface CaptionedComponentHelperIconsClickEvent {

    void onHelperIconClick(ComponentValue<String> component);
}
