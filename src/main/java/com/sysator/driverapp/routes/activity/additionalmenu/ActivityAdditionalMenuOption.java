package com.sysator.driverapp.routes.activity.additionalmenu;

import android.content.Intent;

import com.sysator.driverapp.modules.Module;

/**
 * An option of the additional reveal menu: the button it owns, the module that enables it and the
 * action it runs. Activity and permission results of the screen are forwarded to the option that
 * was clicked last.
 */
public interface ActivityAdditionalMenuOption {

    void execute();

    int getButtonId();

    Module getModule();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return true if the option handled the result
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
