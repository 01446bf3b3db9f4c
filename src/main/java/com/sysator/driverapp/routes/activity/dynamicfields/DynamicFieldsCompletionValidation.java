/*
 * Result of checking a dynamic-fields activity before completion. failure() carries no values, and
 * the success() forms carry the collected action values, optionally with warnings. In both, the
 * message id passed to the base validation is null.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionValidation;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class DynamicFieldsCompletionValidation extends RouteActivityCompletionValidation {
    // MEMBER
    private List<DynamicFieldsActionValue> actionValues;

    // CONSTRUCTOR

    public DynamicFieldsCompletionValidation(final boolean aIsValid, final Integer aMessageId) {
        super(aIsValid, aMessageId);
    }

    public DynamicFieldsCompletionValidation(final boolean aIsValid, final Integer aMessageId, final List<String> aWarnings) {
        super(aIsValid, aMessageId, aWarnings);
    }

    // GETTER

    public List<DynamicFieldsActionValue> getActionValues() {
        // Only results built by success() have a list here; failure() leaves it null, and
        // Collections.unmodifiableList throws NullPointerException when given null.
        return Collections.unmodifiableList(actionValues);
    }

    // STATIC METHOD

    public static final DynamicFieldsCompletionValidation failure() {
        return new DynamicFieldsCompletionValidation(false, null);
    }

    /**
     * A null list is rejected with NullPointerException by Validate.notNull. The caller's list is
     * stored as is, so later changes to it show through the read-only view.
     */
    public static final DynamicFieldsCompletionValidation success(final List<DynamicFieldsActionValue> aActionValues) {
        Validate.notNull(aActionValues, "actionValues is undefined");
        final DynamicFieldsCompletionValidation result;
        result = new DynamicFieldsCompletionValidation(true, null);
        result.actionValues = aActionValues;

        return result;
    }

    /**
     * Same as the one-argument form, but the warnings go to the base constructor, so a result can
     * be valid and still carry warnings.
     */
    public static final DynamicFieldsCompletionValidation success(final List<DynamicFieldsActionValue> aActionValues,
                                                                 final List<String> aWarnings) {
        Validate.notNull(aActionValues, "actionValues is undefined");
        final DynamicFieldsCompletionValidation result;
        result = new DynamicFieldsCompletionValidation(true, null, aWarnings);
        result.actionValues = aActionValues;

        return result;
    }

}
