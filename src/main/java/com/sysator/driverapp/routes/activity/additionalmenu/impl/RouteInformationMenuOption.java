/*
 * Menu option that opens the route information for the current call by posting a
 * RouteInformationOpenEvent on the default EventBus. The call id is read from the supplier on each
 * click, so it reflects the call selected at that moment.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.modules.Module;
import com.sysator.driverapp.routes.routeinformation.RouteInformationOpenEvent;

import org.greenrobot.eventbus.EventBus;

public class RouteInformationMenuOption extends AbstractNoPermissionMenuOption {

    private final Supplier<Long> internalCallIdSupplier;
    private final PresentedFragment fragment;

    public RouteInformationMenuOption(PresentedFragment fragment,
                                      Supplier<Long> internalCallIdSupplier) {
        this.internalCallIdSupplier = internalCallIdSupplier;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        Long internalCallId = internalCallIdSupplier.get();

        // Without a call id nothing is posted, and call_not_found is shown instead.
        if (internalCallId != null) {
            final EventBus eventBus = EventBus.getDefault();
            eventBus.post(new RouteInformationOpenEvent(internalCallId));
        } else {
            fragment.showErrorMessage(R.string.call_not_found);
        }
    }

    @Override
    public int getButtonId() {
        return R.id.route_info;
    }

    @Override
    public Module getModule() {
        return Module.OPEN_INFO;
    }
}
