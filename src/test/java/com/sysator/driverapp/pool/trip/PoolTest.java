/*
 * Works the pool screen as a user would and checks the outcome in three places: the rows, the fake
 * backend's JSON, and the local database. rows renders the list as text, with headers and
 * selection marks. longPress and the start button drive the selection. backendTrip and names read
 * back what the backend stored. The tests cover adding calls to the current trip, creating a trip
 * when there is none, a refusal from the backend followed by a refresh, and a current trip that is
 * too old.
 */
package com.sysator.driverapp.pool.trip;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import static com.sysator.driverapp.routes.actual.RouteListScreen.callNames;
import static com.sysator.driverapp.routes.actual.RouteListScreen.callRow;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pool's trips and calls, selected with long presses, made into a new trip or added to
 * the current one.
 */
public class PoolTest extends AppTestBase {

    /** Opens the pool from the drawer and waits for its rows. */
    private PoolFragment openPool(MainActivity main) {
        // navigate returns the fragment it shows; the pool loads its rows in the background, so
        // the next line waits for them.
        PoolFragment pool = (PoolFragment) navigate(main, R.id.nav_pool);
        waitFor(() -> poolList(pool).getAdapter().getItemCount() > 0);
        return pool;
    }

    private static RecyclerView poolList(PoolFragment pool) {
        // Looked up again on every call, so it always reflects the fragment's current view.
        return pool.getView().findViewById(R.id.poolListView);
    }

    /** The rows as the user reads them: "# trip (truck)" for a header, "name" or "name *" when selected. */
    private List<String> rows(PoolFragment pool) {
        RecyclerView list = poolList(pool);
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            // A header row has no detail-name view; that absence is how headers are told apart
            // from call rows.
            if (row.findViewById(R.id.actual_route_detail_name) == null) {
                // A header prints as "# " + trip number + " (" + truck + ")", e.g. "# Pool Riga
                // North (POOL-1)".
                rows.add("# " + text(row, R.id.actual_route_header_number_nr) + " (" + text(row, R.id.actual_route_header_truck_nr) + ")");
            } else {
                rows.add(text(row, R.id.actual_route_detail_name) + (isSelected(row) ? " *" : ""));
            }
        }
        return rows;
    }

    /**
     * Selection shows only as a ColorDrawable background in list_selection's color; any other
     * background counts as not selected.
     */
    private boolean isSelected(View row) {
        Drawable background = row.getBackground();
        return background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() == ContextCompat.getColor(app, R.color.list_selection);
    }

    private void longPress(PoolFragment pool, int position) {
        // performLongClick returns true only when a listener handled it, so a row that ignored the
        // press fails here.
        assertTrue(row(poolList(pool), position).performLongClick());
        idle();
    }

    /** Whether the create button is shown, once its delayed show or hide is done. */
    private boolean createButtonShown(MainActivity main, PoolFragment pool) {
        // Advances the main looper by one second so that the button's delayed show or hide has run
        // before its visibility is read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pool.getView().findViewById(R.id.start_route_button).getVisibility() == View.VISIBLE;
    }

    /**
     * Pulls the list down. Robolectric never ends the spinner's view animation, whose end hands the
     * pull to the refresh listener, so the listener the pull reaches is called here.
     */
    private void pullToRefresh(PoolFragment pool) throws Exception {
        SwipeRefreshLayout swipe = pool.getView().findViewById(R.id.swipeRefreshLayout);
        // mListener is SwipeRefreshLayout's private listener field, reached by reflection because
        // the pull never gets there under Robolectric.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    /**
     * Searches every trip of every route the backend holds for the user and returns the first one
     * with that tripId.
     */
    private JsonObject backendTrip(long userId, long tripId) {
        for (JsonElement route : backend.routes(userId)) {
            for (JsonElement trip : route.getAsJsonObject().getAsJsonArray("trips")) {
                if (trip.getAsJsonObject().get("tripId").getAsLong() == tripId) {
                    return trip.getAsJsonObject();
                }
            }
        }
        // Fails the test outright when no route holds the trip.
        throw new AssertionError("no trip " + tripId);
    }

    /**
     * Keeps the backend's order of calls, so callers can compare sequences.
     */
    private static List<String> names(JsonArray calls) {
        List<String> names = new ArrayList<>();
        for (JsonElement call : calls) {
            names.add(call.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void theDriverAddsTheSelectedPoolCallsToTheCurrentTripAndIsBackOnTheRoute() throws Exception {
        MainActivity main = loginWithRoutes();
        PoolFragment pool = openPool(main);
        assertEquals("Pool", main.getTitle().toString());
        // Two pool trips with their calls, and nothing selected yet.
        assertEquals(List.of("# Pool Riga North (POOL-1)", "Elvi Purvciems", "Top Imanta", "Lats Ziepniekkalns",
                "# Pool Jelgava (POOL-2)", "Aibe Jelgava", "Citro Ozolnieki"), rows(pool));
        // Row 2 is "Top Imanta", the second call of the first pool trip, which is why the date is
        // read from calls[1] of trips[0].
        View topImanta = row(poolList(pool), 2);
        assertEquals("Kurzemes prospekts 1, Riga", text(topImanta, R.id.actual_route_detail_address));
        // The expected date uses the device locale's "d MMM HH:mm" format of the backend
        // timestamp, and the caption and value views are joined with a space.
        assertEquals("Delivery " + new SimpleDateFormat("d MMM HH:mm", Locale.getDefault())
                        .format(new Date(backend.pool().getAsJsonArray("trips").get(0).getAsJsonObject()
                                .getAsJsonArray("calls").get(1).getAsJsonObject().get("startDateTimestamp").getAsLong())),
                text(topImanta, R.id.actual_route_detail_start_date_caption) + " " + text(topImanta, R.id.actual_route_detail_start_date));
        // With nothing selected, the create button stays hidden.
        assertFalse(createButtonShown(main, pool));

        // A tap selects nothing; a long press selects the call, another one the whole trip of the
        // header instead.
        topImanta.performClick();
        assertEquals("Press and hold to select", ShadowToast.getTextOfLatestToast());
        longPress(pool, 2);
        assertTrue(createButtonShown(main, pool));
        assertEquals("Top Imanta *", rows(pool).get(2));
        // Row 4 is the Jelgava header; long-pressing it selects both of its calls and leaves Top
        // Imanta unmarked.
        longPress(pool, 4);
        assertEquals(List.of("# Pool Riga North (POOL-1)", "Elvi Purvciems", "Top Imanta", "Lats Ziepniekkalns",
                "# Pool Jelgava (POOL-2)", "Aibe Jelgava *", "Citro Ozolnieki *"), rows(pool));
        // Long-pressing a selected call clears that one call; Aibe Jelgava stays selected, so the
        // button is still shown.
        longPress(pool, 6);
        assertEquals("Citro Ozolnieki", rows(pool).get(6));
        assertTrue(createButtonShown(main, pool));

        // The current trip T-2001 starts today: the call joins it, before its return to the DC.
        pool.getView().findViewById(R.id.start_route_button).performClick();
        waitFor(() -> current(main) instanceof ActualRouteFragment);
        // The backend inserted Aibe Jelgava just before the trip's return call, which stays last.
        assertEquals(List.of("Central DC Riga", "Rimi Centrs", "Maxima Teika", "Valmiera Dairy (loading)",
                "Cesis Market (unloading)", "Aibe Jelgava", "Central DC Riga (return)"), names(backendTrip(101, 2001).getAsJsonArray("calls")));
        // Only the added call leaves the pool; the call that was deselected stays there.
        assertFalse(backend.pool().toString().contains("Aibe Jelgava"));
        assertTrue(backend.pool().toString().contains("Citro Ozolnieki"));
        // Call 3211 (Aibe Jelgava) is now stored locally under trip 2001.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL c JOIN ACTUAL_ROUTE_TRIP t ON t._id = c.INTERNAL_TRIP_ID"
                + " WHERE c.CALL_ID = 3211 AND t.TRIP_ID = 2001"));
        // startsWith, since the route list goes on with the route's later trips after T-2001.
        assertTrue(callNames(routeList(main)).startsWith("Central DC Riga, Rimi Centrs, Maxima Teika, Valmiera Dairy (loading), "
                + "Cesis Market (unloading), Aibe Jelgava, Central DC Riga (return), "));
    }

    /**
     * A long press on the call's row shows the remove control; its child tagged "button" is the
     * part that takes the tap.
     */
    private void removeFromTheRoute(MainActivity main, String callName) {
        assertTrue(callRow(routeList(main), callName).performLongClick());
        idle();
        main.findViewById(R.id.remove_call_button).findViewWithTag("button").performClick();
        idle();
    }

    @Test
    public void withoutACurrentTripTheSelectedTripOfThePoolBecomesANewTrip() throws Exception {
        // The subcontractor gives both stops of the pool-made trip back: no trip is left.
        MainActivity main = loginAsSubcontractor();
        removeFromTheRoute(main, "Top Jugla");
        // Waits for the first removal to reach the local database before starting the second.
        waitFor(() -> count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3102") == 0);
        removeFromTheRoute(main, "Elvi Ciekurkalns");
        // After the second removal no trip is stored locally.
        waitFor(() -> count("ACTUAL_ROUTE_TRIP") == 0);

        PoolFragment pool = openPool(main);
        // Both returned calls are back in the first pool trip, which now has five calls.
        assertEquals(List.of("# Pool Riga North (POOL-1)", "Elvi Ciekurkalns", "Elvi Purvciems", "Top Jugla", "Top Imanta",
                "Lats Ziepniekkalns", "# Pool Jelgava (POOL-2)", "Aibe Jelgava", "Citro Ozolnieki"), rows(pool));
        // Row 0 selects the whole Riga North trip; the long press on row 4 then takes Top Imanta
        // back out, leaving four calls.
        longPress(pool, 0);
        longPress(pool, 4);
        pool.getView().findViewById(R.id.start_route_button).performClick();
        waitFor(() -> current(main) instanceof ActualRouteFragment);

        // The subcontractor is user 102; the new trip is the first trip of that user's first
        // route.
        JsonObject trip = backend.routes(102).get(0).getAsJsonObject().getAsJsonArray("trips").get(0).getAsJsonObject();
        assertTrue(trip.get("createdFromPool").getAsBoolean());
        assertEquals("Pool Riga North", trip.get("name").getAsString());
        // The name comes from the pool trip, and the truck from the subcontractor.
        assertEquals("SUB-77", trip.get("truck").getAsString());
        List<String> calls = names(trip.getAsJsonArray("calls"));
        // Compared as sets, because the backend decides the order; the next line checks that the
        // route list shows the same order.
        assertEquals(new TreeSet<>(List.of("Elvi Ciekurkalns", "Elvi Purvciems", "Top Jugla", "Lats Ziepniekkalns")), new TreeSet<>(calls));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = ? AND CREATED_FROM_POOL = 1", trip.get("tripId").getAsLong()));
        assertEquals(String.join(", ", calls), callNames(routeList(main)));
        // Only the deselected call is left in that pool trip.
        assertEquals(List.of("Top Imanta"), names(backend.pool().getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("calls")));
    }

    @Test
    public void callsTakenMeanwhileAreRefusedWithTheBackendsMessageAndARefreshShowsThePoolAsItIs() throws Exception {
        MainActivity main = loginWithRoutes();
        PoolFragment pool = openPool(main);
        // Row 5 is Aibe Jelgava in the Jelgava trip.
        longPress(pool, 5);
        // Meanwhile the office gives the Jelgava trip to another driver.
        backend.edit(state -> state.getAsJsonArray("pool").remove(1));

        pool.getView().findViewById(R.id.start_route_button).performClick();
        // The message is a toast, so the wait polls the latest toast text.
        waitFor(() -> "Unable to add the stops to the current trip".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays on the pool, keeps the selection and the button, and stores
        // no call locally.
        assertTrue(current(main) == pool);
        assertTrue(poolList(pool).isShown());
        assertTrue(createButtonShown(main, pool));
        assertEquals(0, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3211"));

        pullToRefresh(pool);
        // Four rows are the single remaining header plus its three calls.
        waitFor(() -> poolList(pool).getAdapter().getItemCount() == 4);
        assertEquals(List.of("# Pool Riga North (POOL-1)", "Elvi Purvciems", "Top Imanta", "Lats Ziepniekkalns"), rows(pool));
        // The selected call is gone after the refresh, so the button hides.
        assertFalse(createButtonShown(main, pool));
    }

    @Test
    public void aCurrentTripThatStartedMoreThanFourDaysAgoTakesNoCalls() throws Exception {
        // Puts the first trip's start five days back (5 × 86,400,000 ms), one day past the
        // four-day limit.
        backend.edit(state -> state.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("trips").get(0)
                .getAsJsonObject().addProperty("tripStartDateTimestamp", System.currentTimeMillis() - 5 * 86400000L));
        MainActivity main = loginWithRoutes();
        PoolFragment pool = openPool(main);
        // Row 1 is Elvi Purvciems.
        longPress(pool, 1);
        pool.getView().findViewById(R.id.start_route_button).performClick();
        // The refusal comes as a toast after idling, with no wait on the backend.
        idle();
        assertEquals("The current trip started more than 4 days ago", ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) == pool);
        // Lets any background jobs finish, so the pool count below is checked after them.
        waitForJobs();
        // The pool trip still has all three calls.
        assertEquals(3, backend.pool().getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("calls").size());
    }
}
