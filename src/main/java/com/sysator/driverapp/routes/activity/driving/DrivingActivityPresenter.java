/*
 * Presenter for a driving activity, which collects no form input. Validation always passes, and a
 * skipped activity gets the same valid result. There are no activity-specific menu options and
 * saveDataOnPhone does nothing. Completing marks the call activity done through the route
 * execution service and returns a DrivingActivityCompletionJob for the base class to run. A
 * successful information request shows the started activity's call, loaded from local storage, in
 * the fragment, and a failed one clears it.
 */
package com.sysator.driverapp.routes.activity.driving;

import android.content.Context;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivityPresenter;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.service.feature.Feature;
import com.sysator.driverapp.service.images.ImageLoader;
import com.sysator.driverapp.service.images.ImageLoaderManager;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

import retrofit2.Call;

public class DrivingActivityPresenter extends RouteActivityPresenter<DrivingActivityFragment, DrivingActivityCompletionValidation, RouteActivitySaving, DrivingActivityInformation, Call<DrivingActivityInformation>> {

    private static final String TAG = "com.sysator.Driving";

    @Inject
    RouteExecutionService routeExecutionService;

    @Inject
    ActivityLocalStorageService activityLocalStorageService;

    @Inject
    CallLocalStorageService callLocalStorageService;

    @Inject
    TripOverviewService tripOverviewService;

    /**
     * Stays null until beforeViewCreate runs, and getImageLoader guards against reading it
     * earlier.
     */
    private ImageLoader imageLoader;

    /**
     * Injection runs only after super(view) returns, so the four service fields, and the getters
     * that return them, are still null during the base constructor.
     */
    public DrivingActivityPresenter(DrivingActivityFragment view) {
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    @Override
    public void beforeViewCreate(Context context) {
        super.beforeViewCreate(context);
        // The loader is taken from the context handed to this callback, which happens before the
        // fragment builds its view holder.
        imageLoader = ImageLoaderManager.getInstance(context);
    }

    @Override
    protected RouteActivityCompletionJob completeSuccessfullyValidatedActivity(DrivingActivityCompletionValidation validation) throws ActivityCompletionException {
        // An ActivityCompletionException here propagates to the caller and no job is created.
        // Otherwise the local completion result becomes the body the job later posts.
        final ActivityCompletionResult completionResult = this.routeExecutionService.completeCallActivity(getInternalCallActivityId());

        // The same internal id is passed so the job can reload the call activity and its saved
        // form. The user id is read now, not when the job runs.
        return new DrivingActivityCompletionJob(completionResult, getInternalCallActivityId(), StorageService.getUserId());
    }

    @Override
    protected List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions() {
        // An immutable empty list, so the base class must not add to it.
        return Collections.emptyList();
    }

    @Override
    protected ActivityLocalStorageService getActivityLocalStorageService() {
        return this.activityLocalStorageService;
    }

    @Override
    protected CallLocalStorageService getCallLocalStorageService() {
        return this.callLocalStorageService;
    }

    @Override
    protected DrivingActivityCompletionValidation getEmptyValidationWhenActivityIsSkipped() {
        // Returns the same value as validateRouteActivityCompletion, so a skipped activity counts
        // as valid in exactly the same way as a completed one.
        return new DrivingActivityCompletionValidation(true, null);
    }

    public ImageLoader getImageLoader() {
        // Throws NullPointerException when called before beforeViewCreate.
        Validate.notNull(this.imageLoader, "imageLoader is undefined");
        return this.imageLoader;
    }

    @Override
    protected RouteExecutionService getRouteExecutionService() {
        return this.routeExecutionService;
    }

    @Override
    protected TripOverviewService getTripOverviewService() {
        return this.tripOverviewService;
    }

    @Override
    protected void onInformationRequestFailure() {
        // On failure the view holder is emptied so details from an earlier call are not left on
        // screen.
        getView().clearDrivingInformation();
    }

    @Override
    protected void onInformationRequestSuccess(DrivingActivityInformation information, RouteActivitySaving savedFormInformation) {
        Validate.notNull(information, "information is undefined");
        // The started activity supplies the call id below, so it has to be set before this
        // callback runs.
        Validate.notNull(getStartedActivity(), "startedActivity is undefined");

        // The call is read from local storage by the started activity's internal call id, and a
        // missing record throws with that id in the message.
        final ActualRouteTripCall tripCall = callLocalStorageService.load(getStartedActivity().getInternalCallId());
        Validate.notNull(tripCall, "Unable to load call by internal id %s", getStartedActivity().getInternalCallId());

        // The RAW_DATES_ON_MOBILE feature flag decides whether the adapted item shows dates raw or
        // formatted.
        final boolean useRawDates = Feature.isActive(getContext(), Feature.RAW_DATES_ON_MOBILE);
        final ActualRouteTripAdapted callItem = ActualRouteTripAdapted.createCallItem(tripCall, useRawDates);
        getView().setActualRouteTripCallInformation(callItem);
    }

    @Override
    protected void saveDataOnPhone() {
    }

    @Override
    protected DrivingActivityCompletionValidation validateRouteActivityCompletion(boolean isSoftLimitValidationRequired) {
        // Always valid, whatever isSoftLimitValidationRequired says.
        return new DrivingActivityCompletionValidation(true, null);
    }
}
