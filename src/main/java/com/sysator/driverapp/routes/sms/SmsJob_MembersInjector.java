/*
 * Fills SmsJob's transient storage service from a Dagger provider. injectMembers rejects a null
 * job, then takes a value from the provider and assigns it to the field. The static helper does
 * the same without the null check. Because the field is transient, a restored job has it unset
 * until this runs on that instance.
 */
package com.sysator.driverapp.routes.sms;

import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsJob_MembersInjector implements MembersInjector<SmsJob> {
  private final Provider<SmsTypeLocalStorageService>
      smsTypeLocalStorageServiceProvider;

  public SmsJob_MembersInjector(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    this.smsTypeLocalStorageServiceProvider = smsTypeLocalStorageServiceProvider;
  }

  public static MembersInjector<SmsJob> create(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    return new SmsJob_MembersInjector(smsTypeLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(SmsJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
  }

  public static void injectSmsTypeLocalStorageService(
      SmsJob instance,
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
  }
}
