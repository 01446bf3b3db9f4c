/*
 * Logs in with routes and opens the calendar. Today, 6 days ago and 40 days ago must carry events,
 * while yesterday has none. A tap on the day 6 days ago hides the calendar and lists that day's
 * route with its calls. A finished call shows its arrival in green and opens the route
 * information. tapDay turns a day into a touch at the middle of its cell: it scrolls the calendar
 * to the day's month, draws the view once, and sends a down and an up at the computed point.
 */
package com.sysator.driverapp.main.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.routeinformation.RouteInformationFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.sysator.driverapp.routes.actual.RouteListScreen.callNames;
import static com.sysator.driverapp.routes.actual.RouteListScreen.callRow;
import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar marks the days with routes, lists a day's routes and opens a call's
 * information.
 */
public class CalendarTest extends AppTestBase {

    /**
     * Keeps the current time of day and moves back by whole calendar days, so daysAgo(0) is now.
     */
    private static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day.getTime();
    }

    private static String format(String pattern, Date date) {
        // The default locale gives the same month names the screen text is compared with.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Taps the day's cell where the calendar draws it: the calendar is swiped to the day's
     * month, drawn, and tapped in the cell's middle (weeks start on Monday, row 0 names the days).
     */
    private void tapDay(CompactCalendarView calendar, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar shown = Calendar.getInstance();
        shown.setTime(calendar.getFirstDayOfCurrentMonth());
        // Months from the day's month back to the shown month. For example, a shown month 3 and a
        // day in month 1 of the same year give 2, so the calendar scrolls left twice; a negative
        // count scrolls right.
        int monthsBack = (shown.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + shown.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(monthsBack); i++) {
            if (monthsBack > 0) {
                calendar.scrollLeft();
            } else {
                calendar.scrollRight();
            }
        }
        // Drawn once after scrolling so that the tap is taken against the month now shown.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));

        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from Monday: the weekday offset of the month's first day plus the day number
        // minus one. A month that starts on a Wednesday has offset (4 - 2 + 7) % 7 = 2, so its
        // 10th day is cell 11.
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        float widthPerDay = calendar.getWidth() / 7f;
        float x = (cell % 7) * widthPerDay + widthPerDay / 2;
        // The row is cell / 7 plus one for the row of day names, so cell 11 lies in column 4, row
        // 2, and the point is centred in both directions.
        float y = (cell / 7 + 1) * calendar.getHeightPerDay() + calendar.getHeightPerDay() / 2f;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, so the calendar gets a tap and not a
        // swipe.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void marksTheDaysWithRoutesListsADaysRoutesAndOpensACallsInformation() throws Exception {
        MainActivity main = loginWithRoutes();
        assertTrue(navigate(main, R.id.nav_calendar) instanceof CalendarFragment);

        // Today's route is listed; today, 6 and 40 days ago have routes.
        RecyclerView list = main.findViewById(R.id.calendarRouteListView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(format("d MMMM", new Date()), main.getTitle().toString());
        CompactCalendarView calendar = main.findViewById(R.id.calendar);
        for (int days : new int[]{0, 6, 40}) {
            // Each day with a route has events; the day number is the failure message.
            assertEquals("day " + days, false, calendar.getEvents(daysAgo(days)).isEmpty());
        }
        assertTrue(calendar.getEvents(daysAgo(1)).isEmpty());

        // The calendar starts hidden and the menu item shows it; a tap on a day hides it again and
        // sets the title to that day.
        assertEquals(View.INVISIBLE, calendar.getVisibility());
        shadowOf(main).clickMenuItem(R.id.calendar_menu);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        tapDay(calendar, daysAgo(6));
        assertEquals(View.INVISIBLE, calendar.getVisibility());
        assertEquals(format("d MMMM", daysAgo(6)), main.getTitle().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("T-1995", text(row(list, 0), R.id.actual_route_header_number_nr));
        assertEquals("Central DC Riga, Rimi Centrs, Central DC Riga (return)", callNames(list));

        // A finished call shows its arrival, on time in green, over its planned time.
        View rimi = callRow(list, "Rimi Centrs");
        // The start date text and its caption are joined: arrival 08:12 on that day, then the
        // planned time 08:00.
        assertEquals("08:12 " + format("d MMM", daysAgo(6)) + " 08:00", text(rimi, R.id.actual_route_detail_start_date)
                + " " + text(rimi, R.id.actual_route_detail_start_date_caption));
        assertEquals(ContextCompat.getColor(app, R.color.flatGreen),
                ((TextView) rimi.findViewById(R.id.actual_route_detail_start_date)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.status_finished),
                ((ColorDrawable) rimi.findViewById(R.id.actual_route_detail_call_status).getBackground()).getColor());

        rimi.performClick();
        idle();
        // Clicking the call row replaces the content frame with the route information.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RouteInformationFragment);
        View stop = main.findViewById(R.id.stop_loading_info);
        assertEquals("Rimi Centrs", text(stop, R.id.stop_info_name));
        assertEquals("Order number: ORD-2024-0031", text(stop, R.id.stop_info_order_number));
    }
}
