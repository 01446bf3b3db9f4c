/*
 * Presenter for the signature activity screen. It checks that a signature and a name are present
 * and stores the drawn signature file locally once. On completion it marks the call activity
 * finished locally and queues a signature-sending job. Whether a signature is already stored for
 * the call activity decides both which path validation takes and whether the screen turns
 * read-only on load. Storage permission state decides whether the complete button is shown. The
 * constructor injects the services through the app component, after the superclass constructor has
 * run.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.permissions.StoragePermissionUtils;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivityPresenter;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignature;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class SignatureActivityPresenter extends RouteActivityPresenter<SignatureActivityFragment, SignatureActivityCompletionValidation, SignatureActivitySaving, SignatureActivityInformation, Call<SignatureActivityInformation>> {

    @Inject
    RouteExecutionService routeExecutionService;

    @Inject
    ActivityLocalStorageService activityLocalStorageService;

    @Inject
    CallLocalStorageService callLocalStorageService;

    @Inject
    TripOverviewService tripOverviewService;

    @Inject
    CallActivitySignatureLocalStorageService callActivitySignatureLocalStorageService;

    public SignatureActivityPresenter(SignatureActivityFragment view) {
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * Writes the signature record only when none exists for this call activity. A repeated
     * validation therefore keeps the first file name, signer name and timestamp.
     */
    private void saveSignature(String signatureFileName, String signatureName) {
        Long internalCallActivityId = getInternalCallActivityId();
        boolean signatureFileAlreadySet = callActivitySignatureLocalStorageService.getActivitySignature(internalCallActivityId) != null;
        if(!signatureFileAlreadySet) {
            callActivitySignatureLocalStorageService.saveSignature(internalCallActivityId,signatureFileName, signatureName, new Date());
        }
    }

    @Override
    protected RouteActivityCompletionJob completeSuccessfullyValidatedActivity(SignatureActivityCompletionValidation validation) throws ActivityCompletionException {
        Long internalCallActivityId = getInternalCallActivityId();
        // Records the completion locally, with the current time in epoch milliseconds, before any
        // network work. The returned result is what the completion job later sends.
        ActivityCompletionResult result = routeExecutionService.completeCallActivity(internalCallActivityId,validation.getSaving(),new Date().getTime());
        // The signature upload runs as its own background job, queued here. The completion job is
        // returned to the base presenter to handle.
        SignatureActivitySignatureSendingJob signatureJob = SignatureActivitySignatureSendingJob.create(internalCallActivityId, StorageService.getUserId());
        JobManagerConfig.getJobManager().addJobInBackground(signatureJob);
        return new SignatureActivityCompletionJob(result,internalCallActivityId, StorageService.getUserId());
    }

    @Override
    protected List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions() {
        return Collections.emptyList();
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
    protected SignatureActivityCompletionValidation getEmptyValidationWhenActivityIsSkipped() {
        // Skipping counts as a valid completion with the empty saving, so the signature and name
        // checks are bypassed.
        return SignatureActivityCompletionValidation.success(SignatureActivitySaving.EMPTY);
    }

    @Override
    protected RouteExecutionService getRouteExecutionService() {
        return routeExecutionService;
    }

    @Override
    protected TripOverviewService getTripOverviewService() {
        return tripOverviewService;
    }

    @Override
    protected boolean isReadOnlyActivity() {
        // The screen is read-only exactly when the activity is already finished, whether or not a
        // signature is stored.
        return isActivityAlreadyFinished();
    }

    @Override
    public void loadViewContent() {
        super.loadViewContent();
        CallActivitySignature activitySignature = callActivitySignatureLocalStorageService.getActivitySignature(getInternalCallActivityId());
        // With a stored signature the name is locked, the saved image replaces the pad and clear
        // is hidden. The stored record is then what validation relies on.
        if(activitySignature!=null) {
            getView().setSignatureNameReadonly();
            getView().showTakenSignature(activitySignature.getFilename());
            getView().hideClearSignatureButton();
        }
        // If storage is not ready the complete button is hidden. When the fragment later forwards
        // a grant, permissionsGranted shows it again.
        boolean checked = StoragePermissionUtils.isStorageReady(getContext(), getView(), R.string.saving_signature_requires_permissions);
        if(!checked ) {
            permissionsNotGranted();
        }
    }

    @Override
    protected void onInformationRequestFailure() {

    }

    @Override
    protected void onInformationRequestSuccess(SignatureActivityInformation response, SignatureActivitySaving saving) {
        // Prefills the name from earlier saving data. A null saving leaves the field as it is.
        if(saving!=null) {
            getView().setSignatureName(saving.getName());
        }
    }

    public void permissionsGranted() {
        getView().showCompleteActivityButton();
    }

    public void permissionsNotGranted() {
        getView().hideCompleteActivityButton();
    }

    @Override
    protected void saveDataOnPhone() {

    }

    /**
     * Checks run in a fixed order. No drawing and no stored record fails with signature_missing.
     * Next, a blank name fails and flags the field. Next, a stored record succeeds with the typed
     * name without saving again. Otherwise the drawing is saved and recorded. For example, a drawn
     * pad, a non-blank name and nothing stored give a new file, a signature record and success.
     */
    @Override
    protected SignatureActivityCompletionValidation validateRouteActivityCompletion(boolean isSoftLimitValidationRequired) {
        boolean userSigned = getView().isSigned();
        String signatureName = getView().getSignatureName();
        boolean signatureStored = callActivitySignatureLocalStorageService.getActivitySignature(getInternalCallActivityId()) != null;
        // A stored signature passes even with an empty pad, which is the read-only case after
        // reloading the screen.
        if(!userSigned && !signatureStored) {
            return SignatureActivityCompletionValidation.failure(R.string.signature_missing);
        } else if(StringUtils.isBlank(signatureName)) {
            getView().setSignatureNameError(getView().getString(R.string.name_missing));
            return SignatureActivityCompletionValidation.failure();
        } else if(signatureStored) {
            return SignatureActivityCompletionValidation.success(new SignatureActivitySaving(signatureName));
        } else {
            String signatureFileName = getView().saveSignature();
            // A blank file name means the pad was not written. Nothing is recorded and completion
            // fails with unable_to_save_signature.
            if(StringUtils.isNotBlank(signatureFileName)) {
                saveSignature(signatureFileName, signatureName);
                SignatureActivitySaving saving = new SignatureActivitySaving(signatureName);
                return SignatureActivityCompletionValidation.success(saving);
            } else {
                return SignatureActivityCompletionValidation.failure(R.string.unable_to_save_signature);
            }
        }
    }

}
