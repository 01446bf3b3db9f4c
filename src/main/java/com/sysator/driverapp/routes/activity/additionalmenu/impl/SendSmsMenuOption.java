/*
 * Menu option that starts the SMS flow for the current call by posting an SmsCallOpenEvent on the
 * default EventBus, keyed by the call id read at click time. The context and fragment must be
 * non-null; the supplier is not validated.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.content.Context;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.modules.Module;
import com.sysator.driverapp.routes.SmsCallOpenEvent;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

public class SendSmsMenuOption extends AbstractNoPermissionMenuOption {

    private final Context context;
    private final Supplier<Long> internalCallIdSupplier;
    private final PresentedFragment fragment;

    public SendSmsMenuOption(Context context, PresentedFragment fragment,
                             Supplier<Long> internalCallIdSupplier) {
        Validate.notNull(context, "context is undefined");
        Validate.notNull(fragment, "fragment is undefined");

        this.context = context;
        this.fragment = fragment;
        this.internalCallIdSupplier = internalCallIdSupplier;
    }

    @Override
    public void execute() {
        // The supplier is read once per click. A null id shows call_not_found instead of posting
        // an event.
        Long internalCallId = internalCallIdSupplier.get();

        if (internalCallId != null) {
            final EventBus eventBus = EventBus.getDefault();
            eventBus.post(new SmsCallOpenEvent(internalCallId));
        } else {
            fragment.showErrorMessage(R.string.call_not_found);
        }
    }

    @Override
    public int getButtonId() {
        return R.id.sms_button;
    }

    @Override
    public Module getModule() {
        return Module.SEND_SMS;
    }
}
