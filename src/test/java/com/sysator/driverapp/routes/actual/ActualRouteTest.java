/*
 * UI tests of the route list screen against a test backend. Each test logs in, finds rows in the
 * RecyclerView by position or by call name, and checks texts, colours and visibility after the
 * driver's taps and long presses. It also checks local SQLite rows and the backend's state.
 * Helpers report which reveal-menu options are shown, scroll until a row is bound, read a call
 * row's status strip colour, format timestamps, and look up a route or trip in the backend's
 * current data for a user. Where work runs off the main thread, tests wait with waitFor and
 * waitForJobs before asserting on the database or the backend.
 */
package com.sysator.driverapp.routes.actual;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static com.sysator.driverapp.routes.actual.RouteListScreen.answer;
import static com.sysator.driverapp.routes.actual.RouteListScreen.callNames;
import static com.sysator.driverapp.routes.actual.RouteListScreen.callRow;
import static com.sysator.driverapp.routes.actual.RouteListScreen.chooseOption;
import static com.sysator.driverapp.routes.actual.RouteListScreen.dialog;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route list, starting the route and arriving at a call, the reveal menu of a call, releasing
 * a trip to the pool and removing a call from a pool-made trip.
 */
public class ActualRouteTest extends AppTestBase {

    /**
     * The seven reveal-menu buttons. shownOptions turns each shown id into its resource entry
     * name, so expected sets read like "sms_button".
     */
    private static final int[] REVEAL_OPTIONS = {R.id.camera_button, R.id.open_gallery_button, R.id.sms_button,
            R.id.phonecall_button, R.id.route_info, R.id.remove_call_button, R.id.release_call_button};

    /** The reveal menu's options that are shown. */
    private Set<String> shownOptions(MainActivity main) {
        Set<String> shown = new HashSet<>();
        for (int option : REVEAL_OPTIONS) {
            // isShown is false if the button or any parent is hidden, so options inside a hidden
            // menu count as not shown.
            if (main.findViewById(option).isShown()) {
                shown.add(main.getResources().getResourceEntryName(option));
            }
        }
        return shown;
    }

    /** Scrolls the list a finger's stroke at a time until the row comes into view. */
    private View scrollTo(RecyclerView list, int position) {
        // Scrolls down when the target is below the first visible row, otherwise up. When the
        // target is the first visible row, it is already bound and the loop below never runs.
        int direction = position > ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() ? 1 : -1;
        // The position must lie within the adapter, because the loop ends only once a view holder
        // is bound for it.
        while (list.findViewHolderForAdapterPosition(position) == null) {
            // Scrolls 50 px, then idles so the layout binds the rows that came into view.
            list.scrollBy(0, direction * 50);
            idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(int colorId) {
        return ContextCompat.getColor(app, colorId);
    }

    private static int stripColor(View callRow) {
        // The status strip's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) callRow.findViewById(R.id.actual_route_detail_call_status).getBackground()).getColor();
    }

    private static String format(String pattern, long timestamp) {
        // Uses the JVM's default locale and time zone, so expected texts follow the machine the
        // tests run on.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    private static long timestamp(JsonObject call, String key) {
        return call.get(key).getAsLong();
    }

    /** The route as the backend keeps it now. */
    private JsonObject backendRoute(long userId, long routeId) {
        // Reads the backend's current routes for the user on each call, so it reflects changes
        // made by the test.
        for (JsonElement route : backend.routes(userId)) {
            if (route.getAsJsonObject().get("routeId").getAsLong() == routeId) {
                return route.getAsJsonObject();
            }
        }
        throw new AssertionError("no route " + routeId);
    }

    private JsonObject backendTrip(long userId, long routeId, int index) {
        // index is the trip's position in the route's trips array as the backend keeps it now.
        return backendRoute(userId, routeId).getAsJsonArray("trips").get(index).getAsJsonObject();
    }

    @Test
    public void listShowsTheTripsWithTheirCallsTimesStatusesLogosAndTheRouteTotals() throws Exception {
        // before and after bracket the login, so the finish time computed during login lies
        // between them.
        long before = System.currentTimeMillis();
        MainActivity main = loginWithRoutes();
        RecyclerView list = routeList(main);
        long after = System.currentTimeMillis();
        // Rows scrolled out of view are bound again to the rows scrolled in, as on a long route.
        list.setItemViewCacheSize(0);
        JsonObject dcStart = backend.call(3001), rimi = backend.call(3002), dcEnd = backend.call(3006);

        assertEquals("Route " + format("dd.MM.yyyy", timestamp(dcStart, "callStartDateTimestamp")), main.getTitle().toString());
        View content = main.findViewById(R.id.content_frame);
        assertEquals("247 km", text(content, R.id.actual_route_distance));
        // The route's 540 minutes are shown as 9h 00m.
        assertEquals("9h 00m", text(content, R.id.actual_route_duration));
        // The route can start now at the earliest: the finish time is now plus the route's 540 minutes.
        assertTrue(Arrays.asList(format("HH:mm", before + 540 * 60000L), format("HH:mm", after + 540 * 60000L))
                .contains(text(content, R.id.actual_route_finish_time)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_route_button).getVisibility());

        // Position 0 is the first trip's header row.
        View trip = row(list, 0);
        assertEquals("T-2001", text(trip, R.id.actual_route_header_number_nr));
        assertEquals("TRK-101 / TRL-55", text(trip, R.id.actual_route_header_truck_nr));
        assertEquals(format("HH:mm", timestamp(dcStart, "callStartDateTimestamp")) + " - "
                + format("HH:mm", timestamp(dcEnd, "callEndDateTimestamp")), text(trip, R.id.actual_route_header_planned_work_time));
        assertEquals("4", text(trip, R.id.actual_route_header_delivery_points_count));
        assertEquals("Janis Ozols, Peteris Kalns", text(trip, R.id.actual_route_header_drivers));
        // The two temperatures, the temperature type and the trailer type, joined with spaces.
        assertEquals("+4.0°C -20.0°C Chilled / Frozen Reefer, two chambers", text(trip, R.id.actual_route_header_temperature1)
                + " " + text(trip, R.id.actual_route_header_temperature2) + " " + text(trip, R.id.actual_route_header_temperature_type)
                + " " + text(trip, R.id.actual_route_header_trailer_type));

        // A DC start call shows its planned departure, the others their planned arrival.
        View departure = callRow(list, "Central DC Riga");
        // The DC start row shows its end timestamp under Departure; the delivery row below shows
        // its start timestamp under Delivery.
        assertEquals("Departure " + format("d MMM HH:mm", timestamp(dcStart, "callEndDateTimestamp")),
                text(departure, R.id.actual_route_detail_start_date_caption) + " " + text(departure, R.id.actual_route_detail_start_date));
        View delivery = callRow(list, "Rimi Centrs");
        assertEquals("Delivery " + format("d MMM HH:mm", timestamp(rimi, "callStartDateTimestamp")),
                text(delivery, R.id.actual_route_detail_start_date_caption) + " " + text(delivery, R.id.actual_route_detail_start_date));
        assertEquals("Audeju iela 16, Riga", text(delivery, R.id.actual_route_detail_address));
        assertEquals(color(R.color.status_planned), stripColor(delivery));
        // The shop's logo (64 px) replaces the default icon (48 px); Picasso hands it over after
        // its batch delay.
        ImageView logo = delivery.findViewById(R.id.actual_route_detail_business_logo);
        // Idles the main looper 100 ms per poll, so the image loader's delayed delivery runs. The
        // 64 px width tells the logo apart from the 48 px default icon.
        waitFor(() -> {
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
            return logo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64;
        });

        // The second trip has no temperatures; the first trip's header shows them again when the
        // list is scrolled back up to it.
        View secondTrip = scrollTo(list, 7);
        assertEquals("T-2002", text(secondTrip, R.id.actual_route_header_number_nr));
        assertEquals("1", text(secondTrip, R.id.actual_route_header_delivery_points_count));
        // The second trip hides its temperature layout and its trailer type.
        assertEquals(View.GONE, secondTrip.findViewById(R.id.actual_route_temperatures_layout).getVisibility());
        assertTrue(!secondTrip.findViewById(R.id.actual_route_header_trailer_type).isShown());
        // Scrolling back rebinds the first header, and its temperatures must be visible again
        // after the second trip's binding hid them.
        assertTrue(scrollTo(list, 0).findViewById(R.id.actual_route_header_temperature1).isShown());
    }

    @Test
    public void startAsksThenStartsRouteTripCallAndActivityAndOpensItAndAStartedTripIsNotReleased() throws Exception {
        MainActivity main = loginWithRoutes();
        RecyclerView list = routeList(main);

        // Another call of the trip waits for the departure from the DC.
        callRow(list, "Maxima Teika").performClick();
        idle();
        // Tapping a later call before the departure call is finished gives a toast and opens no
        // dialog.
        assertEquals("Finish the departure from Central DC Riga first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(main, R.id.start_route_button);
        answer(dialog("Start the trip T-2001?"), DialogInterface.BUTTON_POSITIVE);
        // The screen shown after confirming is the first activity's.
        Fragment activity = current(main);
        assertTrue(activity instanceof DynamicFieldsActivityFragment);
        // Its arguments carry internalActivityId, the _id of activity 4001's row, which is now at
        // status 2.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE _id = ? AND CALL_ACTIVITY_ID = 4001 AND STATUS_ID = 2",
                activity.getArguments().getLong("internalActivityId")));
        // The route is at status 4, and its saving JSON names trip 2001.
        assertEquals(1, count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND STATUS_ID = 4 AND SAVING_JSON LIKE '%\"tripId\":2001%'"));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2001 AND STATUS_ID = 4"));
        // Call 3001 is started, with an actual start timestamp set.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3001 AND STATUS_ID = 2 AND ACTUAL_START_DATE_TIMESTAMP > 0"));

        // s/route/start and s/route/call/start reach the backend.
        waitFor(() -> backend.activity(4001).get("statusId").getAsLong() == 2);
        waitForJobs();
        assertEquals(4, backendRoute(101, 1001).get("statusId").getAsLong());
        assertEquals(4, backendTrip(101, 1001, 0).get("statusId").getAsLong());
        // The local start timestamp equals the one the backend received.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3001 AND ACTUAL_START_DATE_TIMESTAMP = ?",
                backend.call(3001).get("actualStartDateTimestamp").getAsLong()));

        // Back on the list, the started call has the started colour, and the started trip stays.
        main.onBackPressed();
        assertTrue(current(main) instanceof ActualRouteFragment);
        // Back on the list, the started call's strip uses the started colour.
        assertEquals(color(R.color.status_started), stripColor(callRow(routeList(main), "Central DC Riga")));
        chooseOption(main, "Rimi Centrs", R.id.release_call_button);
        // A started trip cannot be released; after idling, the backend still holds both trips.
        assertEquals("This stop cannot be released", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(2, backendRoute(101, 1001).getAsJsonArray("trips").size());
    }

    @Test
    public void longPressOffersTheCallsOptionsAndReleasesTheTripToThePoolAfterConfirmation() throws Exception {
        MainActivity main = loginWithRoutes();
        RecyclerView list = routeList(main);

        // performLongClick returns true, so the long press was handled.
        assertTrue(callRow(list, "Rimi Centrs").performLongClick());
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.additional_reveal_items).getVisibility());
        // A planned call offers five options; the camera and remove buttons stay hidden.
        assertEquals(new HashSet<>(Arrays.asList("open_gallery_button", "sms_button", "phonecall_button", "route_info",
                "release_call_button")), shownOptions(main));
        // One call at a time.
        callRow(list, "Maxima Teika").performLongClick();
        // A second long press while one call is selected is refused with a toast.
        assertEquals("Only one stop can be selected here", ShadowToast.getTextOfLatestToast());

        // The click goes to the child tagged "button" inside the option's layout.
        main.findViewById(R.id.release_call_button).findViewWithTag("button").performClick();
        idle();
        answer(dialog("Release the whole trip back to the pool?"), DialogInterface.BUTTON_POSITIVE);
        // The release runs off the main thread, so the test polls until the trip's local row is
        // gone.
        waitFor(() -> count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2001") == 0);
        idle();
        assertEquals("Central DC Riga, Rimi Mols, Central DC Riga (return)", callNames(list));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.additional_reveal_items).getVisibility());
        // All six calls of the released trip, 3001 to 3006, are deleted locally.
        assertEquals(0, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID BETWEEN 3001 AND 3006"));
        // The backend's route now starts with trip 2002 and holds only that trip.
        assertEquals(2002, backendTrip(101, 1001, 0).get("tripId").getAsLong());
        assertEquals(1, backendRoute(101, 1001).getAsJsonArray("trips").size());
        boolean inPool = false;
        for (JsonElement poolTrip : backend.pool().getAsJsonArray("trips")) {
            // inPool becomes true once any pool trip is 2001 with all six of its calls.
            inPool |= poolTrip.getAsJsonObject().get("tripId").getAsLong() == 2001
                    && poolTrip.getAsJsonObject().getAsJsonArray("calls").size() == 6;
        }
        assertTrue(inPool);
    }

    @Test
    public void subcontractorRemovesAPlannedCallFromThePoolMadeTripButNotAStartedOne() throws Exception {
        MainActivity main = loginAsSubcontractor();
        RecyclerView list = routeList(main);
        // This user's pool-made trip has two calls.
        assertEquals("Elvi Ciekurkalns, Top Jugla", callNames(list));

        assertTrue(callRow(list, "Top Jugla").performLongClick());
        idle();
        // Here remove is offered instead of release.
        assertEquals(new HashSet<>(Arrays.asList("open_gallery_button", "sms_button", "phonecall_button", "route_info",
                "remove_call_button")), shownOptions(main));
        main.findViewById(R.id.remove_call_button).findViewWithTag("button").performClick();
        // Polls until call 3102 is gone locally; the backend trip then keeps one call, and the
        // pool holds 3102.
        waitFor(() -> count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3102") == 0);
        idle();
        assertEquals("Elvi Ciekurkalns", callNames(list));
        assertEquals(1, backendTrip(102, 1101, 0).getAsJsonArray("calls").size());
        assertTrue(backend.pool().toString().contains("\"callId\":3102"));

        // A tap on the call asks whether the driver has arrived, then starts it.
        callRow(list, "Elvi Ciekurkalns").performClick();
        idle();
        // Confirming arrival opens the call's driving screen.
        answer(dialog("Have you arrived at Elvi Ciekurkalns?"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(main) instanceof DrivingActivityFragment);
        main.onBackPressed();
        assertTrue(current(main) instanceof ActualRouteFragment);

        chooseOption(main, "Elvi Ciekurkalns", R.id.remove_call_button);
        // Once the call is started, removal is refused, and the call stays both locally and on the
        // backend.
        assertEquals("This stop cannot be removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3101"));
        assertEquals(1, backendTrip(102, 1101, 0).getAsJsonArray("calls").size());
    }
}
