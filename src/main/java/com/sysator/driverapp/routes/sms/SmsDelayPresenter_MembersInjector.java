/*
 * Supplies SmsDelayPresenter's two injected storage services from Dagger providers. The
 * constructor or create stores the providers. injectMembers asks each provider for an instance on
 * every call and assigns it to the presenter's package-visible fields. The static inject methods
 * each set one field, so one dependency can be injected without the other.
 */
package com.sysator.driverapp.routes.sms;

import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsDelayPresenter_MembersInjector
    implements MembersInjector<SmsDelayPresenter> {
  private final Provider<SmsTypeLocalStorageService>
      smsTypeLocalStorageServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  public SmsDelayPresenter_MembersInjector(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    this.smsTypeLocalStorageServiceProvider = smsTypeLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
  }

  public static MembersInjector<SmsDelayPresenter> create(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    return new SmsDelayPresenter_MembersInjector(
        smsTypeLocalStorageServiceProvider, callLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(SmsDelayPresenter instance) {
    // Rejects a null target with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectSmsTypeLocalStorageService(
      SmsDelayPresenter instance,
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
  }

  public static void injectCallLocalStorageService(
      SmsDelayPresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }
}
