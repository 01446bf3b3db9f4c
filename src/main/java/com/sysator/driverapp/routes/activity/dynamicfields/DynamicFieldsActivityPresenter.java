/*
 * Builds and runs a route activity made of configurable input fields, whose definitions come with
 * the activity information. onInformationRequestSuccess builds one component per field once and
 * keeps them in dynamicFields, in field order. A component's starting value comes from the
 * activity's own saved values, from a finished activity of the same call or trip that a field
 * references, or from a temperature device bound to the call. saveDataOnPhone stores the entered
 * values as a draft. validateRouteActivityCompletion checks every field against its type and hard
 * limits and collects soft-limit warnings, and completeSuccessfullyValidatedActivity then stores
 * the checked values. Saving and validating both read dynamicFields, so the components must be
 * built first.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.EnumUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.DialogUtils;
import com.sysator.driverapp.framework.android.ImagePreviewUtils;
import com.sysator.driverapp.framework.android.functional.Optional;
import com.sysator.driverapp.routes.activity.AutoFillType;
import com.sysator.driverapp.routes.activity.RouteActivityPresenter;
import com.sysator.driverapp.routes.activity.RouteActivityType;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.dynamicfields.captioned.CaptionedComponentHelperIconsClickEvent;
import com.sysator.driverapp.routes.activity.dynamicfields.captioned.CaptionedComponentValue;
import com.sysator.driverapp.routes.activity.dynamicfields.confirmation.DynamicFieldCheckBoxedConfirmation;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.event.CallEventRegistration;
import com.sysator.driverapp.routes.event.CallEventRegistrationService;
import com.sysator.driverapp.routes.event.EventType;
import com.sysator.driverapp.service.images.ActionImageLoader;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureData;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

import retrofit2.Call;

public class DynamicFieldsActivityPresenter extends RouteActivityPresenter<DynamicFieldsActivityFragment, DynamicFieldsCompletionValidation, DynamicFieldsActionSaving, DynamicFieldsActivityInformation, Call<DynamicFieldsActivityInformation>> {

    private final static String TAG = "com.sysator.Dynamic";

    @Inject
    RouteExecutionService routeExecutionService;

    @Inject
    ActivityLocalStorageService activityLocalStorageService;

    @Inject
    CallLocalStorageService callLocalStorageService;

    @Inject
    CallEventRegistrationService callEventRegistrationService;

    @Inject
    TripOverviewService tripOverviewService;

    @Inject
    CallTemperatureDataService callTemperatureDataService;

    /**
     * Built on the first successful information request and reused afterwards, so entered values
     * survive a rebuilt view. It is a LinkedHashMap, so rendering, saving and validation all walk
     * fields in the order the server listed them.
     */
    private Map<DynamicFieldsActivityFieldInformation, ComponentValue<String>> dynamicFields = null;
    /**
     * The container that last received the component views, kept so they can be detached from it
     * before they are added to a new container.
     */
    private LinearLayout lastDynamicFieldsContent = null;
    /**
     * Age limit for auto-filled temperature readings: 10 × 60 × 1000 = 600000 ms.
     */
    private static final int TEN_MINUTES = 10 * 60 * 1000;


    /**
     * Dependency injection runs inside the constructor, so the injected services are set before
     * any lifecycle callback of the base presenter uses them.
     */
    public DynamicFieldsActivityPresenter(DynamicFieldsActivityFragment view) {
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * A skipped activity counts as successfully validated, with an empty list of values and no
     * warnings.
     */
    @Override
    protected DynamicFieldsCompletionValidation getEmptyValidationWhenActivityIsSkipped() {
        return DynamicFieldsCompletionValidation.success(Collections.<DynamicFieldsActionValue>emptyList());
    }

    @Override
    public void beforeViewCreate(Context context) {
        super.beforeViewCreate(context);
    }

    @Override
    protected void onInformationRequestFailure() {

    }

    @Override
    protected void onInformationRequestSuccess(DynamicFieldsActivityInformation fieldsInformation, DynamicFieldsActionSaving fieldsSaving) {
        Validate.notNull(fieldsInformation, "information is undefined");
        Validate.notNull(getStartedActivity(), "startedActivity is undefined");
        // Components are created only on the first call, so values typed before a view rebuild are
        // kept. The outdated-temperature dialog is shown only at that point, not on every rebuild.
        if (dynamicFields == null) {
            dynamicFields = createDynamicFields(fieldsInformation, fieldsSaving);
            showWarningIfAnyFieldHasOutdatedAutoFilledData(dynamicFields.values());
        }
        // An Android view can have only one parent. The reused components are therefore detached
        // from the previous container before they are added to the new one, or adding them would
        // fail.
        if (lastDynamicFieldsContent != null) {
            lastDynamicFieldsContent.removeAllViews();
        }
        lastDynamicFieldsContent = getView().getDynamicFieldsContent();
        // Walks the keys of the LinkedHashMap, so the components appear in the order the fields
        // were defined.
        for (DynamicFieldsActivityFieldInformation field : dynamicFields.keySet()) {
            getView().addComponentToContent(dynamicFields.get(field));
        }
    }

    @Override
    public void saveDataOnPhone() {
        // Only fields with a non-blank entry are stored, so a cleared field leaves no entry in the
        // draft.
        List<DynamicFieldsActionValue> actionValues = new ArrayList<>(dynamicFields.size());
        for (DynamicFieldsActivityFieldInformation field : dynamicFields.keySet()) {
            ComponentValue<String> inputComponent = dynamicFields.get(field);
            Validate.notNull(inputComponent, "Unable to find value of field %s", field);
            String inputValue = inputComponent.getEnteredValue();

            if (StringUtils.isNotBlank(inputValue)) {
                // With isSoftLimitValidationRequired false no soft-limit warning is built, and
                // fieldValue is null when parsing or the hard range check fails. The entry is
                // still saved with that null value.
                String fieldValue = validateValue(inputValue, field, false).getValue();
                String valueDescription = getValueDescription(inputValue, field);
                actionValues.add(new DynamicFieldsActionValue(field.getActivityActionId(), fieldValue, field.getActionTypeId(), field.getName(), valueDescription, field.getActionId()));
            }
        }
        DynamicFieldsActionSaving saving = new DynamicFieldsActionSaving(actionValues);
        // The draft is stored under the internal ID of this call activity. It is the same saving
        // object that onInformationRequestSuccess receives back later and that
        // getSavedValueOfExactField reads.
        routeExecutionService.saveRouteActivity(getInternalCallActivityId(), saving);
    }

    @Override
    protected DynamicFieldsCompletionValidation validateRouteActivityCompletion(boolean isSoftLimitValidationRequired) {
        // Validation needs the components, so it can only run after onInformationRequestSuccess
        // has built them.
        Validate.notNull(dynamicFields, "dynamicFields is undefined");

        // Reused as the failure marker. Each field that passes sets it back to null at the end of
        // the loop, so a non-null value after the loop means a break left it pointing at the first
        // failing component.
        ComponentValue<String> inputComponent = null;
        List<DynamicFieldsActionValue> actionValues = new ArrayList<>(dynamicFields.size());
        List<String> warnings = new ArrayList<>();

        for (DynamicFieldsActivityFieldInformation field : dynamicFields.keySet()) {
            inputComponent = dynamicFields.get(field);
            Validate.notNull(inputComponent, "Unable to find value of field %s", field);
            // A component that reports itself invalid stops the loop at once. Later fields are not
            // checked, and only this component gets the error.
            if (!inputComponent.isValid()) {
                break;
            }
            String inputValue = inputComponent.getEnteredValue();

            DynamicFieldsActionValue fieldValue;
            if (StringUtils.isNotBlank(inputValue)) {
                ValidatedValue validatedValue = validateValue(inputValue, field, isSoftLimitValidationRequired);
                // A value that fails parsing or the hard range check also ends the loop with
                // inputComponent still set, so the activity fails.
                if (!validatedValue.isValueValid()) break;
                // A warning does not block completion. Warnings are gathered for all fields and
                // returned with the successful result.
                if (StringUtils.isNotBlank(validatedValue.getWarningMessage())) {
                    warnings.add(validatedValue.getWarningMessage());
                }
                String valueDescription = getValueDescription(inputValue, field);
                fieldValue = new DynamicFieldsActionValue(field.getActivityActionId(), validatedValue.getValue(), field.getActionTypeId(), field.getName(), valueDescription, field.getActionId());
            } else {
                // Blank fields are still listed, with null value and description, so completion
                // records every field, unlike saveDataOnPhone.
                fieldValue = new DynamicFieldsActionValue(field.getActivityActionId(), null, field.getActionTypeId(), field.getName(), null, field.getActionId());
            }

            actionValues.add(fieldValue);
            // Only a component that failed validation stays referenced after the loop
            inputComponent = null;
        }
        DynamicFieldsCompletionValidation validation;
        // With no failure, the result carries warnings only if at least one was produced, and
        // picks the factory method that matches.
        if (inputComponent == null) {
            validation = (warnings.size() > 0)
                    ? DynamicFieldsCompletionValidation.success(actionValues, warnings)
                    : DynamicFieldsCompletionValidation.success(actionValues);
        } else {
            validation = DynamicFieldsCompletionValidation.failure();
            // The error message goes only onto the first failing component.
            inputComponent.setError(getView().getString(R.string.invalid_value));
        }
        return validation;
    }

    /**
     * A field with a reference action ID takes its value from another, finished activity and never
     * from this activity's draft. That lookup needs a type ID as well, or the result is null.
     * Other fields look for their own entry in the saved data.
     */
    private String getSavedValue(DynamicFieldsActionSaving savedData, DynamicFieldsActivityFieldInformation field) {
        String savedValue = null;
        if (field.getReferenceActionId() != null) {
            if (field.getActionTypeId() != null) {
                DynamicFieldsActionType actionType = DynamicFieldsActionType.getById(field.getActionTypeId());
                savedValue = getSavedValueOfReferencedField(field, actionType);
            }
        } else {
            savedValue = getSavedValueOfExactField(savedData, field);
        }
        return savedValue;
    }

    /**
     * Returns null when the field has no reference, the current call is unknown, or the type is
     * neither of the two referencing kinds.
     */
    @Nullable
    private String getSavedValueOfReferencedField(DynamicFieldsActivityFieldInformation field, DynamicFieldsActionType actionType) {
        String savedValue = null;

        if (field != null && field.getReferenceActionId() != null) {
            Long currentCallInternalId = getInternalCallId();
            if (currentCallInternalId != null) {
                List<Long> internalCallIdsToSearchOn = null;

                // For the trip-wide kind, the search covers the calls of the current call's trip.
                // The current call's ID is passed as the ID to skip.
                if (actionType == DynamicFieldsActionType.TRIP_LAST_REFERENCED_ACTION_VALUE) {
                    ActualRouteTripCall currentCall = callLocalStorageService.load(currentCallInternalId);
                    if (currentCall != null && currentCall.getInternalTripId() != null) {
                        List<Long> callIdsToTryToSkip = Collections.singletonList(currentCallInternalId);
                        internalCallIdsToSearchOn = callLocalStorageService.getCallIdsByInternalTripId(currentCall.getInternalTripId(), callIdsToTryToSkip);
                    }
                } else if (actionType == DynamicFieldsActionType.CALL_LAST_REFERENCED_ACTION_VALUE) {
                    // For the call-wide kind, only the current call is searched.
                    internalCallIdsToSearchOn = Collections.singletonList(currentCallInternalId);
                }

                if (internalCallIdsToSearchOn != null) {
                    savedValue = findSavedValueOfReferencedFieldInCalls(internalCallIdsToSearchOn, field.getReferenceActionId());
                }
            }
        }

        return savedValue;
    }

    /**
     * Loads the finished dynamic-field activities of the given calls and returns the first value
     * found for the referenced action. It returns null for an empty call list or when this
     * presenter has no internal call activity ID.
     */
    private String findSavedValueOfReferencedFieldInCalls(List<Long> internalCallIdsToSearchOn, long referencedActionId) {
        String savedValue = null;

        if (!internalCallIdsToSearchOn.isEmpty() && getInternalCallActivityId() != null) {
            long activityTypeId = RouteActivityType.DYNAMIC_ACTIONS.getId();
            List<ActualRouteTripCallActivity> referencedCallActivities = activityLocalStorageService.getFinishedByInternalCallIdsAndTypeId(internalCallIdsToSearchOn, activityTypeId);

            savedValue = findSavedValueOfReferencedFieldInActivities(referencedCallActivities, referencedActionId);
        }

        return savedValue;
    }

    /**
     * Activities are checked in the order the storage service returns them, and the first activity
     * holding the referenced action decides the result.
     */
    private String findSavedValueOfReferencedFieldInActivities(List<ActualRouteTripCallActivity> referencedCallActivities, long referencedActionId) {
        String savedValue = null;
        for (ActualRouteTripCallActivity activity : referencedCallActivities) {
            // Loads each activity's stored saving. An activity with no saving or no values is
            // passed over.
            DynamicFieldsActionSaving savedActivityFieldData = requestSaving(activity);

            if (savedActivityFieldData != null && savedActivityFieldData.getValues() != null) {
                Optional<String> referencedValueOptional = findSavedValueOfReferencedFieldInActivityFields(savedActivityFieldData.getValues(), referencedActionId, activity.getInternalId());
                if (referencedValueOptional.isPresent()) {
                    savedValue = referencedValueOptional.get();
                    break;
                }
            }
        }
        return savedValue;
    }

    /**
     * Returns the validated value of the referenced action from one activity's saved values. The
     * field definition is looked up in that activity's information, because the value must be
     * checked against the referenced field's type and not the current one.
     */
    private Optional<String> findSavedValueOfReferencedFieldInActivityFields(List<DynamicFieldsActionValue> fieldsCollection, long referencedActionId, long internalActivityId) {
        Optional<String> result = Optional.empty();
        for (DynamicFieldsActionValue referencedField : fieldsCollection) {
            if (referencedField != null && Utils.equals(referencedField.getActionId(), referencedActionId)) {
                Optional<DynamicFieldsActivityFieldInformation> referenceActionInfo = getDynamicFieldsActivityFieldInformationByActionId(internalActivityId, referencedField.getActionId());
                // Saved entries whose definition cannot be found are passed over and the search
                // goes on. Once a definition is found, the search stops even if the value is
                // blank, and then returns empty.
                if (referenceActionInfo.isPresent()) {
                    if (StringUtils.isNotBlank(referencedField.getValue())) {
                        ValidatedValue validatedValue = validateValue(referencedField.getValue(), referenceActionInfo.get(), false);
                        result = Optional.of(validatedValue.getValue());
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Requests the information of the given activity and returns its field whose action ID
     * matches, or empty when there is none.
     */
    private Optional<DynamicFieldsActivityFieldInformation> getDynamicFieldsActivityFieldInformationByActionId(long internalActivityId, long actionId) {
        DynamicFieldsActivityInformation referenceActionActivityInfo = requestInformation(internalActivityId);
        if (referenceActionActivityInfo != null && referenceActionActivityInfo.getFields() != null) {
            for (DynamicFieldsActivityFieldInformation activityField : referenceActionActivityInfo.getFields()) {
                if (activityField != null && Utils.equals(activityField.getActionId(), actionId)) {
                    return Optional.of(activityField);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Returns the validated draft value of the field, matched by activity action ID, or null when
     * there is no draft, no matching entry, or the stored value is blank.
     */
    @Nullable
    private String getSavedValueOfExactField(DynamicFieldsActionSaving savedData, DynamicFieldsActivityFieldInformation field) {
        String savedValue = null;
        if (savedData != null) {
            for (DynamicFieldsActionValue value : savedData.getValues()) {
                if (Utils.equals(value.getActivityActionId(), field.getActivityActionId())) {
                    if (StringUtils.isNotBlank(value.getValue())) {
                        ValidatedValue validatedValue = validateValue(value.getValue(), field, false);
                        savedValue = validatedValue.getValue();
                    }
                    // Only the first entry with a matching activity action ID is used.
                    break;
                }
            }
        }
        return savedValue;
    }

    /**
     * Wraps the bare input in a captioned or confirmation component. It returns null only when no
     * input was given.
     */
    @Nullable
    private ComponentValue<String> getConfiguredComponentBasedOnFieldSettings(DynamicFieldsActivityFieldInformation field, ComponentValue<String> newComponent) {
        ComponentValue<String> configuredComponent = null;
        if (newComponent != null) {
            // A field that needs confirmation gets the checkbox wrapper instead of the caption.
            // The mandatory flag and helper icons below are applied only in the caption branch.
            DynamicFieldsActivityFieldSetting confirmationSetting = field.getSetting(DynamicFieldsActionSettingDefinition.REQUIRES_CONFIRMATION);
            if (confirmationSetting != null) {

                configuredComponent = new DynamicFieldCheckBoxedConfirmation(newComponent, field.getName(), getView().getLayoutInflater(null), confirmationSetting);
            } else {
                CaptionedComponentValue captionedComponentInput = new CaptionedComponentValue(newComponent, field.getName(), getView().getLayoutInflater(null));
                if (field.containsSetting(DynamicFieldsActionSettingDefinition.MANDATORY)) {
                    captionedComponentInput.setMandatory(true);
                }

                // Date-time fields get a reset icon. An image icon is added only to fields of
                // other types, so a date-time field with an image shows only the reset icon.
                if (EnumUtils.isIn(field.getActionTypeId(), DynamicFieldsActionType.DATE_TIME)) {

                    Drawable resetDateToCurrentDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_refresh_24dp);
                    CaptionedComponentHelperIconsClickEvent resetDateToCurrentEvent = new CaptionedComponentHelperIconsClickEvent() {
                        @Override
                        public void onHelperIconClick(ComponentValue<String> component) {
                            // Resets the field to the current time as epoch milliseconds in text,
                            // the same form validateValue expects for DATE_TIME.
                            component.setEnteredValue(String.valueOf(new DateTime().getMillis()));
                        }
                    };
                    captionedComponentInput.enableHelperIcon(resetDateToCurrentDrawable, resetDateToCurrentEvent);

                } else if (StringUtils.isNotBlank(field.getImage())) {
                    Drawable showImageDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_image_black_24dp);
                    CaptionedComponentHelperIconsClickEvent showImageEvent = new CaptionedComponentHelperIconsClickEvent() {
                        @Override
                        public void onHelperIconClick(ComponentValue<String> component) {
                            // The image file is looked up on disk when the icon is clicked, not
                            // when the component is built, so an image stored later can still be
                            // opened.
                            File imageFile = ActionImageLoader.getInstance().getImageFileOnDisk(field.getImage());
                            if (imageFile != null && imageFile.exists()) {
                                ImagePreviewUtils.openImage((getView()).getActivity(), imageFile);
                            } else {
                                Toast.makeText(getContext(), "Image not found", Toast.LENGTH_LONG).show();
                            }
                        }
                    };
                    captionedComponentInput.enableHelperIcon(showImageDrawable, showImageEvent);
                }

                configuredComponent = captionedComponentInput;
            }
        }
        return configuredComponent;
    }

    /**
     * Returns the title of the option whose ID, written as a decimal string, equals the saved
     * value. For example, option ID 7 matches "7" but not "07". Returns null when nothing matches
     * or the field has no options.
     */
    private String getSelectedOptionValueTitle(String savedValue, DynamicFieldsActivityFieldInformation field) {
        String valueTitle = null;

        List<DynamicFieldsActivityFieldSelectionOption> fieldOptions = field.getOptions();
        if (Utils.notEmptyCollection(fieldOptions)) {
            for (DynamicFieldsActivityFieldSelectionOption option : fieldOptions) {
                if (option.getActionSelectionOptionId() != null &&
                        Utils.equals(Long.toString(option.getActionSelectionOptionId()), savedValue)) {

                    valueTitle = option.getTitle();
                    break;
                }
            }
        }

        return valueTitle;
    }

    /**
     * Only single-selection fields get a description, namely the chosen option's title. Every
     * other type gets null.
     */
    private String getValueDescription(String inputValue, DynamicFieldsActivityFieldInformation field) {
        String valueDescription = null;
        if (Utils.equals(field.getActionTypeId(), DynamicFieldsActionType.SINGLE_SELECTION.getId())) {
            valueDescription = getSelectedOptionValueTitle(inputValue, field);
        }
        return valueDescription;
    }

    /**
     * Creates the input component for the field's type and applies its starting value. It returns
     * null for a missing or unsupported type, and createDynamicFields then leaves that field out
     * entirely.
     */
    private ComponentValue<String> createComponentValueInputBasedOnFieldInformation(DynamicFieldsActivityFieldInformation field, String savedValue) {
        Validate.notNull(field, "field is undefined");

        ComponentValue<String> newComponent = null;

        // A mandatory single-selection field is built from this flag, and the flag is also applied
        // to the caption later.
        boolean isFieldMandatory = field.containsSetting(DynamicFieldsActionSettingDefinition.MANDATORY);
        DynamicFieldsActionType actionType = DynamicFieldsActionType.getById(field.getActionTypeId());
        if (actionType != null) {
            switch (actionType) {
                case STRING:
                    newComponent = getView().createStringEditText();
                    break;
                case LONG:
                    newComponent = getView().createLongEditText();
                    break;
                case BIG_DECIMAL:
                    newComponent = getView().createBigDecimalEditText();
                    // For fields that force decimal precision, typing is replaced by the precision
                    // dialog.
                    if (field.containsSetting(DynamicFieldsActionSettingDefinition.FORCE_DECIMAL_PRECISION)) {
                        addFloatingPrecisionDecimalListener(newComponent, field.getSetting(DynamicFieldsActionSettingDefinition.FORCE_DECIMAL_PRECISION), field.getName());
                    }
                    break;
                case DATE_TIME:
                    // The date-time input starts at the current time. A saved value set below
                    // replaces it.
                    newComponent = getView().createDateTimeEditText(new DateTime());
                    break;
                case SINGLE_SELECTION:
                    newComponent = getView().createSingleSelectionSpinner(field.getOptions(), isFieldMandatory);
                    break;
                // Referencing fields show the referenced value read-only and are never auto-filled
                // from the keyboard.
                case TRIP_LAST_REFERENCED_ACTION_VALUE:
                case CALL_LAST_REFERENCED_ACTION_VALUE:
                    newComponent = getView().createReadOnlyEditText(savedValue);
                    break;
                default:
                    break;
            }
        }

        if (newComponent != null) {
            Validate.notNull(field.getActivityActionId(), "Undefined activity action ID of %s", field);
            // The activity action ID becomes the view ID, so every field needs one before its
            // component is kept.
            newComponent.setId(field.getActivityActionId().intValue());

            ComponentValue<String> resultComponent = getConfiguredComponentBasedOnFieldSettings(field, newComponent);

            // A saved value takes precedence. Temperature auto-fill is tried only when there is no
            // non-blank saved value and the field defines an auto-fill type.
            if (StringUtils.isNotBlank(savedValue)) {
                resultComponent.setEnteredValue(savedValue);
            } else if (field.getAutoFillTypeId() != null) {
                // Since the fields are built from createDynamicFields, an auto-filled value is not
                // treated as a user edit.
                return autoFillTemperatures(field, resultComponent);
            }
            return resultComponent;
        }
        return null;
    }

    /**
     * Finds the event that bound a temperature device to the current call for this user, and fills
     * the component from that device's data. Without such an event, the component is returned as
     * it is.
     */
    private ComponentValue<String> autoFillTemperatures(DynamicFieldsActivityFieldInformation field, ComponentValue<String> resultComponent) {
        long autoFillTypeId = field.getAutoFillTypeId();
        Long internalCallId = getStartedActivity().getInternalCallId();
        // Both the call and its server-side call ID must be available here. The registration
        // lookup uses the call ID, not the internal ID.
        ActualRouteTripCall call = callLocalStorageService.getByInternalId(internalCallId);
        long userId = StorageService.getUserId();
        CallEventRegistration eventRegistration = callEventRegistrationService.getByCallUserIdAndType(call.getCallId(), userId, EventType.BIND_TEMPERATURE_DEVICE_TO_CALL);
        if (eventRegistration != null) {
            return setAutoFillTemperatureValueIfAvailable(resultComponent, autoFillTypeId, eventRegistration);
        } else {
            return resultComponent;
        }
    }

    /**
     * Looks up the newest temperature data for the bound device and user. When it exists, the
     * component is filled and marked as outdated or current.
     */
    private ComponentValue<String> setAutoFillTemperatureValueIfAvailable(ComponentValue<String> resultComponent, long autoFillTypeId, CallEventRegistration eventRegistration) {
        if (eventRegistration != null) {
            String deviceId = eventRegistration.getDeviceId();
            long userId = StorageService.getUserId();
            CallTemperatureData callTemperatureData = callTemperatureDataService.getByUserAndDeviceIds(deviceId, userId);
            if (callTemperatureData != null) {
                fillTemperature(resultComponent, callTemperatureData, autoFillTypeId, eventRegistration);
                // The outdated flag is set even when fillTemperature reported an unsupported type
                // and left the value unchanged.
                resultComponent.setAutoFilledValueOutdated(isTemperatureRecordTimeOutdated(callTemperatureData));
            }
        }
        return resultComponent;
    }

    /**
     * A reading with no recording time always counts as outdated. Otherwise it is current only if
     * strictly newer than ten minutes ago. With a current time of 1000000 ms, the cutoff is
     * 400000: a reading at 500000 is current, one at exactly 400000 is outdated.
     */
    private boolean isTemperatureRecordTimeOutdated(CallTemperatureData callTemperatureData) {
        Long recordingTime = callTemperatureData.getRecordingTime();
        if (recordingTime == null) {
            return true;
        } else {
            long expirationTimestamp = System.currentTimeMillis() - (TEN_MINUTES);
            return recordingTime > expirationTimestamp ? false : true;
        }
    }

    /**
     * Picks the chilled or frozen reading by auto-fill type. A missing reading writes an empty
     * string. An unknown type is reported and leaves the component untouched.
     */
    private void fillTemperature(ComponentValue<String> resultComponent, CallTemperatureData callTemperatureData, long autoFillTypeId, CallEventRegistration eventRegistration) {
        String enteredValue;
        Long callId = eventRegistration.getCallId();
        String deviceId = eventRegistration.getDeviceId();
        long userId = StorageService.getUserId();
        if (AutoFillType.CHILLED.getId() == autoFillTypeId) {
            Double chilledTemperature = callTemperatureData.getChilledTemperature();
            if (chilledTemperature != null) {
                enteredValue = chilledTemperature.toString();
            } else {
                enteredValue = "";
            }
        } else if (AutoFillType.FROZEN.getId() == autoFillTypeId) {
            Double frozenTemperature = callTemperatureData.getFrozenTemperature();
            if (frozenTemperature != null) {
                enteredValue = frozenTemperature.toString();
            } else {
                enteredValue = "";
            }
        } else {
            // Unknown auto-fill types are reported rather than thrown, so the field is still
            // shown.
            CrashReporter.message("Unsupported auto fill type received for user %s, call %s and device %s", userId, callId, deviceId);
            return;
        }
        resultComponent.setEnteredValue(enteredValue);
    }

    /**
     * Builds one component per non-null field, in field order. Fields for which no component can
     * be created are left out of the map, so they are never shown, saved or validated.
     */
    private Map<DynamicFieldsActivityFieldInformation, ComponentValue<String>> createDynamicFields(DynamicFieldsActivityInformation fieldsInformation, DynamicFieldsActionSaving savedData) {
        Validate.notNull(fieldsInformation, "fieldsInformation is undefined");

        Map<DynamicFieldsActivityFieldInformation, ComponentValue<String>> results = new LinkedHashMap<>(fieldsInformation.getFields().size());
        for (DynamicFieldsActivityFieldInformation field : fieldsInformation.getFields()) {
            if (field == null) {
                continue;
            }
            String savedValue = getSavedValue(savedData, field);
            ComponentValue<String> newComponent = createComponentValueInputBasedOnFieldInformation(field, savedValue);

            if (newComponent != null) {
                results.put(field, newComponent);
            }
        }
        // Filling saved and auto-filled values counts as setup, so the modified state is reset
        // once every component is built.
        setModified(false);
        return results;
    }

    /**
     * The value must be non-blank, and the field's type ID must map to a known type, since a
     * switch on a null enum throws. A null result means the value could not be parsed or is
     * outside the hard min/max. A warning is produced only when isSoftLimitValidationRequired is
     * true, and only for soft limits.
     */
    private ValidatedValue validateValue(String value, DynamicFieldsActivityFieldInformation field, boolean isSoftLimitValidationRequired) {
        Validate.notBlank(value, "value is undefined");
        Validate.notNull(field, "field is undefined");

        // The switch below throws when the type ID maps to no known type, as the comment above
        // warns.
        String resultValue = null, warningMessage = null;

        DynamicFieldsActionType actionType = DynamicFieldsActionType.getById(field.getActionTypeId());
        switch (actionType) {
            case STRING:
                resultValue = value;
                break;
            case LONG:
                Long longValue = Utils.toLong(value);
                if (longValue != null) {
                    // The hard min/max check decides the stored value, and a value outside it
                    // becomes null. For example, 42 with min 0 and max 10 gives null.
                    resultValue = validateValueAgainstMinMax(field, new BigDecimal(longValue));
                    // The soft check is independent of the hard one, so one value can produce a
                    // warning and still be stored.
                    if (isSoftLimitValidationRequired && isSoftMinMaxWarningRequired(field, new BigDecimal(longValue))) {
                        String softMin = getSoftLimitText(field, DynamicFieldsActionSettingDefinition.SOFT_MIN_VALUE);
                        String softMax = getSoftLimitText(field, DynamicFieldsActionSettingDefinition.SOFT_MAX_VALUE);
                        warningMessage = getContext().getString(R.string.feild_out_of_soft_limit, field.getName(), resultValue, softMin, softMax);
                    }
                }
                break;
            case BIG_DECIMAL:
                BigDecimal enterableValue = Utils.toBigDecimal(value);
                if (enterableValue != null) {
                    resultValue = validateValueAgainstMinMax(field, enterableValue);
                    if (isSoftLimitValidationRequired && isSoftMinMaxWarningRequired(field, enterableValue)) {
                        String softMin = getSoftLimitText(field, DynamicFieldsActionSettingDefinition.SOFT_MIN_VALUE);
                        String softMax = getSoftLimitText(field, DynamicFieldsActionSettingDefinition.SOFT_MAX_VALUE);
                        warningMessage = getContext().getString(R.string.feild_out_of_soft_limit, field.getName(), resultValue, softMin, softMax);
                    }
                }
                break;
            case DATE_TIME:
                // Both date-time and selection values must be whole numbers. Text that cannot be
                // parsed gives null.
                Long dateValue = Utils.toLong(value);
                if (dateValue != null) {
                    resultValue = Long.toString(dateValue);
                }
                break;
            case SINGLE_SELECTION:
                Long selectedValue = Utils.toLong(value);
                if (selectedValue != null) {
                    resultValue = selectedValue.toString();
                }
                break;
            case TRIP_LAST_REFERENCED_ACTION_VALUE:
            case CALL_LAST_REFERENCED_ACTION_VALUE:
                //Read only, do nothing
                resultValue = value;
                break;
            default:
                break;
        }

        return new ValidatedValue(resultValue, warningMessage);
    }

    /**
     * A missing soft limit is shown as an empty string in the warning text.
     */
    private String getSoftLimitText(DynamicFieldsActivityFieldInformation field, DynamicFieldsActionSettingDefinition definition) {
        DynamicFieldsActivityFieldSetting setting = field.getSetting(definition);
        return setting != null ? setting.getSettingValue().toString() : "";
    }

    /**
     * Without any soft limit there is never a warning, whatever the value.
     */
    private boolean isSoftMinMaxWarningRequired(DynamicFieldsActivityFieldInformation field, BigDecimal enterableValue) {
        if (field.hasSoftMinOrMaxSetting()) {
            return !field.isValueWithinSoftMinMaxRange(enterableValue);
        }
        return false;
    }

    /**
     * With no min/max settings, any parsed number is accepted. Otherwise, the number is returned
     * as text only when the field accepts it as within range, and null otherwise.
     */
    @Nullable
    private String validateValueAgainstMinMax(DynamicFieldsActivityFieldInformation field, BigDecimal enterableValue) {
        String resultValue = null;
        if (field.hasMinOrMaxSetting()) {
            if (field.isValueWithinMinMaxRange(enterableValue)) {
                resultValue = enterableValue.toString();
            }
        } else {
            resultValue = enterableValue.toString();
        }
        return resultValue;
    }

    /**
     * Completion uses the values collected by validation and stamps them with the current time in
     * milliseconds.
     */
    @Override
    protected DynamicFieldsCompletionJob completeSuccessfullyValidatedActivity(DynamicFieldsCompletionValidation validation) throws ActivityCompletionException {
        long completionTimestamp = new Date().getTime();
        DynamicFieldsActionSaving saving = new DynamicFieldsActionSaving(validation.getActionValues());
        ActivityCompletionResult completionResult = routeExecutionService.completeCallActivity(getInternalCallActivityId(), saving, completionTimestamp);
        return new DynamicFieldsCompletionJob(completionResult, getInternalCallActivityId(), StorageService.getUserId());
    }

    @Override
    protected RouteExecutionService getRouteExecutionService() {
        return routeExecutionService;
    }

    @Override
    protected ActivityLocalStorageService getActivityLocalStorageService() {
        return activityLocalStorageService;
    }

    @Override
    protected CallLocalStorageService getCallLocalStorageService() {
        return callLocalStorageService;
    }

    @Override
    protected TripOverviewService getTripOverviewService() {
        return tripOverviewService;
    }

    /**
     * This activity adds no entries to the extra menu.
     */
    @Override
    protected List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions() {
        return Collections.emptyList();
    }

    /**
     * Turns the decimal input into a trigger for the precision dialog. Typing is switched off
     * through focusability and a null input type, and both a click and gaining focus open the
     * dialog.
     */
    private void addFloatingPrecisionDecimalListener(ComponentValue<String> resultComponent, DynamicFieldsActivityFieldSetting numberOfDecimalPlaces, String title) {
        final String label = title;
        final ComponentValue<String> componentValueInput = resultComponent;
        final DynamicFieldsActivityFieldSetting precisionSetting = numberOfDecimalPlaces;
        // Assumes the big-decimal component's view is an EditText.
        EditText et = (EditText) resultComponent.getView();
        et.setFocusable(false);
        et.setInputType(InputType.TYPE_NULL);
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPrecisionAlertDialog(view, componentValueInput, label, precisionSetting.getSettingValue());
            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    createPrecisionAlertDialog(v, componentValueInput, label, precisionSetting.getSettingValue());
                }
            }
        });
    }

    /**
     * Shows a dialog with separate inputs for the integer and fractional parts, filled from the
     * current value. The setting gives the exact number of digits required after the point.
     */
    private void createPrecisionAlertDialog(final View v, final ComponentValue<String> componentValueInput, String label, BigDecimal setting) {
        final LinearLayout precisionLayout = (LinearLayout) getView().getLayoutInflater().inflate(R.layout.decimal_precision_layout, null);

        final EditText beforeDecimalET = (EditText) precisionLayout.findViewById(R.id.number_before_dot);
        final EditText afterDecimalET = (EditText) precisionLayout.findViewById(R.id.number_after_dot);

        // The setting is the maximum length of the fractional part. The save listener also
        // requires that length as a minimum, so with a setting of 2, exactly two digits are
        // needed.
        if (setting != null) {
            int maxLength = setting.intValue();
            InputFilter[] afterDecimalFilters = new InputFilter[1];
            afterDecimalFilters[0] = new InputFilter.LengthFilter(maxLength);
            afterDecimalET.setFilters(afterDecimalFilters);
        }

        // Splits the current value at the first point: "12.5" fills "12" and "5", while "12" fills
        // only the integer part.
        if (StringUtils.isNotBlank(componentValueInput.getEnteredValue())) {
            String[] parts = componentValueInput.getEnteredValue().split("\\.");
            if (parts.length > 0) {
                beforeDecimalET.setText(parts[0]);
            }
            if (parts.length > 1) {
                afterDecimalET.setText(parts[1]);
            }
        }

        // The integer part is always limited to five characters.
        InputFilter[] beforeDecimalFilters = new InputFilter[1];
        beforeDecimalFilters[0] = new InputFilter.LengthFilter(5);
        beforeDecimalET.setFilters(beforeDecimalFilters);

        AlertDialog precisionDecimalAlertDialog = new AlertDialog.Builder(v.getContext())
                .setTitle(label)
                .setView(precisionLayout)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.discard, null).create();
        // The dialog's buttons exist only after show. The handlers are replaced after that so a
        // failed check keeps the dialog open instead of closing it as the default button handlers
        // do.
        precisionDecimalAlertDialog.show();

        // Overriding positive click listener.
        precisionDecimalAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(createSaveChangesClickListener(precisionLayout, componentValueInput, precisionDecimalAlertDialog, setting));
        // Overriding negative click listener
        precisionDecimalAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setOnClickListener(createDiscardChangesClickListener(precisionDecimalAlertDialog));
    }

    private View.OnClickListener createDiscardChangesClickListener(final AlertDialog precisionDecimalAlertDialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                precisionDecimalAlertDialog.cancel();
            }
        };
    }

    /**
     * Checks the two parts in order and shows the first error found: a blank integer part, then a
     * blank fractional part when a precision is set, then a fractional part shorter than that
     * precision. Only when all pass is the value written back and the dialog closed.
     */
    private View.OnClickListener createSaveChangesClickListener(final LinearLayout precisionLayout, final ComponentValue<String> componentValueInput, final AlertDialog precisionDecimalAlertDialog, final BigDecimal setting) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                EditText beforeDecimalET = (EditText) precisionLayout.findViewById(R.id.number_before_dot);
                EditText afterDecimalET = (EditText) precisionLayout.findViewById(R.id.number_after_dot);

                if (StringUtils.isBlank(beforeDecimalET.getText())) {
                    beforeDecimalET.setError(precisionLayout.getContext().getString(R.string.error_field_required));
                } else if (StringUtils.isBlank(afterDecimalET.getText()) && setting != null) {
                    afterDecimalET.setError(precisionLayout.getContext().getString(R.string.error_field_required));
                } else if (setting != null && afterDecimalET.getText().length() < setting.intValue()) {
                    String errorString = precisionLayout.getContext().getString(R.string.error_min_length, setting.intValue());
                    afterDecimalET.setError(errorString);
                    afterDecimalET.setHint(errorString);
                } else {
                    // For example, "12" and "50" give "12.50". With no precision set and a blank
                    // fractional part, the result is just "12".
                    String enteredValue = getEnteredPrecisionNumber(afterDecimalET.getText(), beforeDecimalET.getText());
                    componentValueInput.setEnteredValue(enteredValue);
                    precisionDecimalAlertDialog.cancel();
                }
            }
        };
    }

    /**
     * Joins the parts with a point, and drops the point when the fractional part is blank.
     */
    @NonNull
    private String getEnteredPrecisionNumber(Editable afterDecimalText, Editable beforeDecimalText) {
        String enteredValue;
        if (StringUtils.isBlank(afterDecimalText)) {
            enteredValue = beforeDecimalText.toString();
        } else {
            enteredValue = beforeDecimalText.toString() + "." + afterDecimalText.toString();
        }
        return enteredValue;
    }

    /**
     * Shows dialog with information that at least one of autofilled fields has outdated value.
     */
    private void showWarningIfAnyFieldHasOutdatedAutoFilledData(Collection<ComponentValue<String>> componentValues) {
        // One outdated component is enough for the single shared warning dialog.
        boolean showOutdatedWarning = false;
        for (ComponentValue<String> componentValue : componentValues) {
            if (componentValue.isAutoFilledValueOutdated()) {
                showOutdatedWarning = true;
                break;
            }
        }

        // The dialog only informs the user. Its button does nothing, and the outdated values stay
        // in the fields.
        if (showOutdatedWarning) {
            DialogUtils.showInfoDialog(getContext(), R.string.temperatures_outdated, DialogUtils.createEmptyClickListener(), R.string.ok);
        }
    }

}
