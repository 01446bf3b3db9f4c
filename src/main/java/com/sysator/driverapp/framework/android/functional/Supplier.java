package com.sysator.driverapp.framework.android.functional;

/**
 * Supplies a result each time it is called.
 */
public interface Supplier<T> {
    /**
     * Nothing here says whether each call returns a new value or the same one.
     */
    T get();
}
