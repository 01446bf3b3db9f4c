package com.sysator.driverapp.routes.activity.additionalmenu;

/**
 * Told when the additional reveal menu is shown (true) or hidden (false).
 */
public interface ActivityRevealAdditionalMenuShowHideListener {

    void onRevealShowHide(boolean show);
}
