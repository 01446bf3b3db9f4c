/*
 * Result of checking a signature activity before completion: a success flag, an optional message
 * resource ID and, on success, the saving to submit. The private constructor leaves the three
 * factories as the only way to build one. Failures therefore always carry a null saving, and
 * success never carries a message.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionValidation;

public class SignatureActivityCompletionValidation extends RouteActivityCompletionValidation {

    private final SignatureActivitySaving saving;

    private SignatureActivityCompletionValidation(boolean success, Integer messageId, SignatureActivitySaving saving) {
        super(success, messageId);
        this.saving = saving;
    }

    /**
     * Failure with no message. The presenter uses it after it has already marked the name field
     * with its own error.
     */
    public static SignatureActivityCompletionValidation failure() {
        return new SignatureActivityCompletionValidation(false, null, null);
    }

    public static SignatureActivityCompletionValidation failure(Integer messageId) {
        return new SignatureActivityCompletionValidation(false, messageId, null);
    }

    /**
     * The saving passed here is what getSaving later returns to the completion step.
     */
    public static SignatureActivityCompletionValidation success(SignatureActivitySaving saving) {
        return new SignatureActivityCompletionValidation(true, null, saving);
    }

    public SignatureActivitySaving getSaving() {
        return saving;
    }
}
