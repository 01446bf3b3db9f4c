/*
 * Supplies CalendarDao instances for dependency injection. Each get() call builds a new
 * CalendarDao from the LocalStorageDaoManager that its Provider returns, and create is a static
 * shortcut to the constructor.
 */
package com.sysator.driverapp.service.storage.local.calendar;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarDao_Factory implements Factory<CalendarDao> {
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

    public CalendarDao_Factory(Provider<LocalStorageDaoManager> provider) {
        this.localStorageDaoManagerProvider = provider;
    }

    @Override
    public CalendarDao get() {
        return new CalendarDao(this.localStorageDaoManagerProvider.get());
    }

    public static Factory<CalendarDao> create(Provider<LocalStorageDaoManager> provider) {
        return new CalendarDao_Factory(provider);
    }
}
