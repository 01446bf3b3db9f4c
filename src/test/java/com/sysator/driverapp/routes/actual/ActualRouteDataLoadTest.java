/*
 * Checks that the phone's SQLite tables follow the test backend's route data. Storage permission
 * is denied before login, the permission request is answered, and the test waits for the download.
 * It then counts the stored routes, trips, calls and their child rows. Next it changes the
 * backend's state through backend.edit, triggers a refresh by calling the SwipeRefreshLayout's
 * listener, and waits for each change to land. The changes checked are an edited call updated in
 * its own row, a removed call gone with its activities, route version bumps, and a route dropped
 * from the answer being finished locally. Helpers find objects in the Gson state by id and read
 * internal row ids through a database handle opened per call.
 */
package com.sysator.driverapp.routes.actual;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static com.sysator.driverapp.routes.actual.RouteListScreen.callNames;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routes are downloaded after login once the storage-permission step answers, and again
 * on pull to refresh, which syncs what changed on the backend in between.
 */
public class ActualRouteDataLoadTest extends AppTestBase {

    /**
     * Both strings take the call's backend id as the ? argument. CALL_ID is a subquery giving the
     * internal _id, which child tables store as INTERNAL_CALL_ID, so assertions can be written
     * with backend ids alone.
     */
    private static final String CALL = "ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = ?";
    private static final String CALL_ID = "(SELECT _id FROM ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = ?)";

    /**
     * A linear search returning the first element whose key, read as a long, equals id. A missing
     * object fails the test with the key and id in the message.
     */
    private static JsonObject find(JsonArray array, String key, long id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    /**
     * Always looks inside route 1001, the only route these edits touch.
     */
    private static JsonObject trip(JsonObject state, long tripId) {
        return find(find(state.getAsJsonArray("routes"), "routeId", 1001).getAsJsonArray("trips"), "tripId", tripId);
    }

    /**
     * Opens the app's database by name for one query and closes it in finally, so no handle stays
     * open across the later refreshes.
     */
    private long internalCallId(long callId) {
        SQLiteDatabase db = app.openOrCreateDatabase("pap-app-db", 0, null);
        try {
            return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + CALL, new String[]{String.valueOf(callId)});
        } finally {
            db.close();
        }
    }

    /**
     * Pulls the list down. Robolectric never ends the spinner's view animation, whose end hands the
     * pull to the refresh listener, so the listener the pull reaches is called here.
     */
    private void pullToRefresh(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // Reads the support library's private mListener field by reflection. A renamed field fails
        // here with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs the main looper so the work the refresh posted gets started.
        idle();
    }

    @Test
    public void downloadStoresTheRoutesAndEachRefreshSyncsTheBackendsChanges() throws Exception {
        // Denied before login, so login has to ask for the permission and the download waits on
        // the answer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login();
        waitForJobs();
        // Even with all jobs drained, nothing is stored before the permission request is answered.
        assertEquals(0, count("ACTUAL_ROUTE"));

        // The driver refuses the storage permission: the routes are downloaded all the same.
        assertEquals(126, shadowOf(main).getLastRequestedPermission().requestCode);
        // Answers the request with the code it was asked with and a denial.
        main.onRequestPermissionsResult(126, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Polls until all three routes are stored, then drains the jobs so the child rows are
        // written before they are counted.
        waitFor(() -> count("ACTUAL_ROUTE") == 3);
        waitForJobs();
        assertEquals(1, count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND USER_ID = 101 AND STATUS_ID = 3"));
        assertEquals(4, count("ACTUAL_ROUTE_TRIP"));
        assertEquals(13, count("ACTUAL_ROUTE_TRIP_CALL"));
        assertEquals(7, count("ACTUAL_ROUTE_TRIP_CUSTOM_FIELD WHERE INTERNAL_TRIP_ID = (SELECT _id FROM ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2001)"));
        // Call 3002 is bound to the CALL_ID subquery's parameter, giving its nine custom fields,
        // seven activities and three transport units.
        assertEquals(9, count("ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD WHERE INTERNAL_CALL_ID = " + CALL_ID, 3002));
        assertEquals(7, count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE INTERNAL_CALL_ID = " + CALL_ID, 3002));
        assertEquals(3, count("ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT WHERE INTERNAL_CALL_ID = " + CALL_ID, 3002));
        assertEquals(2, count("ACTUAL_ROUTE_CALL_FREIGHT WHERE INTERNAL_CALL_ID = " + CALL_ID, 3003));
        assertEquals(4, count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM WHERE INTERNAL_CALL_ACTIVITY_ID ="
                + " (SELECT _id FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = 4009)"));
        RecyclerView list = routeList(main);
        assertEquals("Central DC Riga, Rimi Centrs, Maxima Teika, Valmiera Dairy (loading), Cesis Market (unloading), "
                + "Central DC Riga (return), Central DC Riga, Rimi Mols, Central DC Riga (return)", callNames(list));
        // The internal id is taken before the edit, so an in-place update can later be told from a
        // delete followed by an insert.
        long maximaId = internalCallId(3003);

        // The planner edits a planned call and takes another one away.
        backend.edit(state -> {
            JsonObject maxima = find(trip(state, 2001).getAsJsonArray("calls"), "callId", 3003);
            maxima.addProperty("name", "Maxima Teika XL");
            maxima.addProperty("version", 2);
            for (JsonElement field : maxima.getAsJsonArray("customFields")) {
                if ("STOP_TEXT".equals(field.getAsJsonObject().get("name").getAsString())) {
                    field.getAsJsonObject().addProperty("value", "Ramp 3.");
                }
            }
            // Drops the second of the call's two freights; afterwards only the one named
            // Vegetables is expected.
            maxima.getAsJsonArray("freights").remove(1);
            JsonArray calls = trip(state, 2002).getAsJsonArray("calls");
            calls.remove(find(calls, "callId", 3012));
        });
        pullToRefresh(main);
        // The spinner is not left running once the listener's work has started.
        assertEquals(false, ((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The sync runs off the main thread, so the test polls the list for the new name instead
        // of asserting at once.
        waitFor(() -> callNames(list).contains("Maxima Teika XL"));
        assertEquals("Central DC Riga, Rimi Centrs, Maxima Teika XL, Valmiera Dairy (loading), Cesis Market (unloading), "
                + "Central DC Riga (return), Central DC Riga, Central DC Riga (return)", callNames(list));
        // Updated in place: the same row, its freights replaced.
        assertEquals(maximaId, internalCallId(3003));
        assertEquals(1, count(CALL + " AND NAME = 'Maxima Teika XL' AND VERSION = 2", 3003));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD WHERE INTERNAL_CALL_ID = " + CALL_ID
                + " AND NAME = 'STOP_TEXT' AND VALUE = 'Ramp 3.'", 3003));
        assertEquals(1, count("ACTUAL_ROUTE_CALL_FREIGHT WHERE INTERNAL_CALL_ID = " + CALL_ID + " AND NAME = 'Vegetables'", 3003));
        // The whole freight table now holds that one row, so the dropped freight was deleted, not
        // just unlinked.
        assertEquals(1, count("ACTUAL_ROUTE_CALL_FREIGHT"));
        // The removed call goes with its activities.
        assertEquals(0, count(CALL, 3012));
        // Activities 4032 and 4033 of call 3012 were deleted with it.
        assertEquals(0, count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID IN (4032, 4033)"));

        // The planner gives the route a new version and takes the second trip's calls away. The
        // route keeps each version, and the trip, left without calls, its one custom field.
        backend.edit(state -> {
            // Trip 2002 is given an empty calls array rather than being removed, so the trip row
            // stays.
            find(state.getAsJsonArray("routes"), "routeId", 1001).addProperty("version", 2);
            trip(state, 2002).add("calls", new JsonArray());
        });
        pullToRefresh(main);
        // Each version bump is waited for before the next edit, so both refreshes are known to
        // have been applied.
        waitFor(() -> count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND VERSION = 2") == 1);
        backend.edit(state -> find(state.getAsJsonArray("routes"), "routeId", 1001).addProperty("version", 3));
        pullToRefresh(main);
        waitFor(() -> count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND VERSION = 3") == 1);
        assertEquals(0, count("ACTUAL_ROUTE_TRIP_CALL WHERE INTERNAL_TRIP_ID = (SELECT _id FROM ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2002)"));
        // The trip keeps its one custom field even with no calls left.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CUSTOM_FIELD WHERE INTERNAL_TRIP_ID = (SELECT _id FROM ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2002)"));

        // The route leaves the backend's answer: it is finished on the phone, and the list is empty.
        backend.edit(state -> state.getAsJsonArray("routes").remove(find(state.getAsJsonArray("routes"), "routeId", 1001)));
        pullToRefresh(main);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The route and both its trips are kept at STATUS_ID 5 rather than deleted.
        assertEquals(1, count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND STATUS_ID = 5"));
        assertEquals(2, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID IN (2001, 2002) AND STATUS_ID = 5"));
        assertEquals(main.getString(R.string.route_activity_title_no_routes), main.getTitle().toString());
        // The empty screen shows a distance of 0km and hides the start button.
        assertEquals("0km", text(main.findViewById(android.R.id.content), R.id.actual_route_distance));
        assertEquals(View.GONE, main.findViewById(R.id.start_route_button).getVisibility());
    }
}
