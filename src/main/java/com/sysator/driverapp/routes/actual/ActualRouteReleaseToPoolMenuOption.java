/*
 * Menu option that, when chosen, runs a Runnable passed in at construction, and reports the
 * release_call_button id and the RELEASE_CALL_FROM_ACTUAL_ROUTE module to whoever hosts the menu.
 */
package com.sysator.driverapp.routes.actual;

import android.content.Intent;

import com.sysator.driverapp.R;
import com.sysator.driverapp.modules.Module;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;

public class ActualRouteReleaseToPoolMenuOption implements ActivityAdditionalMenuOption {
    private final Runnable releaseRunnable;

    public ActualRouteReleaseToPoolMenuOption(Runnable releaseRunnable) {
        this.releaseRunnable = releaseRunnable;
    }

    @Override
    public void execute() {
        // A null runnable turns execute into a no-op instead of throwing.
        if (releaseRunnable != null) {
            releaseRunnable.run();
        }
    }

    @Override
    public int getButtonId() {
        return R.id.release_call_button;
    }

    @Override
    public Module getModule() {
        return Module.RELEASE_CALL_FROM_ACTUAL_ROUTE;
    }

    /**
     * Intentionally empty: this option starts no activity, so it has no result to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Always false, so this option never claims a permission result.
        return false;
    }
}
