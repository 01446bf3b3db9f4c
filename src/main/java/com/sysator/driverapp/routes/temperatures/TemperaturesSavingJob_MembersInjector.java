/*
 * Sets the transient CallTemperatureDataService field on a TemperaturesSavingJob from a Provider.
 * Both injectMembers and the static helper call the Provider's get() again for every injection.
 */
package com.sysator.driverapp.routes.temperatures;

import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemperaturesSavingJob_MembersInjector
    implements MembersInjector<TemperaturesSavingJob> {
  private final Provider<CallTemperatureDataService> callTemperatureDataServiceProvider;

  public TemperaturesSavingJob_MembersInjector(
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    this.callTemperatureDataServiceProvider = callTemperatureDataServiceProvider;
  }

  public static MembersInjector<TemperaturesSavingJob> create(
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    return new TemperaturesSavingJob_MembersInjector(callTemperatureDataServiceProvider);
  }

  /**
   * Must run before onRun, which uses the field without a null check.
   */
  @Override
  public void injectMembers(TemperaturesSavingJob instance) {
    // A null job fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.callTemperatureDataService = callTemperatureDataServiceProvider.get();
  }

  /**
   * Same field write as injectMembers, but with no null check on the instance.
   */
  public static void injectCallTemperatureDataService(
      TemperaturesSavingJob instance,
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    instance.callTemperatureDataService = callTemperatureDataServiceProvider.get();
  }
}
