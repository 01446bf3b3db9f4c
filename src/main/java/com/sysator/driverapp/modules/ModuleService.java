package com.sysator.driverapp.modules;

/**
 * Tells whether an optional part of the app is switched on. Nothing the backend sends or the app
 * stores switches a module (the stored features name none), so every module is on.
 */
public class ModuleService {

    public static boolean isEnabled(Module module) {
        return true;
    }
}
