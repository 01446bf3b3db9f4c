/*
 * Loads the days on which the logged-in user has routes and then shows the trips for one chosen
 * day, both through AsyncTask work off the main thread. loadViewContent starts the first task. Its
 * result, a map from day to internal route ids, is kept in routeOnDates, marked on the calendar,
 * and used for a default day. Each later showRouteOnDate looks up that day's ids and starts a
 * second task that fills the shared adapter with the trips. beforeViewCreate must run before
 * loadViewContent because it creates the adapter. unloadViewContent cancels any running task.
 */
package com.sysator.driverapp.main.calendar;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.routes.actual.ActualRouteTripClickListener;
import com.sysator.driverapp.routes.actual.ActualRouteUndefinedLateMinutesEvent;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteAdapter;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteDetailViewHolder;
import com.sysator.driverapp.routes.routeinformation.RouteInformationOpenEvent;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.images.ImageLoaderManager;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.calendar.CalendarService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;

public class CalendarPresenter extends FragmentPresenter<CalendarFragment> {

    private static final String TAG = "com.sysator.calendar";

    /**
     * This field and tripLocalStorageService are filled by the component injection in the
     * constructor.
     */
    @Inject
    CalendarService calendarService;

    @Inject
    TripLocalStorageService tripLocalStorageService;

    /**
     * Starts as an empty map, so a day requested before the dates have loaded finds no ids and the
     * list is cleared. The map is replaced from the background thread in doInBackground.
     */
    private Map<Date, List<Long>> routeOnDates = Collections.emptyMap();

    /**
     * Both task references are kept so they can be cancelled; the day task also when another day is shown.
     */
    private AsyncTask<Void, Void, Map<Date, List<Long>>> loadRouteDatesTask;
    private AsyncTask<Void, Void, CalendarRouteOnDate> loadRouteOnDateTask;

    private ActualRouteAdapter routeOnDateAdapter;
    /**
     * Outlives the fragment's views because it lives in the presenter, so a rebuilt screen reopens
     * on the same day.
     */
    private Date lastSelectedDate;

    public CalendarPresenter(CalendarFragment view) {
        super(view);

        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * A long click is declined by returning false. A click hides the calendar, then opens route
     * information only when the holder, its item and the item's internal call id are all present.
     */
    private ActualRouteTripClickListener createActualTripClickListener() {
        return new ActualRouteTripClickListener() {
            @Override
            public boolean onCallLongClick(ActualRouteDetailViewHolder holder) {
                return false;
            }

            @Override
            public void onCallClick(ActualRouteDetailViewHolder holder) {
                getView().hideCalendarIfVisible();
                if (holder != null && holder.getItem() != null && holder.getItem().getInternalCallId() != null) {
                    EventBus.getDefault().post(new RouteInformationOpenEvent(holder.getItem().getInternalCallId()));
                }
            }
        };
    }

    @Override
    public void beforeViewCreate(Context context) {
        // The adapter is built before the view exists so that loadViewContent can hand it over.
        routeOnDateAdapter = new ActualRouteAdapter(context, ImageLoaderManager.getInstance(context), createActualTripClickListener(), tripLocalStorageService);
    }

    public Date getLastSelectedDate() {
        return lastSelectedDate;
    }

    @Override
    public void loadViewContent() {
        routeOnDateAdapter.setLongSelectionAllowed(false);
        routeOnDateAdapter.setClickAllowed(false);
        routeOnDateAdapter.setMultiSelectAllowed(false);
        getView().setRouteOnDateAdapter(routeOnDateAdapter);

        // The result is null when the task was cancelled, the context is gone, the token is
        // missing or invalid, or the service throws. A null result leaves the calendar untouched.
        loadRouteDatesTask = new AsyncTask<Void, Void, Map<Date, List<Long>>>() {
            private boolean isTaskAndContextAlive() {
                return !isCancelled() && isContextAvailable();
            }

            @Override
            protected Map<Date, List<Long>> doInBackground(Void... params) {
                try {
                    if (isTaskAndContextAlive()) {
                        UserToken loggedUserToken = StorageService.getUserTokenForLoggedInUser(getContext());
                        // With a missing or invalid token, the problem is reported and nothing is
                        // loaded.
                        if (loggedUserToken != null && loggedUserToken.isValid()) {
                            routeOnDates = calendarService.getRouteDatesOfLastThreeMonths(loggedUserToken.getUserId());
                            return routeOnDates;
                        } else {
                            CrashReporter.message("User token is invalid, token received %s for user %s", loggedUserToken,
                                    loggedUserToken != null ? loggedUserToken.getUserId() : null);
                        }
                    }

                    return null;
                } catch (Exception e) {
                    CrashReporter.exception(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Map<Date, List<Long>> result) {
                if (result != null) {
                    getView().setRouteDates(result.keySet());
                    // Defaults to today on first open, otherwise to the day last clicked. That day
                    // is both marked and loaded.
                    final Date defaultDate = lastSelectedDate == null ? new Date() : lastSelectedDate;
                    getView().selectRouteDate(defaultDate);
                    showRouteOnDate(defaultDate);
                }
            }
        };

        loadRouteDatesTask.execute();

        // Posted straight after starting the task, without waiting for it to finish.
        EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());
    }

    public void setLastSelectedDate(Date lastSelectedDate) {
        this.lastSelectedDate = lastSelectedDate;
    }

    public void showRouteOnDate(final Date dateClicked) {
        Validate.notNull(routeOnDates, "routeOnDates is undefined");
        Validate.notNull(dateClicked, "date is undefined");

        Log.i(TAG, String.format("Route on date requested %s", dateClicked));

        // route dates are keyed by day, so drop the time part before lookup
        final Date truncatedDate = DateUtils.truncate(dateClicked, Calendar.DAY_OF_MONTH);
        final List<Long> internalRouteIds = routeOnDates.get(truncatedDate);

        // The earlier day's task is cancelled even when the new day has no routes. A cancelled
        // AsyncTask never reaches onPostExecute, so a slow older load cannot overwrite the newer
        // list.
        if (loadRouteOnDateTask != null) {
            loadRouteOnDateTask.cancel(true);
        }
        if (internalRouteIds != null) {
            loadRouteOnDateTask = new AsyncTask<Void, Void, CalendarRouteOnDate>() {
                private boolean isTaskAndContextAlive() {
                    return !isCancelled() && isContextAvailable();
                }


                @Override
                protected CalendarRouteOnDate doInBackground(Void... params) {
                    try {
                        if (isTaskAndContextAlive()) {
                            return calendarService.getCalendarRouteOnDate(internalRouteIds);
                        }
                        return null;
                    } catch (Exception e) {
                        CrashReporter.exception(e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(CalendarRouteOnDate result) {
                    if (result != null) {
                        routeOnDateAdapter.setItems(result.getTrips());
                    }
                }
            };

            loadRouteOnDateTask.execute();
        } else {
            // With no ids for the day, the list is emptied at once on the calling thread.
            routeOnDateAdapter.clearItems();
        }
    }

    /**
     * Cancelling with interruption allowed stops both loads from delivering results after the view
     * content is gone.
     */
    @Override
    public void unloadViewContent() {
        if (loadRouteDatesTask != null) {
            loadRouteDatesTask.cancel(true);
        }
        if (loadRouteOnDateTask != null) {
            loadRouteOnDateTask.cancel(true);
        }
    }
}
