package com.sysator.driverapp.framework.android.functional;

import java.util.NoSuchElementException;

/**
 * A value that may be absent (java.util.Optional needs API 24). of(null) gives an absent value.
 */
public class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> empty() {
        return new Optional<>(null);
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    /**
     * Throws NoSuchElementException when the value is absent.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
