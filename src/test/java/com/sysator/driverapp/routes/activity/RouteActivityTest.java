/*
 * Covers the behaviour shared by every activity screen: the header, the activity overview, the
 * complete button's icon, Back with unsaved changes, and the last activity of the DC return call.
 * The helpers read the overview rows and the button icon through the resource IDs of the drawables
 * they were created from. The tests navigate with the base class's route helpers, then check both
 * the local database and the fake backend.
 */
package com.sysator.driverapp.routes.activity;

import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sysator.driverapp.routes.actual.RouteListScreen.callRow;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every activity screen has: the call's header and the overview of its activities, the
 * complete button, Back with unsaved changes, and the last activity of a DC end call.
 */
public class RouteActivityTest extends RouteActivityTestBase {

    /** The overview's rows as "sequence name status" (status by the row's circle). */
    private List<String> overview(Fragment activityScreen) {
        // Loaded in the background: wait for its last row.
        overviewRow(activityScreen, "Customer survey");
        // Reached only after overviewRow has found the last row, so every row is present when the
        // children are counted.
        ViewGroup overview = activityScreen.getView().findViewById(R.id.tripOverviewViewContent);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < overview.getChildCount(); i++) {
            View row = overview.getChildAt(i);
            // A row's status is read from the resource ID that created its circle background; any
            // drawable other than finished or started counts as planned.
            int circle = shadowOf(row.findViewById(R.id.split_details_activity_background).getBackground()).getCreatedFromResId();
            String status = circle == R.drawable.activity_circle_finished ? "finished"
                    : circle == R.drawable.activity_circle_started ? "started" : "planned";
            shown.add(text(row, R.id.split_details_activity_sequence) + " " + text(row, R.id.split_details_activity_name) + " " + status);
        }
        return shown;
    }

    private int completeIcon(Fragment activityScreen) {
        FloatingActionButton button = activityScreen.getView().findViewById(R.id.start_route_button);
        // The icon is identified by the resource ID its drawable was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private void tapOverviewRow(Fragment activityScreen, String activityName) {
        // The tap goes to the name view inside the row, not to the row itself.
        overviewRow(activityScreen, activityName).findViewById(R.id.split_details_activity_name).performClick();
        idle();
    }

    @Test
    public void screenShowsItsCallAndTheCallsActivitiesAndOpensAStartedOrFinishedOneFromThem() throws Exception {
        DynamicFieldsActivityFragment arrival = driveToRimi();

        assertEquals("T-2001", text(arrival.getView(), R.id.route_activity_header_route));
        assertEquals("Rimi Centrs", text(arrival.getView(), R.id.route_activity_header_call));
        assertEquals("Arrival", main.getTitle().toString());
        // A started activity shows the play icon on its complete button.
        assertEquals(R.drawable.ic_play_arrow_white_48dp, completeIcon(arrival));
        assertEquals(Arrays.asList("1 Drive to Rimi Centrs finished", "2 Arrival started", "3 Unload pallets planned",
                "4 Empties planned", "5 Receiver signature planned", "6 Delivery report planned", "7 Customer survey planned"),
                overview(arrival));

        // A planned activity does not open.
        ShadowToast.reset();
        // Tapping a planned activity keeps the same screen and shows no toast, which is why the
        // toasts were reset first.
        tapOverviewRow(arrival, "Unload pallets");
        assertTrue(current() == arrival);
        assertNull(ShadowToast.getLatestToast());

        // The finished driving opens, marked as done.
        tapOverviewRow(arrival, "Drive to Rimi Centrs");
        // Activity 4004 is the finished driving; its button shows a check mark.
        DrivingActivityFragment driving = waitForActivity(DrivingActivityFragment.class, 4004);
        assertEquals(R.drawable.ic_check_white_48dp, completeIcon(driving));
        // Leaving it for the started arrival tells that nothing was saved.
        tapOverviewRow(driving, "Arrival");
        // Leaving a finished activity for another one saves nothing and says so.
        assertEquals("Nothing was saved", ShadowToast.getTextOfLatestToast());
        waitForActivity(DynamicFieldsActivityFragment.class, 4005);
    }

    @Test
    public void backAsksToSaveOrDiscardUnsavedChanges() throws Exception {
        DynamicFieldsActivityFragment check = startRoute();

        // Nothing changed: back to the list at once.
        main.onBackPressed();
        // With no changes, Back returns to the list without a dialog.
        waitForRouteList();
        assertNoDialog();

        // Changed and discarded.
        callRow(routeList(main), "Central DC Riga").performClick();
        check = waitForActivity(DynamicFieldsActivityFragment.class, 4001);
        field(check, 7001).setText("120500");
        main.onBackPressed();
        idle();
        answer("You have unsaved changes. Save them?", DialogInterface.BUTTON_NEGATIVE);
        waitForRouteList();
        // Discarding leaves no local saving for activity 4001.
        assertNull(localSaving(4001));

        // Changed and saved on the phone: shown again when the activity opens again.
        callRow(routeList(main), "Central DC Riga").performClick();
        check = waitForActivity(DynamicFieldsActivityFragment.class, 4001);
        // The discarded value is not shown when the activity opens again.
        assertEquals("", field(check, 7001).getText().toString());
        field(check, 7001).setText("120500");
        main.onBackPressed();
        idle();
        answer("You have unsaved changes. Save them?", DialogInterface.BUTTON_POSITIVE);
        waitForRouteList();
        // Saving stores the form as JSON on the phone; local status 2 is what the test expects
        // after a save on the phone.
        assertTrue(localSaving(4001).contains("\"value\":\"120500\""));
        assertEquals(2, localStatus(4001));

        callRow(routeList(main), "Central DC Riga").performClick();
        check = waitForActivity(DynamicFieldsActivityFragment.class, 4001);
        // The saved value is filled back into the field.
        assertEquals("120500", field(check, 7001).getText().toString());
    }

    @Test
    public void theLastActivityOfTheDcEndCallAsksBeforeFinishingTheTripWithDeliveriesLeft() throws Exception {
        departFromTheDc();
        arriveAt("Central DC Riga (return)");
        // Completing the return driving (4021) opens the return form (4022).
        complete(waitForActivity(DrivingActivityFragment.class, 4021));
        DynamicFieldsActivityFragment returnForm = waitForActivity(DynamicFieldsActivityFragment.class, 4022);
        field(returnForm, 7013).setText("120800");

        // Not now: the form is kept on the phone and the trip goes on.
        complete(returnForm);
        // Declining keeps the form on the phone with local status 2, and trip 2001 stays at status
        // 4.
        answer("Some deliveries of this stop are not finished. Mark them all as done?", DialogInterface.BUTTON_NEGATIVE);
        waitForRouteList();
        assertEquals(2, localStatus(4022));
        assertTrue(localSaving(4022).contains("\"value\":\"120800\""));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2001 AND STATUS_ID = 4"));

        callRow(routeList(main), "Central DC Riga (return)").performClick();
        returnForm = waitForActivity(DynamicFieldsActivityFragment.class, 4022);
        assertEquals("120800", field(returnForm, 7013).getText().toString());
        complete(returnForm);
        // Confirming this time finishes the last activity.
        confirm("Some deliveries of this stop are not finished. Mark them all as done?");

        // The trip finishes; the route goes on, with the trip T-2002 planned.
        waitForRouteList();
        // After the confirmation the activity's local status is 3, and the unfinished call 3006 is
        // marked with status 3 too.
        assertEquals(3, localStatus(4022));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3006 AND STATUS_ID = 3"));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2001 AND STATUS_ID = 5"));
        assertEquals(1, count("ACTUAL_ROUTE WHERE ROUTE_ID = 1001 AND STATUS_ID = 4"));
        // The next trip, T-2002, takes status 3.
        assertEquals(1, count("ACTUAL_ROUTE_TRIP WHERE TRIP_ID = 2002 AND STATUS_ID = 3"));
        // Waits until the backend has received activity 4022 as finished before reading its
        // routes.
        waitForServedFinished(4022);
        JsonObject route = null;
        // Keeps the served route whose routeId is 1001.
        for (JsonElement served : backend.routes(101)) {
            route = served.getAsJsonObject().get("routeId").getAsLong() == 1001 ? served.getAsJsonObject() : route;
        }
        // The backend holds the same route and trip statuses as the local tables.
        assertEquals(4, route.get("statusId").getAsLong());
        assertEquals(5, route.getAsJsonArray("trips").get(0).getAsJsonObject().get("statusId").getAsLong());
    }
}
