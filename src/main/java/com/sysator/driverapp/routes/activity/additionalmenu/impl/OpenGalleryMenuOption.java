/*
 * Menu option that asks the app to open the gallery for the current call by posting a
 * GalleryOpenEvent on the default EventBus. The call id comes from a supplier at click time. If
 * there is no id, an error message is shown instead. It requests no permissions and ignores
 * activity results.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.content.Intent;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.gallery.GalleryOpenEvent;
import com.sysator.driverapp.modules.Module;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;

import org.greenrobot.eventbus.EventBus;

public class OpenGalleryMenuOption implements ActivityAdditionalMenuOption {

    private final PresentedFragment fragment;
    private final Supplier<Long> internalCallIdSupplier;

    public OpenGalleryMenuOption(PresentedFragment fragment, Supplier<Long> internalCallIdSupplier) {
        this.fragment = fragment;
        this.internalCallIdSupplier = internalCallIdSupplier;
    }

    @Override
    public void execute() {
        // A null id means no call is known, so no event is posted and the user sees
        // gallery_unavailable.
        if (internalCallIdSupplier.get() == null) {
            fragment.showErrorMessage(R.string.gallery_unavailable);
            return;
        }

        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GalleryOpenEvent(internalCallIdSupplier.get()));
    }

    @Override
    public int getButtonId() {
        return R.id.open_gallery_button;
    }

    @Override
    public Module getModule() {
        return Module.OPEN_GALLERY;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns false, so permission results are left for other handlers.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
