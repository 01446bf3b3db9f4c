package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.content.Intent;

import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;

/**
 * Base of the options that start no activity for a result and request no permissions, so both
 * callbacks are empty.
 */
public abstract class AbstractNoPermissionMenuOption implements ActivityAdditionalMenuOption {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
