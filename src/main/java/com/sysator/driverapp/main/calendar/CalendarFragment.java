/*
 * Shows a month calendar that marks days with routes, above a list of the trips for the selected
 * day. The fragment only draws; CalendarPresenter keeps the last selected date, loads the data and
 * calls back into setRouteDates, selectRouteDate and setRouteOnDateAdapter. Because those
 * callbacks use calendarView and listView, they work only after afterPresenterNotifiedOnCreateView
 * has assigned both views. The calendar starts hidden. The options menu item toggles it, and
 * scrolling the list, clicking a day or clicking a trip hides it again.
 */
package com.sysator.driverapp.main.calendar;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.framework.recyclerview.RecyclerViewHelper;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class CalendarFragment extends PresentedFragment<CalendarPresenter> implements BackPressedListener {

    private CompactCalendarView calendarView;
    private RecyclerView listView;

    /**
     * Any scroll callback hides the calendar, including one with dx and dy both zero, so the
     * calendar does not stay open over the list while the driver moves through trips.
     */
    private RecyclerView.OnScrollListener createOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                hideCalendarIfVisible();
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    /**
     * When nothing has been selected yet, as on first open, this falls back to now. After a day
     * click, the date stored in the presenter is reused, so a recreated view reopens on that day.
     */
    private DateTime getCurrentSelectedDate() {
        return getPresenter().getLastSelectedDate() != null ? new DateTime(getPresenter().getLastSelectedDate()) : new DateTime();
    }

    private void hideCalendar() {
        calendarView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only INVISIBLE counts as hidden, so a calendar in any other state, such as GONE, takes the
     * hide branch and becomes INVISIBLE.
     */
    private void hideOrShowCalendar() {
        if (calendarView.getVisibility() == View.INVISIBLE) {
            showCalendar();
        } else {
            hideCalendar();
        }
    }

    private void initCalendar(final DateTime currentSelectedDate) {
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setUseThreeLetterAbbreviation(true);
        calendarView.setCurrentDate(currentSelectedDate.toDate());

        // On a day click, the order is: the presenter loads that day's trips, the title shows the
        // date, and the date is stored so later view rebuilds and loads default to it. The
        // calendar is hidden last.
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                getPresenter().showRouteOnDate(dateClicked);
                getActivity().setTitle(Utils.toSentenceDateFullMonth(new DateTime(dateClicked)));
                getPresenter().setLastSelectedDate(dateClicked);
                hideCalendar();
            }

            // Nothing is reloaded on a month change, because setRouteDates marks all route dates
            // in one call.
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

            }
        });
    }

    private void showCalendar() {
        calendarView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the views, wires list scrolling to hide the calendar, and shows the selected date in
     * the title while the calendar starts hidden.
     */
    @Override
    protected View afterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.calendar_layout, container, false);
        listView = (RecyclerView) rootView.findViewById(R.id.calendarRouteListView);
        listView.addOnScrollListener(createOnScrollListener());
        RecyclerViewHelper.setLinearLayout(listView, getContext());

        calendarView = (CompactCalendarView) rootView.findViewById(R.id.calendar);
        final DateTime currentSelectedDate = getCurrentSelectedDate();
        initCalendar(currentSelectedDate);
        hideCalendar();

        getActivity().setTitle(Utils.toSentenceDateFullMonth(currentSelectedDate));

        return rootView;
    }

    @Override
    protected void beforeViewContentLoad() {
        // Announces through the EventBus that the calendar navigation entry is the one now shown.
        EventBus.getDefault().post(new FragmentResumedEvent(R.id.nav_calendar));
    }

    @Override
    protected void beforeViewContentUnload() {

    }

    /**
     * Always answers false after posting RouteChangeEvent on the EventBus.
     */
    @Override
    public boolean canProceedWithBackwardNavigation() {
        EventBus.getDefault().post(new RouteChangeEvent());
        return false;
    }

    @Override
    protected CalendarPresenter createPresenter() {
        return new CalendarPresenter(this);
    }

    /**
     * Also called by the presenter when a trip is clicked.
     */
    public void hideCalendarIfVisible() {
        if (calendarView.getVisibility() == View.VISIBLE) {
            hideCalendar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the calendar toggle item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.calendar_reveal_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calendar toggle item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.calendar_menu) {
            return super.onOptionsItemSelected(item);
        }

        hideOrShowCalendar();
        return true;
    }

    /**
     * A null date fails at once with Validate's NullPointerException and its message. The date is
     * marked with the primary colour.
     */
    public void selectRouteDate(Date date) {
        Validate.notNull(date, "date is undefined");
        final int activeRouteColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        calendarView.addEvent(new Event(activeRouteColor, date.getTime()));
    }

    public void setRouteDates(Set<Date> dates) {
        final int activeRouteColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        // Every date in the set gets a marker in the primary colour; no null check is made on the
        // set or its dates.
        for (Date date : dates) {
            calendarView.addEvent(new Event(activeRouteColor, date.getTime()));
        }
    }

    public void setRouteOnDateAdapter(ActualRouteAdapter routeOnDateAdapter) {
        this.listView.setAdapter(routeOnDateAdapter);
    }
}
