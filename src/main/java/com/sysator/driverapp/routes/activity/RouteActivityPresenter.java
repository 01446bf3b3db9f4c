/*
 * Drives one route activity screen: loadViewContent reads the activity's information from local
 * storage and then takes one of two paths. If the activity is shown only when late, the arrival
 * was on time and it is still planned or started, it is completed at once with an empty
 * validation. Otherwise it fills the view and loads the trip overview on a background AsyncTask.
 * completeActivity validates the input, shows any warning dialogs one after another, and then
 * either asks the driver to confirm closing the remaining deliveries or completes the activity,
 * queues a job and moves on. The started activity is fetched lazily by internalActivityId and
 * cached, so setInternalActivityId must come first; subclasses supply the storage services,
 * validation, saving and completion job.
 */
package com.sysator.driverapp.routes.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.EnumUtils;
import com.sysator.driverapp.framework.android.DialogUtils;
import com.sysator.driverapp.framework.android.functional.Supplier;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.RouteActivityOpenEvent;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.OpenGalleryMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.PhoneCallMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.RouteInformationMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.SendSmsMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.impl.TakePictureMenuOption;
import com.sysator.driverapp.routes.actual.ActualRouteLateTimeChangeEvent;
import com.sysator.driverapp.routes.actual.ActualRouteStartedActivity;
import com.sysator.driverapp.routes.actual.ActualRouteUndefinedLateMinutesEvent;
import com.sysator.driverapp.routes.actual.CallOnTimeCalculator;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;
import com.sysator.driverapp.routes.trip.overview.call.TripOverviewCall;
import com.sysator.driverapp.routes.trip.overview.call.activity.TripOverviewActivity;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 *
 * @param <T> view
 * @param <V> {@link RouteActivityCompletionValidation}
 * @param <SAVING> {@link RouteActivitySaving}
 * @param <INFORMATION> {@link RouteActivityInformation}
 * @param <INFORMATIONCALL> may return {@link RouteActivityInformation}
 */
public abstract class RouteActivityPresenter<T extends RouteActivityFragment, V extends RouteActivityCompletionValidation, SAVING extends RouteActivitySaving, INFORMATION extends RouteActivityInformation, INFORMATIONCALL extends Call<INFORMATION>>
      extends FragmentPresenter<T> {

    /**
     * Log tag, used only for the warning written when activity information cannot be read.
     */
    private static final String TAG = "com.sysator.RActPre";

    /**
     * Primitive, so it reads 0 until setInternalActivityId is called; every lookup in this class
     * is keyed by it.
     */
    private long internalActivityId;
    /**
     * Written only through setModified and read by saveDataOnPhoneAndBackend.
     */
    private boolean isModified;
    /**
     * Kept so that unloadViewContent can cancel the most recently started overview load.
     */
    private AsyncTask<Void, Void, TripOverviewCall> overviewLoadingTask;
    /**
     * Cached by getStartedActivity after the first non-null lookup; completeActivity requires it
     * to be already loaded.
     */
    private ActualRouteStartedActivity startedActivity;

    public RouteActivityPresenter(T view) {
        super(view);
    }

    /**
     * Shows the message at the counter's current index. OK advances the shared counter and either
     * recurses for the next message or proceeds with completion, so completion starts only after
     * the last message is accepted. For example, with two messages: index 0 is shown, OK sets the
     * counter to 1 (1 < 2) and index 1 is shown, then OK sets it to 2 and completion runs.
     */
    private void buildWarningDialog(final List<String> messages, final V validation, final AtomicInteger warningDialogCount) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(messages.get(warningDialogCount.get()));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(
              R.string.ok,
              new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Cancelling also fires the cancel listener below, so the button is
                      // re-enabled on every OK as well as on Cancel.
                      dialog.cancel();
                      warningDialogCount.incrementAndGet();
                      if (warningDialogCount.get() < messages.size()) {
                          buildWarningDialog(messages, validation, warningDialogCount);
                      } else {
                          callRequestOfSuccessfullyValidatedActivity(validation);
                      }
                  }
              }
        );
        alertDialogBuilder.setNegativeButton(
              R.string.cancel,
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Cancel, and back thanks to setCancelable(true), stop the chain; the
                      // activity is not completed.
                      dialog.cancel();
                  }
              }
        );

        AlertDialog warningDialog = alertDialogBuilder.create();
        // The listener needs the dialog instance to find its message view.
        warningDialog.setOnShowListener(getOnShowWarningDialogListener(warningDialog));
        warningDialog.setOnCancelListener(
              new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialogInterface) {
                      getView().enableCompleteActivityButton();
                  }
              }
        );
        warningDialog.show();
    }

    private void callRequestOfSuccessfullyValidatedActivity(V validation) {
        // Delivery flow requires all three: the call is a DC end call, this is the last unfinished
        // activity in the call, and more than one unfinished call remains in the trip. A missing
        // call always takes the direct completion path.
        boolean isDeliveryFlow = false;

        try {
            final ActualRouteTripCallActivity activity = getActivityLocalStorageService().getByInternalId(getInternalCallActivityId());
            ActualRouteTripCall call = activity.getCall();
            if (call != null) {
                boolean isDcEndCall = CallType.Type.isDcEndCall(call.getTypeId());
                boolean onlyOneNotFinishedActivityLeftInCall = getActivityLocalStorageService().isOnlyOneNotFinishedActivityLeftInCall(call.getInternalId());
                boolean moreThanOneNotFinishedCallLeftInTrip = getCallLocalStorageService().moreThanOneNotFinishedCallLeftInTrip(call.getInternalTripId());
                isDeliveryFlow = isDcEndCall
                      && onlyOneNotFinishedActivityLeftInCall
                      && moreThanOneNotFinishedCallLeftInTrip;
            }
            if(isDeliveryFlow) {
                confirmNotFinishedDeliveriesClosure(validation);
            } else {
                completeActivityAndCreateJob(validation);
            }
        } catch (ActivityCompletionException e) {
            getView().showErrorMessage(R.string.activity_completion_is_not_allowed);
            getView().enableCompleteActivityButton();
        }
    }

    /**
     * The subclass completes the activity and builds the job first. If that throws, nothing is
     * queued and no navigation happens; otherwise the job is queued in the background before
     * moving to the next activity.
     */
    private void completeActivityAndCreateJob(V validation) throws ActivityCompletionException {
        RouteActivityCompletionJob job
              = completeSuccessfullyValidatedActivity(validation);
        JobManagerConfig.getJobManager().addJobInBackground(job);
        proceedToNextActivityOrLoadMainScreen();
    }

    private void confirmNotFinishedDeliveriesClosure(V validation) {
        // if activity closes call which contains not finished activity should be suggested to mark everything as done
        DialogUtils.showConfirmation(getContext(),
                R.string.finish_route_and_all_deliveries,
                createCompleteAllDeliveriesConfirmation(validation),
                createCompleteAllDeliveriesCancel(),
                R.string.yes,
                R.string.no);
        // Runs right after the confirmation is requested, not after the driver answers.
        getView().enableCompleteActivityButton();
    }

    private List<ActivityAdditionalMenuOption> createAdditionalMenuOptions() {
        List<ActivityAdditionalMenuOption> options = new ArrayList<>(1);
        // Unlike the other options, the picture option receives the activity id value itself
        // rather than a supplier.
        options.add(new TakePictureMenuOption(getContext(), getView(), getInternalCallActivityId()));
        options.add(new OpenGalleryMenuOption(getView(), createInternalCallIdSupplier()));
        options.add(new SendSmsMenuOption(getContext(), getView(), createInternalCallIdSupplier()));
        options.add(new PhoneCallMenuOption(getView(), createPhoneNumberSupplier()));
        options.add(new RouteInformationMenuOption(getView(), createInternalCallIdSupplier()));
        List<ActivityAdditionalMenuOption> activityAdditionalMenuActivitySpecificOptions = createAdditionalMenuActivitySpecificOptions();
        if (activityAdditionalMenuActivitySpecificOptions != null && !activityAdditionalMenuActivitySpecificOptions.isEmpty()) {
            options.addAll(createAdditionalMenuActivitySpecificOptions());
        }
        // The returned list is read-only: five common options in fixed order, followed by any
        // options the subclass adds.
        return Collections.unmodifiableList(options);
    }

    private DialogInterface.OnClickListener createCompleteAllDeliveriesCancel() {
        return new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                      // Declining saves the entered data locally and signals a route change; the
                      // activity is not completed.
                      saveDataOnPhone();
                      EventBus.getDefault().post(new RouteChangeEvent());
                }
        };
    }

    private DialogInterface.OnClickListener createCompleteAllDeliveriesConfirmation(final V validation) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    completeActivityAndCreateJob(validation);
                } catch (ActivityCompletionException e) {
                    getView().showErrorMessage(R.string.activity_completion_is_not_allowed);
                    getView().enableCompleteActivityButton();
                }
            }
        };
    }

    /**
     * Evaluated at each get(), so it reflects the started activity at the time of use, and returns
     * null if none is loaded.
     */
    private Supplier<Long> createInternalCallIdSupplier() {
        return new Supplier<Long>() {

            @Override
            public Long get() {

                return getInternalCallId();
            }
        };
    }

    private Supplier<String> createPhoneNumberSupplier() {
        return new Supplier<String>() {

            @Override
            public String get() {

                // The call id can be null when no started activity is available.
                return getCallLocalStorageService().getCallPhoneNumber(getInternalCallId());
            }
        };
    }

    @NonNull
    private DialogInterface.OnShowListener getOnShowWarningDialogListener(final AlertDialog warningDialog) {
        return new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                      // Looked up in onShow, once the dialog's views exist, to centre the message
                      // text; a missing view is ignored.
                      TextView messageText = (TextView) warningDialog.findViewById(android.R.id.message);
                      if(messageText != null) {
                          messageText.setGravity(Gravity.CENTER);
                      }
                }
        };
    }

    /**
     * The subclass receives the information and its saving model first. The title, bottom bar,
     * late-minutes event, button icon, button visibility and extra menu are then set in this
     * order.
     */
    private void loadActivityInformation(INFORMATION information, ActualRouteTripCallActivity activity) {
        onInformationRequestSuccess(information, requestSaving(activity));
        setTitle(information.getTitle(), activity);
        setBottomBarValues(information);
        sendMinutesToScheduleDifferenceEvent(information.getIndicatorMinutes());
        setCompleteActivityButtonIcon();
        getView().showCompleteActivityButton();
        getView().loadAdditionalRevealMenu(createAdditionalMenuOptions());
    }

    private void loadTripOverview() {
        // Each call replaces the field, so only the latest task can be cancelled from
        // unloadViewContent.
        overviewLoadingTask = new AsyncTask<Void, Void, TripOverviewCall>() {

            private boolean isTaskAndContextAlive() {
                return !this.isCancelled() && isContextAvailable();
            }

            @Override
            protected TripOverviewCall doInBackground(Void... params) {
                try {
                    // Skips storage access if the task was cancelled or the context is gone; a
                    // null result then leaves the view unchanged.
                    if (isTaskAndContextAlive()) {
                        return getTripOverviewService().getCallOverview(getInternalCallId());
                    }
                } catch (Exception ex) {
                    // Any failure is reported and turned into a null result instead of crashing
                    // the background thread.
                    CrashReporter.exception(ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(TripOverviewCall tripOverviewCallOverview) {
                // AsyncTask does not call this after cancel(), so a cancelled load never touches
                // the view.
                if (tripOverviewCallOverview != null) {
                    getView().setTripCallOverview(tripOverviewCallOverview);
                }
            }
        };
        overviewLoadingTask.execute();
    }

    private void proceedToNextActivityOrLoadMainScreen() {
        // Navigation is keyed by the call of the started activity, not by this activity's own id.
        Long internalCallId = getStartedActivity().getInternalCallId();
        getRouteExecutionService().openNextActivityOrLoadMainScreen(internalCallId);
    }

    private void sendMinutesToScheduleDifferenceEvent(Integer difference) {
        // For example, 5 posts a late-time change of 5, while null posts the undefined event so
        // listeners can clear the value.
        if (difference != null) {
            EventBus.getDefault().post(new ActualRouteLateTimeChangeEvent(difference));
        } else {
            EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());
        }
    }

    private void setBottomBarValues(INFORMATION information) {
        Validate.notNull(information, "information is undefined");
        getView().setBottomBarInformation(information);
    }

    private void setCompleteActivityButtonIcon() {
        // An already finished activity shows a next icon, because completing it again only moves
        // on; otherwise a save icon is shown.
        if (isActivityAlreadyFinished()) {
            getView().setCompleteActivityIconNext();
        } else {
            getView().setCompleteActivityIconSave();
        }
    }

    private boolean showActivityWhenLateOnly(ActualRouteTripCallActivity activity) {
        // A null flag counts as false.
        return Boolean.TRUE.equals(activity.getShowWhenLateOnly());
    }

    private boolean skipActivityIfArrivalWasNotOnTime(ActualRouteTripCallActivity activity) {
        // Despite the method name, this is true when arrival was on time: the activity is shown
        // only when late, the arrival is on time and it is still planned or started.
        return showActivityWhenLateOnly(activity)
                && CallOnTimeCalculator.isArrivalOnTime(activity.getCall(), getContext())
                && CallActivityStatus.isPlannedOrStarted(activity.getStatusId());
    }

    @Override
    public void beforeViewCreate(Context context) {

        super.beforeViewCreate(context);
    }

    /**
     * Validates the activity and, on success, completes it (after any warning dialogs) or,
     * for a read only activity, moves straight on.
     *
     * @return false when the validation failed
     */
    public boolean completeActivity(boolean isSoftLimitValidationRequired) {
        // This checks the field rather than calling getStartedActivity, so Validate throws
        // NullPointerException unless something such as loadViewContent has already loaded it.
        Validate.notNull(startedActivity, "startedActivity is undefined");

        boolean isSuccess = false;

        if (isReadOnlyActivity()) {
            proceedToNextActivityOrLoadMainScreen();
            isSuccess = true;
        } else {
            // Disabled first to block double taps; every path that does not complete the activity
            // re-enables it.
            getView().disableCompleteActivityButton();

            V validation = validateRouteActivityCompletion(isSoftLimitValidationRequired);
            Validate.notNull(validation, "validation is undefined");
            // The returned value reflects only validation; completion may still fail later, or
            // wait on dialogs.
            isSuccess = validation.isSuccess();
            if (validation.isSuccess()) {
                // Warnings do not block completion, but each one must be accepted with OK before
                // the request is made.
                if(validation.getWarningDialogMessages() != null && !validation.getWarningDialogMessages().isEmpty()) {
                    AtomicInteger warningDialogCount = new AtomicInteger(0);
                    buildWarningDialog(validation.getWarningDialogMessages(), validation, warningDialogCount);
                } else {
                    callRequestOfSuccessfullyValidatedActivity(validation);
                }
            } else {
                if (validation.hasMessage()) {
                    getView().showErrorMessage(validation.getMessage());
                }
                getView().enableCompleteActivityButton();
            }
        }

        return isSuccess;
    }

    /**
     * Completes the validated activity.
     * @return job that is queued for the completed activity
     */
    protected abstract <EVENT extends RouteActivityCompletionJob> EVENT completeSuccessfullyValidatedActivity(V validation)
          throws ActivityCompletionException;

    /**
     * Implement to add additional features in specific activity
     */
    protected abstract List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions();

    /**
     * Only STARTED or FINISHED activities can be opened. If the current started activity is
     * already finished, a nothing-saved message is shown before switching. Other statuses show an
     * unavailable message, and a null status is reported rather than shown.
     */
    public View.OnClickListener createTripOverviewActivityClickListener(final TripOverviewActivity activity) {
        return new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CallActivityStatus status = activity.getStatus();
                    if (status != null) {
                        if (EnumUtils.isIn(status.getId(),
                                new CallActivityStatus[]{CallActivityStatus.STARTED, CallActivityStatus.FINISHED})) {
                            ActualRouteStartedActivity startedActivity = getStartedActivity();
                            if (startedActivity != null && startedActivity.isStatusFinished()) {
                                getView().showMessage(R.string.nothing_saved);
                            }
                            EventBus.getDefault().post(new RouteActivityOpenEvent(activity.getInternalCallActivityId()));
                        } else {
                            getView().showMessage(R.string.activity_unavailable_for_editing);
                        }
                    } else {
                        CrashReporter.message("Unexpected behavior. Activity status is null");
                    }
                }
        };
    }

    protected abstract ActivityLocalStorageService getActivityLocalStorageService();

    /**
     * Returns null when no started activity can be found for internalActivityId.
     */
    protected synchronized Long getCallActivityId() {
        if (getStartedActivity() != null) {
            return getStartedActivity().getCallActivityId();
        } else {
            return null;
        }
    }

    protected abstract CallLocalStorageService getCallLocalStorageService();

    /**
     * Should return empty validation when activity is skipped.
     */
    protected abstract V getEmptyValidationWhenActivityIsSkipped();

    protected Long getInternalCallActivityId() {
        return internalActivityId;
    }

    protected synchronized Long getInternalCallId() {
        if (getStartedActivity() != null) {
            return getStartedActivity().getInternalCallId();
        } else {
            return null;
        }
    }

    protected abstract RouteExecutionService getRouteExecutionService();

    /**
     * Synchronized together with the other accessors so the lazy lookup runs once per non-null
     * result; a null lookup is retried on the next call.
     */
    protected synchronized ActualRouteStartedActivity getStartedActivity() {
        if (startedActivity == null) {
            startedActivity = getRouteExecutionService().getActualRouteStartedActivityForFragment(internalActivityId);
        }
        return startedActivity;
    }

    protected abstract TripOverviewService getTripOverviewService();

    protected boolean isActivityAlreadyFinished() {
        // Throws NullPointerException when no started activity can be found.
        return getStartedActivity().isStatusFinished();
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * Concrete presenters may mark their activity as read only; completing it then only moves on
     * to the next activity.
     */
    protected boolean isReadOnlyActivity() {
        // The default is editable; overriding this to return true makes completeActivity skip
        // validation and only navigate.
        return false;
    }

    @Override
    public void loadViewContent() {
        // getInternalCallActivityId boxes the primitive field, so it still yields 0 when the id
        // was never set.
        INFORMATION information = requestInformation(getInternalCallActivityId());
        if (information != null) {

            ActualRouteTripCallActivity activity = getRouteExecutionService().getActivity(internalActivityId);

            if (skipActivityIfArrivalWasNotOnTime(activity)) {
                // The skip path goes through the same request as a normal completion, so a
                // delivery confirmation can still appear.
                callRequestOfSuccessfullyValidatedActivity(getEmptyValidationWhenActivityIsSkipped());
            } else {
                loadActivityInformation(information, activity);
                loadTripOverview();

                ActualRouteTripCall call = activity.getCall();
                // Informs the driver of the minutes late only for show-when-late activities whose
                // arrival was not on time.
                if(showActivityWhenLateOnly(activity)
                        && !CallOnTimeCalculator.isArrivalOnTime(call, getContext())) {
                    int lateTime = CallOnTimeCalculator.getLateTime(call, getContext());
                    getView().showMessageSnack(R.string.delivery_late_minutes_message, lateTime);
                }
            }
            // The headers are set on both the skip path and the display path.
            getView().setHeaderRouteTitle(getStartedActivity().getTripName());
            getView().setHeaderCallTitle(getStartedActivity().getCallName());
        } else {
            Log.w(TAG, String.format("Unable to read information of call activity %s", getInternalCallActivityId()));
            // Leaves all other view content unset and lets the subclass handle the failure.
            onInformationRequestFailure();
        }
    }

    public void onActualRouteLocalStorageChangeEvent() {
        // Reloads the overview after the local route data changes.
        loadTripOverview();
    }

    protected abstract void onInformationRequestFailure();

    protected abstract void onInformationRequestSuccess(INFORMATION information, SAVING saving);

    protected INFORMATION requestInformation(Long internalCallActivityId) {
        if(internalCallActivityId != null) {
            RouteActivityInformation information = getActivityLocalStorageService().getCallActivityInformation(internalCallActivityId);
            if (information != null) {
                // The cast is unchecked: storage must return the subclass's concrete information
                // type, or a ClassCastException occurs where the subclass uses it.
                return (INFORMATION) information;
            }
        } else {
            CrashReporter.message("Incorrect state. internalCallActivityId is undefined");
        }
        return null;
    }

    /**
     * Converts the activity into its saving model.
     */
    protected SAVING requestSaving(ActualRouteTripCallActivity activity) {
        if(activity != null) {
            // The converter's result is cast unchecked to the subclass's saving type.
            return (SAVING) RouteActivityInformationConverter.toSaving(activity);
        } else {
            CrashReporter.message("Incorrect state. internalCallActivityId is undefined");
            // A null activity yields a null saving, which is passed on to
            // onInformationRequestSuccess.
            return null;
        }
    }

    protected abstract void saveDataOnPhone();

    public boolean saveDataOnPhoneAndBackend() {
        // Saves nothing itself; it is true only for a modified activity that is already finished.
        return isModified() && isActivityAlreadyFinished();
    }

    /**
     * Call this before the first use of getStartedActivity, because that result is cached.
     */
    public void setInternalActivityId(long internalActivityId) {

        this.internalActivityId = internalActivityId;
    }

    public void setModified(boolean isModified) {

        this.isModified = isModified;
    }

    protected void setTitle(String title, ActualRouteTripCallActivity activity) {
        // A blank title falls back to the call name. For example, a title of "  " with a call name
        // of "Depot" sets "Depot", while a blank call name as well leads to unsetTitle.
        if (!StringUtils.isNotBlank(title)) {
            // fall back to the call name
            title = activity != null && activity.getCall() != null && activity.getCall().getName() != null ? activity.getCall().getName()
                  : null;
            if (!StringUtils.isNotBlank(title)) {
                title = null;
            }
        }

        if (StringUtils.isNotBlank(title)) {
            getView().setTitle(title);
        } else {
            getView().unsetTitle();
        }
    }

    @Override
    public void unloadViewContent() {
        if (overviewLoadingTask != null) {
            // Passing true interrupts a running background load; onPostExecute is then skipped.
            overviewLoadingTask.cancel(true);
        }
    }

    protected abstract V validateRouteActivityCompletion(boolean isSoftLimitValidationRequired);
}
