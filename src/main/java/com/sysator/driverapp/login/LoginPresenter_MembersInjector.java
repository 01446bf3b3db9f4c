/*
 * Dagger MembersInjector that fills LoginPresenter's smsTypeLocalStorageService field from a
 * Provider. It asks the provider for a value on every injection instead of caching one.
 */
package com.sysator.driverapp.login;

import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider;

  public LoginPresenter_MembersInjector(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    this.smsTypeLocalStorageServiceProvider = smsTypeLocalStorageServiceProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    return new LoginPresenter_MembersInjector(smsTypeLocalStorageServiceProvider);}

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null instance fails fast with a descriptive NullPointerException before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
  }

  /**
   * Static variant that takes the provider per call and has no null check, so a null instance
   * fails with a plain NullPointerException on the field write.
   */
  public static void injectSmsTypeLocalStorageService(LoginPresenter instance,
      Provider<SmsTypeLocalStorageService> smsTypeLocalStorageServiceProvider) {
    instance.smsTypeLocalStorageService = smsTypeLocalStorageServiceProvider.get();
  }
}
