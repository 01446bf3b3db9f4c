package com.sysator.driverapp.main.menu;

/**
 * An operation chosen in the navigation drawer, held until the drawer has closed.
 */
public abstract class DrawerMenuRequestedOperation {

    public abstract void doAfterDrawerMenuIsClosed();
}
