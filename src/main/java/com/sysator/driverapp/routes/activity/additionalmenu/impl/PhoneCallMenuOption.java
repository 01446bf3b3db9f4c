/*
 * Menu option that opens the phone dialer with the number supplied at click time already filled
 * in. Both the fragment and the supplier must be non-null at construction. A blank or null number
 * shows a message instead of opening the dialer.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.modules.Module;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class PhoneCallMenuOption extends AbstractNoPermissionMenuOption {

    private final Supplier<String> phoneNumberSupplier;
    private final PresentedFragment fragment;

    public PhoneCallMenuOption(@NonNull PresentedFragment fragment,
                               @NonNull Supplier<String> phoneNumberSupplier) {
        Validate.notNull(phoneNumberSupplier, "phoneNumberSupplier is undefined");
        Validate.notNull(fragment, "fragment is undefined");

        this.phoneNumberSupplier = phoneNumberSupplier;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (phoneNumberSupplier != null) {
            final String phone = phoneNumberSupplier.get();

            // isNotBlank rejects null, empty and whitespace-only numbers, so a value of "  " leads
            // to no_phone_available.
            if (StringUtils.isNotBlank(phone)) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. For example, the number 123 becomes the URI tel:123.
                final Intent phoneDialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                fragment.startActivity(phoneDialIntent);
            } else {
                fragment.showMessage(R.string.no_phone_available);
            }
        }
    }

    @Override
    public int getButtonId() {
        return R.id.phonecall_button;
    }

    @Override
    public Module getModule() {
        return Module.PHONE_CALL;
    }
}
