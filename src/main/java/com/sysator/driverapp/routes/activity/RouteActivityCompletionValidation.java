/*
 * Immutable outcome of checking whether a route activity may be completed: a success flag, an
 * optional Integer message and a list of warning-dialog messages.
 */
package com.sysator.driverapp.routes.activity;

import java.util.Collections;
import java.util.List;

public class RouteActivityCompletionValidation {

    /**
     * May be null; hasMessage tells the two cases apart.
     */
    private final Integer message;

    private final List<String> warningDialogMessages;

    private final boolean success;

    public RouteActivityCompletionValidation(final boolean success, final Integer message) {
        // Defaults to an immutable empty list, so callers never get null here but cannot add to
        // it.
        this(success, message, Collections.<String> emptyList());
    }

    public RouteActivityCompletionValidation(final boolean success, final Integer message,
            final List<String> warningDialogMessages) {
        this.message = message;
        this.success = success;
        this.warningDialogMessages = warningDialogMessages;
    }

    public Integer getMessage() {
        return message;
    }

    public List<String> getWarningDialogMessages() {
        return warningDialogMessages;
    }

    public boolean hasMessage() {
        return this.message != null;
    }

    public boolean isSuccess() {
        return success;
    }

}
