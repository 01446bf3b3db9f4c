package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.routes.activity.RouteActivitySaving;

/**
 * The name of the person who signed, saved for a signature activity. The signature image itself
 * is stored and uploaded separately.
 */
public class SignatureActivitySaving extends RouteActivitySaving {

    /**
     * Saving of a skipped signature activity: no name.
     */
    public static final SignatureActivitySaving EMPTY = new SignatureActivitySaving(null);

    private String name;

    public SignatureActivitySaving(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
