/*
 * Dagger member injector for the signature sending job: it sets the job's transient local storage
 * service from a provider. injectMembers rejects a null job with NullPointerException. The static
 * helper sets the same field on a given job but has no null check. Each injection calls the
 * provider's get once, so whether jobs share one service depends on how that provider is scoped.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureActivitySignatureSendingJob_MembersInjector
    implements MembersInjector<SignatureActivitySignatureSendingJob> {
  /**
   * Source of the storage service; it is queried on every injection, not at construction.
   */
  private final Provider<CallActivitySignatureLocalStorageService>
      callActivitySignatureLocalStorageServiceProvider;

  public SignatureActivitySignatureSendingJob_MembersInjector(
      Provider<CallActivitySignatureLocalStorageService>
          callActivitySignatureLocalStorageServiceProvider) {
    this.callActivitySignatureLocalStorageServiceProvider =
        callActivitySignatureLocalStorageServiceProvider;
  }

  public static MembersInjector<SignatureActivitySignatureSendingJob> create(
      Provider<CallActivitySignatureLocalStorageService>
          callActivitySignatureLocalStorageServiceProvider) {
    return new SignatureActivitySignatureSendingJob_MembersInjector(
        callActivitySignatureLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(SignatureActivitySignatureSendingJob instance) {
    // A null job fails at once instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.callActivitySignatureLocalStorageService =
        callActivitySignatureLocalStorageServiceProvider.get();
  }

  /**
   * Sets the field directly, so a null instance fails with a plain NullPointerException on the
   * assignment.
   */
  public static void injectCallActivitySignatureLocalStorageService(
      SignatureActivitySignatureSendingJob instance,
      Provider<CallActivitySignatureLocalStorageService>
          callActivitySignatureLocalStorageServiceProvider) {
    instance.callActivitySignatureLocalStorageService =
        callActivitySignatureLocalStorageServiceProvider.get();
  }
}
