/*
 * Gives callers a narrow SMS-type storage API that passes deleteAndCreate and getDelaySmsTypes
 * straight to SmsTypeLocalStorageDao; replacing the stored types and reading the delayed ones are
 * its only operations.
 */
package com.sysator.driverapp.service.storage.local.sms;

import java.util.List;

import javax.inject.Inject;

public class SmsTypeLocalStorageService {

    private final SmsTypeLocalStorageDao smsTypeLocalStorageDao;

    @Inject
    public SmsTypeLocalStorageService(SmsTypeLocalStorageDao smsTypeLocalStorageDao) {
        this.smsTypeLocalStorageDao = smsTypeLocalStorageDao;
    }

    public void deleteAndCreate(final List<SmsType> smsTypes) {
        smsTypeLocalStorageDao.deleteAndCreate(smsTypes);
    }

    public List<SmsType> getDelaySmsTypes() {
        return smsTypeLocalStorageDao.getDelaySmsTypes();
    }
}
