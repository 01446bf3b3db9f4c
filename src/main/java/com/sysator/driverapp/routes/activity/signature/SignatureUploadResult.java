/*
 * Result of a signature upload: a success flag and the server's signature id. Only success sets an
 * id; failure leaves it null.
 */
package com.sysator.driverapp.routes.activity.signature;

public class SignatureUploadResult {
    private final Boolean success;
    /**
     * Null for failure results; the sending job reads it only after it has checked for success.
     */
    private final Long callActivitySignatureId;

    private SignatureUploadResult(Boolean success, Long callActivitySignatureId) {
        this.success = success;
        this.callActivitySignatureId = callActivitySignatureId;
    }

    public static SignatureUploadResult failure() {
        return new SignatureUploadResult(false, null);
    }
    /**
     * The primitive long parameter means every success result carries an id.
     */
    public static SignatureUploadResult success(long callActivitySignatureId) {
        return new SignatureUploadResult(true, callActivitySignatureId);
    }

    public Long getCallActivitySignatureId() {
        return callActivitySignatureId;
    }

    public Boolean getSuccess() {
        return success;
    }
}
