/*
 * Drives the main screen on behalf of MainActivity: it swaps fragments into R.id.content_frame,
 * reacts to drawer picks, back presses and events, and leads the driver through a route's calls
 * and activities. A drawer pick is stored as a pending operation and runs only when onDrawerClosed
 * fires. Opening a call checks the trip's planned DC departure call, may ask for an arrival
 * confirmation, starts the call through RouteExecutionService and then opens an activity fragment
 * chosen by activity type, completing the activity automatically when no fragment fits. Follow-up
 * work (completions, pictures, sent SMS, keep-alives) is queued on the JobManager, and the
 * keep-alive timer runs only between onResume and onPause.
 */
package com.sysator.driverapp.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.ActivityLoader;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.DialogUtils;
import com.sysator.driverapp.framework.android.SendSmsUtils;
import com.sysator.driverapp.framework.android.permissions.StoragePermissionUtils;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.framework.timer.TimerJob;
import com.sysator.driverapp.gallery.GalleryFragment;
import com.sysator.driverapp.gallery.GalleryOpenEvent;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.main.calendar.CalendarFragment;
import com.sysator.driverapp.main.menu.DrawerMenuRequestedOperation;
import com.sysator.driverapp.notifications.gcm.GcmKeepAliveJob;
import com.sysator.driverapp.pool.trip.PoolFragment;
import com.sysator.driverapp.routes.RouteActivityOpenEvent;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;
import com.sysator.driverapp.routes.activity.RouteActivityFragmentManager;
import com.sysator.driverapp.routes.activity.RouteActivityType;
import com.sysator.driverapp.routes.activity.unsupported.UnsupportedActivityCompletionJob;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadRequestService;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.routeinformation.RouteInformationFragment;
import com.sysator.driverapp.routes.routeinformation.RouteInformationOpenEvent;
import com.sysator.driverapp.routes.sms.SendSmsEvent;
import com.sysator.driverapp.routes.sms.SmsDelayFragment;
import com.sysator.driverapp.routes.takepicture.TakePictureSubmitJob;
import com.sysator.driverapp.routes.takepicture.TakePictureSuccessEvent;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPicture;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.sms.SentCallSmsTypeJob;
import com.sysator.driverapp.service.storage.local.sms.SentSmsData;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.settings.Language;
import com.sysator.driverapp.settings.LanguageChangeListener;
import com.sysator.driverapp.settings.SettingsFragment;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

public class MainPresenter {

    private static final String TAG = "com.sysator.MainAct";
    /**
     * 1000 * 60 * 3 = 180000, i.e. three minutes when read as milliseconds; passed to the
     * keep-alive TimerJob as its interval.
     */
    private static final int GCM_KEEP_ALIVE_INTERVAL = 1000 * 60 * 3;
    @Inject
    RouteExecutionService routeExecutionService;
    @Inject
    ActivityLocalStorageService activityLocalStorageService;
    @Inject
    CallActivityPictureLocalStorageService callActivityPictureLocalStorageService;
    @Inject
    CallLocalStorageService callLocalStorageService;
    /**
     * Action chosen in the drawer and held until the drawer finishes closing; null when nothing is
     * pending, and reset to null once it has run.
     */
    private DrawerMenuRequestedOperation drawerMenuRequestedOperation = null;
    /**
     * Built once per presenter and reused; onResume starts it and onPause stops it.
     */
    private final TimerJob gcmKeepAliveTimerJob;
    private final MainActivity view;

    /**
     * Injection must come first: the keep-alive job and every handler rely on the injected
     * services.
     */
    public MainPresenter(MainActivity view) {
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);

        this.view = view;
        this.gcmKeepAliveTimerJob = createGcmKeepAliveTimerJob();
    }

    /**
     * Asks the driver to confirm arrival before a planned call is started; only a confirmed answer
     * reaches the listener that starts the call.
     */
    private void checkIfUserHasArrivedAtCall(ActualRouteTripCall call) {
        String message;
        if (isDcDepartureCall(call)) {
            // Falls back to an empty name when the call has no trip or the trip name is null, so
            // the format argument is never null.
            String departureTripName = "";
            if (call.getTrip() != null) {
                departureTripName = StringUtils.defaultString(call.getTrip().getName());
            }
            message = view.getString(R.string.start_route_confirmation, departureTripName);
        } else {
            message = view.getString(R.string.arrival_question, call.getName());
        }

        DialogUtils.showConfirmation(view, message, createUserArrivedListener(call), R.string.yes, R.string.no);
    }

    /**
     * Only an exact ActualRouteFragment class match clears the stack; subclasses and other
     * fragments leave it alone.
     */
    private <T extends Fragment> void clearBackStackIfActualRouteFragmentLoaded(T fragment, FragmentManager supportFragmentManager) {
        if (fragment.getClass().equals(ActualRouteFragment.class)) {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack
            // entry, making the route overview the root screen again.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Fallback for activity types the app cannot show: the activity is finished without user input
     * so the route can continue.
     */
    private void completeActivityWhenNoRelevantFragmentFound(long internalActivityId, long activityTypeId) {
        Log.w(TAG, String.format("Unable to find activity type of %s. Activity will be completed.", activityTypeId));

        // 1) spravime dokoncenie aktivity v lokalnom ulozisku
        try {
            // Local completion runs first because its result is what the background job submits;
            // if it throws, nothing is queued and no navigation happens.
            ActivityCompletionResult result = routeExecutionService.completeCallActivity(internalActivityId);

            // 2) odoslujeme data o dokonceni na backend
            UnsupportedActivityCompletionJob job = new UnsupportedActivityCompletionJob(result, internalActivityId, StorageService.getUserId());
            JobManagerConfig.getJobManager().addJobInBackground(job);

            // 3) otvorime dalsiu aktivitu alebo vratime user na zobrazovanie routy, pokial nie je dalsia aktivita planovana
            ActualRouteTripCallActivity activity = activityLocalStorageService.load(internalActivityId);
            if (activity != null) {
                routeExecutionService.openNextActivityOrLoadMainScreen(activity.getInternalCallId());
            }

        } catch (ActivityCompletionException e) {
            CrashReporter.exception(e);
            view.showMessage(R.string.activity_completion_is_not_allowed);
        }
    }

    private TimerJob createGcmKeepAliveTimerJob() {
        return new TimerJob(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "External Loading Job execution started");
                // Each tick queues a new GcmKeepAliveJob for the current user rather than doing
                // network work on the timer.
                JobManagerConfig.getJobManager().addJobInBackground(new GcmKeepAliveJob(StorageService.getUserId()));
            }
        }, GCM_KEEP_ALIVE_INTERVAL);
    }

    private LanguageChangeListener createLanguageChangeListener() {
        return new LanguageChangeListener() {

            @Override
            public void onLanguageChange(Language newLanguage) {
                // Recreates the settings fragment and the navigation drawer after a language
                // change, so both are built again with the new language.
                loadSettingsFragment();
                view.reloadNavDrawer();
            }
        };
    }

    private DialogInterface.OnClickListener createStoragePermissionCancelListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the storage permission prompt ends the same way as granting it: both
                // call ActualRouteDataLoadRequestService.loadIfRequested.
                onStoragePermissionsNotGranted();
            }
        };
    }

    private DialogInterface.OnClickListener createUserArrivedListener(final ActualRouteTripCall call) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the call and its first activity with the current time in epoch
                // milliseconds; a false result means neither can be opened, so the failure is
                // reported and shown.
                if (routeExecutionService.startCallAndFirstActivityAndSendToBackend(StorageService.getUserId(), call.getInternalId(), new Date().getTime())) {
                    openCallFirstStartedOrPlannedActivity(call.getInternalId());
                } else {
                    CrashReporter.message("Unable to start a call and activity of call '%s'", call.getCallId());
                    view.showMessage(R.string.activities_unavailable);
                }
            }
        };
    }

    /**
     * Returns null once the FragmentManager is destroyed, so callers must handle a missing
     * fragment.
     */
    private Fragment getCurrentFragment() {
        FragmentManager supportFragmentManager = view.getSupportFragmentManager();
        if (!supportFragmentManager.isDestroyed()) {
            return supportFragmentManager.findFragmentById(R.id.content_frame);
        }
        return null;
    }

    /**
     * Returns the first alphabetic character, upper-cased, skipping digits and symbols: "  9john"
     * yields "J", while "123" or a blank name yields null.
     */
    private String getFirstLetterOfUsernameInUpperCase(String userName) {
        if (StringUtils.isNotBlank(userName)) {
            for (int i = 0; i < userName.length(); i++) {
                String character = String.valueOf(userName.charAt(i));
                if (StringUtils.isAlpha(character)) {
                    return character.toUpperCase();
                }
            }
        }
        return null;
    }

    /**
     * A null call counts as a DC departure call, so it takes the start-route confirmation branch.
     */
    private boolean isDcDepartureCall(ActualRouteTripCall call) {
        return call == null || CallType.Type.getById(call.getTypeId()) == CallType.Type.DC_START_CALL;
    }

    /**
     * Maps the type id to a RouteActivityType and then to a fragment; an unknown type or a type
     * with no fragment both fall through to automatic completion.
     */
    private void loadActivityFragment(long internalActivityId, long activityTypeId) {
        RouteActivityType activityType = RouteActivityType.getById(activityTypeId);
        if (activityType != null) {
            RouteActivityFragment fragment = RouteActivityFragmentManager.create(activityType);
            if (fragment != null) {
                Bundle args = new Bundle();
                // The fragment reads the activity id from its arguments under ACTIVITY_ID_KEY.
                args.putLong(RouteActivityFragment.ACTIVITY_ID_KEY, internalActivityId);
                fragment.setArguments(args);
                loadFragment(fragment);
                return;
            }
        }

        completeActivityWhenNoRelevantFragmentFound(internalActivityId, activityTypeId);
    }

    private ActualRouteFragment loadActualRouteFragment() {
        return loadFragment(new ActualRouteFragment());
    }

    /**
     * The route fragment is shown before the storage check, so the screen appears even while
     * permission is pending; the data load runs here only when storage is already ready.
     */
    private void loadActualRouteFragmentAndUpdateIfNecessary() {
        loadActualRouteFragment();
        if (StoragePermissionUtils.isStorageReady(view, view, R.string.asteria_storage_permission, createStoragePermissionCancelListener())) {
            onStoragePermissionsGranted();
        }
    }

    private void loadSettingsFragment() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.registerForLanguageChangeListener(createLanguageChangeListener());
        loadFragment(fragment);
    }

    /**
     * The nav handlers only record what to do; the work happens in onDrawerClosed so the fragment
     * change follows the drawer animation.
     */
    private void onNavCalendarSelected() {
        drawerMenuRequestedOperation = new DrawerMenuRequestedOperation() {

            @Override
            public void doAfterDrawerMenuIsClosed() {
                loadFragment(new CalendarFragment());
            }
        };
    }

    private void onNavLogoutSelected() {
        drawerMenuRequestedOperation = new DrawerMenuRequestedOperation() {

            @Override
            public void doAfterDrawerMenuIsClosed() {
                logout();
            }
        };
    }

    private void onNavPoolSelected() {
        drawerMenuRequestedOperation = new DrawerMenuRequestedOperation() {

            @Override
            public void doAfterDrawerMenuIsClosed() {
                loadFragment(new PoolFragment());
            }
        };
    }

    private void onNavRoutesSelected() {
        drawerMenuRequestedOperation = new DrawerMenuRequestedOperation() {

            @Override
            public void doAfterDrawerMenuIsClosed() {
                loadActualRouteFragmentAndUpdateIfNecessary();
            }
        };
    }

    private void onNavSettingsSelected() {
        drawerMenuRequestedOperation = new DrawerMenuRequestedOperation() {

            @Override
            public void doAfterDrawerMenuIsClosed() {
                loadSettingsFragment();
            }
        };
    }

    /**
     * Opens the call's started activity or, failing that, its planned one by posting a
     * RouteActivityOpenEvent; when neither exists the user only sees a message.
     */
    private void openCallFirstStartedOrPlannedActivity(long internalCallId) {
        ActualRouteTripCallActivity activity = routeExecutionService.getCallStartedOrPlannedActivity(StorageService.getUserId(), internalCallId);
        if (activity != null) {
            EventBus.getDefault().post(new RouteActivityOpenEvent(activity.getInternalId()));
        } else {
            view.showMessage(R.string.activities_unavailable);
        }
    }

    private void proceedToBackIfFragmentAllows() {
        Fragment fragment = getCurrentFragment();
        // Default back handling applies when there is no fragment or it does not implement
        // BackPressedListener; a listener can veto it by returning false.
        if (fragment == null || !(fragment instanceof BackPressedListener) || ((BackPressedListener) fragment).canProceedWithBackwardNavigation()) {
            view.superOnBackPressed();
        }
    }

    private void setViewProfileText() {
        // The stored user name drives the profile header: blank or missing names reset it,
        // otherwise the initial comes from getFirstLetterOfUsernameInUpperCase and may be null.
        String userName = StorageService.get(view, StorageService.PREFS_USER);
        if (StringUtils.isNotBlank(userName)) {
            view.setProfileData(userName, "", getFirstLetterOfUsernameInUpperCase(userName));
        } else {
            view.resetProfileData();
        }
    }

    /**
     * Planned calls need the arrival confirmation first; calls in any other status go straight to
     * their activity.
     */
    private void tryToOpenCall(ActualRouteTripCall call) {
        if (CallStatus.isPlanned(call.getStatusId())) {
            checkIfUserHasArrivedAtCall(call);
        } else {
            openCallFirstStartedOrPlannedActivity(call.getInternalId());
        }
    }

    public void afterCreate(Bundle savedInstanceState) {
        view.setTitle("");
        setViewProfileText();

        // A non-null bundle means the FragmentManager restores the previous fragments, so loading
        // the route fragment again would replace them.
        if (savedInstanceState == null) {
            loadActualRouteFragmentAndUpdateIfNecessary();
        }
    }

    public <T extends Fragment> T loadFragment(T fragment) {
        return loadFragment(fragment, false);
    }

    /**
     * Always returns the given fragment, even when the FragmentManager is destroyed and nothing
     * was committed.
     */
    public <T extends Fragment> T loadFragment(T fragment, boolean addToBackStack) {
        Validate.notNull(fragment, "fragment is undefined");

        FragmentManager fragmentManager = view.getSupportFragmentManager();
        if (!fragmentManager.isDestroyed()) {
            // Clearing the stack must happen before the new transaction so the route fragment does
            // not land on top of old entries.
            clearBackStackIfActualRouteFragmentLoaded(fragment, fragmentManager);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.replace(R.id.content_frame, fragment);
            // commitAllowingStateLoss lets the change go through even after the activity state was
            // saved, at the cost of it not being kept if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            Log.w(TAG, "Fragment manager already destroyed. Skipping loading the fragment.");
        }

        return fragment;
    }

    public <T extends Fragment> T loadFragmentAndAddToBackStack(T fragment) {
        return loadFragment(fragment, true);
    }

    public void logout() {
        ActivityLoader.logoutAndLoadLoginActivity(view);
        view.finish();
    }

    /**
     * Positive minutes mean lateness and show the red indicator; zero or negative values show the
     * green one.
     */
    public void onActualRouteLateMinutesChanged(int minutes) {
        if (minutes > 0) {
            view.setRedCircleIndicatorMinutes(minutes);
        } else {
            view.setGreenCircleIndicatorMinutes(minutes);
        }
    }

    public void onBackPressed() {
        // While the drawer is open, Back only closes it and never reaches the fragment or the
        // activity.
        if (view.isDrawerVisible()) {
            view.closeDrawers();
        } else {
            proceedToBackIfFragmentAllows();
        }
    }

    public void onDrawerClosed() {
        // The operation runs once; clearing it afterwards keeps a later close without a new pick
        // from repeating it.
        if (drawerMenuRequestedOperation != null) {
            drawerMenuRequestedOperation.doAfterDrawerMenuIsClosed();
            drawerMenuRequestedOperation = null;
        }
    }

    public void onFragmentResumedEvent(@IdRes int selectedMenuItemId) {
        view.setSelectedNavMenuItem(selectedMenuItemId);
    }

    public void onGalleryOpenEvent(GalleryOpenEvent event) {
        Bundle args = new Bundle();
        // The gallery, route information and SMS screens are added to the back stack so Back
        // returns to the previous screen.
        args.putLong(GalleryFragment.CALL_ID_KEY, event.getInternalCallId());

        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(args);
        loadFragmentAndAddToBackStack(galleryFragment);
    }

    /**
     * An id not listed here leaves any pending operation unchanged, but the drawer is still
     * closed.
     */
    public void onNavItemSelected(int itemId) {
        if (itemId == R.id.nav_routes) {
            onNavRoutesSelected();
        } else if (itemId == R.id.nav_pool) {
            onNavPoolSelected();
        } else if (itemId == R.id.nav_settings) {
            onNavSettingsSelected();
        } else if (itemId == R.id.nav_calendar) {
            onNavCalendarSelected();
        } else if (itemId == R.id.nav_logout) {
            onNavLogoutSelected();
        }
        view.closeDrawers();
    }

    public void onPause() {
        gcmKeepAliveTimerJob.stop();
    }

    public void onPopFragmentEvent() {
        FragmentManager fragmentManager = view.getSupportFragmentManager();
        if (!fragmentManager.isDestroyed()) {
            // popBackStackImmediate pops synchronously instead of scheduling the pop.
            fragmentManager.popBackStackImmediate();
        }
    }

    public void onResume() {
        gcmKeepAliveTimerJob.start();
    }

    public void onRouteActivityOpen(long internalActivityId) {
        ActualRouteTripCallActivity activity = routeExecutionService.getActivity(internalActivityId);
        if (activity != null) {
            loadActivityFragment(activity.getInternalId(), activity.getActivityTypeId());
        } else {
            view.showMessage(R.string.activity_not_found);
        }
    }

    public void onRouteChange() {
        loadActualRouteFragmentAndUpdateIfNecessary();
    }

    public void onRouteInformationOpenEvent(RouteInformationOpenEvent event) {
        Bundle args = new Bundle();
        args.putLong(RouteInformationFragment.CALL_ID_KEY, event.getInternalCallId());

        RouteInformationFragment fragment = new RouteInformationFragment();
        fragment.setArguments(args);
        loadFragmentAndAddToBackStack(fragment);
    }

    public void onRouteTripCallOpenEvent(long internalCallId) {
        ActualRouteTripCall call = callLocalStorageService.load(internalCallId);
        if (call != null) {
            // Example: if the trip has exactly one planned DC departure call with id 5 and the
            // driver opens call 8, a message names call 5 and call 8 is not opened; with zero or
            // several such calls, or when call 5 itself is opened, the call proceeds.
            List<ActualRouteTripCall> plannedDcDepartureCalls = callLocalStorageService.getPlannedDcDepartureCalls(call.getInternalTripId());

            if (!plannedDcDepartureCalls.isEmpty() && plannedDcDepartureCalls.size() == 1) {
                ActualRouteTripCall dcDepartureCall = plannedDcDepartureCalls.get(0);
                if (!Utils.equals(dcDepartureCall.getInternalId(), call.getInternalId())) {
                    view.showMessage(R.string.finish_departure, dcDepartureCall.getName());
                    return;
                }
            }

            tryToOpenCall(call);
        }
    }

    public void onSendSmsEvent(SendSmsEvent sendSmsEvent) {
        SentSmsData sentSmsData = sendSmsEvent.getSentSmsData();
        // Without sent-SMS data neither the SMS intent nor the job is started.
        if (sentSmsData != null) {
            SendSmsUtils.startSendSmsIntent(view, sendSmsEvent.getPhoneNumber(), sentSmsData.getMessageSent());
            JobManagerConfig.getJobManager().addJobInBackground(new SentCallSmsTypeJob(sentSmsData, StorageService.getUserId()));
        }
    }

    public void onStoragePermissionsGranted() {
        ActualRouteDataLoadRequestService.loadIfRequested();
    }

    public void onStoragePermissionsNotGranted() {
        ActualRouteDataLoadRequestService.loadIfRequested();
    }

    public void onTakePictureSuccessEvent(TakePictureSuccessEvent event) {
        ActualRouteTripCallActivity callActivity = activityLocalStorageService.load(event.getInternalCallActivityId());
        if (callActivity != null) {
            // The picture is saved locally first because its internal id and taken timestamp are
            // passed to the submit job.
            CallActivityPicture callActivityPicture = callActivityPictureLocalStorageService
                    .savePicture(callActivity.getInternalId(), event.getTakenPicture(), event.getComment(), new Date());
            TakePictureSubmitJob job = TakePictureSubmitJob.create(callActivityPicture.getInternalId(), callActivity.getCallActivityId(),
                    event.getTakenPicture(), event.getComment(), callActivityPicture.getTakenTimestamp(),
                    StorageService.getUserId());
            JobManagerConfig.getJobManager().addJobInBackground(job);
        } else {
            // When the activity is missing, the picture is neither stored nor submitted; only a
            // crash report is sent.
            CrashReporter.message("Unable to load activity by ID '%s'", event.getInternalCallActivityId());
        }
    }

    public void onUndefinedLateMinutes() {
        view.hideCircleMinutesIndicator();
    }

    public void openSmsActivity(long internalCallId) {
        SmsDelayFragment smsDelayFragment = new SmsDelayFragment();
        // The call id is passed through a setter rather than fragment arguments.
        smsDelayFragment.setInternalCallId(internalCallId);
        loadFragmentAndAddToBackStack(smsDelayFragment);
    }
}
