/*
 * Drives two temperature-logger flows through the app's screens under Robolectric. A logger
 * scanned in the departure call's registration activity leads to a subscription request to the
 * fake backend. A pushed TEMPERATURE_SUBSCRIPTION message, handled by the Firebase messaging
 * service, is stored and then shown in the dynamic fields of a later call. The private helpers
 * find the current screen by fragment type, confirm the latest dialog, press an activity's
 * complete button, collect a form's inputs in layout order and submit a barcode with the done
 * action. Both tests start from startRouteAndRegisterTheLogger, which leaves the app on the report
 * activity after registration.
 */
package com.sysator.driverapp.routes.temperatures;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.notifications.PapFirebaseMessagingService;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;
import com.sysator.driverapp.routes.activity.report.ReportActivityFragment;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityFragment;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Temperatures of the scanned loggers: subscribed after the scanning that asks for it, pushed and
 * stored, and filled into the dynamic fields of the call the logger is bound to.
 */
public class TemperaturesTest extends AppTestBase {

    /**
     * The same logger code is scanned at registration and again at binding, and the pushed message
     * and the stored row use it as the device id.
     */
    private static final String LOGGER = "00047500010000090017";

    /**
     * The lambda returns null while another screen is shown, so waitFor keeps polling; the cast
     * then gives the typed screen.
     */
    private <T extends Fragment> T waitForScreen(MainActivity main, Class<T> type) {
        return type.cast(waitFor(() -> type.isInstance(current(main)) ? current(main) : null));
    }

    /**
     * Presses the positive button of the last dialog shown, as for the start-trip and arrival
     * questions; that dialog has to be an AlertDialog.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Each activity screen's complete button carries the id start_route_button and is looked up in
     * the fragment's own view.
     */
    private void complete(Fragment activity) {
        activity.getView().findViewById(R.id.start_route_button).performClick();
        idle();
    }

    /**
     * The walk is depth-first in child order, so the list follows the order of the fields on
     * screen; a matching input is collected and its children are not visited.
     */
    private static void inputs(View view, List<View> found) {
        if (view instanceof EditText || view instanceof CheckBox || view instanceof Spinner) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                inputs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The indexes the tests use (0, 1, 2) depend on the order of the fields in
     * dynamicFieldsContent.
     */
    private List<View> inputs(Fragment dynamicFields) {
        List<View> found = new ArrayList<>();
        inputs(dynamicFields.getView().findViewById(R.id.dynamicFieldsContent), found);
        return found;
    }

    /**
     * The done editor action submits the typed code as a scan, and idle lets the screen handle it.
     */
    private void scan(Fragment scanning, String barcode) {
        EditText input = scanning.getView().findViewById(R.id.barcode);
        input.setText(barcode);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Starts the route and scans the logger in the departure call's registration activity. */
    private MainActivity startRouteAndRegisterTheLogger() throws Exception {
        MainActivity main = login();
        waitForJobs();
        click(main, R.id.start_route_button);
        confirm();

        // The departure check's first three inputs are filled in order, a text, a checked box and
        // another text, before completing it.
        Fragment departureCheck = waitForScreen(main, DynamicFieldsActivityFragment.class);
        List<View> fields = inputs(departureCheck);
        ((EditText) fields.get(0)).setText("120500");
        ((CheckBox) fields.get(1)).setChecked(true);
        ((EditText) fields.get(2)).setText("SEAL-77");
        complete(departureCheck);

        // This registration scan is the one that leads to a subscription; reaching the report
        // screen shows that registration completed.
        Fragment registration = waitForScreen(main, SimpleSsccScanningActivityFragment.class);
        scan(registration, LOGGER);
        complete(registration);
        waitForScreen(main, ReportActivityFragment.class);
        return main;
    }

    @Test
    public void scannedLoggersAreSubscribedWhereTheProcessAsksForIt() throws Exception {
        startRouteAndRegisterTheLogger();

        // The subscription arrives in the background, so this polls the fake backend; the request
        // names the departure call 3001, only the scanned logger and the logged-in user 101.
        waitFor(() -> backend.temperatureSubscriptions().size() == 1);
        JsonObject subscription = backend.temperatureSubscriptions().get(0).getAsJsonObject();
        assertEquals(3001, subscription.get("callId").getAsLong());
        assertEquals(LOGGER, subscription.getAsJsonArray("deviceIds").get(0).getAsString());
        assertEquals(1, subscription.getAsJsonArray("deviceIds").size());
        assertEquals(101, subscription.get("userId").getAsLong());
    }

    @Test
    public void pushedTemperaturesAreStoredAndFilledInAtTheCallTheLoggerIsBoundTo() throws Exception {
        MainActivity main = startRouteAndRegisterTheLogger();
        // The push is sent only after the subscription has reached the backend.
        waitFor(() -> backend.temperatureSubscriptions().size() == 1);

        // The body carries the logger's id, user 101, chilled 3.5 and frozen -18.5, and the
        // current time in milliseconds as the recording time.
        String body = "{\"deviceId\":\"" + LOGGER + "\",\"userId\":101,\"chilledTemperature\":3.5,"
                + "\"frozenTemperature\":-18.5,\"recordingTime\":" + System.currentTimeMillis() + "}";
        // Robolectric builds and creates the service, and onMessageReceived is called directly;
        // the notificationType entry selects the temperature handling.
        Robolectric.buildService(PapFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("driverapp@fcm.googleapis.com")
                        .addData("notificationType", "TEMPERATURE_SUBSCRIPTION").addData("body", body).build());
        // The reading must be stored once, under its device and user, with the numbers that were
        // sent.
        waitFor(() -> count("CALL_TEMPERATURE_DATA WHERE DEVICE_ID = ? AND USER_ID = 101 AND CHILLED_TEMPERATURE = 3.5"
                + " AND FROZEN_TEMPERATURE = -18.5", LOGGER) == 1);

        // Completes the report screen left by the registration, which leads back to the route
        // list.
        complete(current(main));
        ActualRouteFragment routes = waitForScreen(main, ActualRouteFragment.class);
        openCall(routes, "Maxima Teika");

        // At Maxima Teika the driving activity comes first, then a delay-reason form whose spinner
        // gets its second entry (index 1).
        complete(waitForScreen(main, DrivingActivityFragment.class));
        Fragment delayReason = waitForScreen(main, DynamicFieldsActivityFragment.class);
        ((Spinner) inputs(delayReason).get(0)).setSelection(1);
        complete(delayReason);

        // The second scan of the same logger binds it to this call; the next dynamic-fields screen
        // has to be a new fragment, hence the identity check against delayReason.
        Fragment binding = waitForScreen(main, SimpleSsccScanningActivityFragment.class);
        scan(binding, LOGGER);
        complete(binding);

        Fragment temperatures = waitFor(() -> current(main) != delayReason && current(main) instanceof DynamicFieldsActivityFragment
                ? current(main) : null);
        List<View> fields = inputs(temperatures);
        // The first two inputs show the stored chilled and frozen values as text.
        assertEquals("3.5", ((EditText) fields.get(0)).getText().toString());
        assertEquals("-18.5", ((EditText) fields.get(1)).getText().toString());
        // The binding scan asks for no subscription.
        waitForJobs();
        // There is still one subscription: waitForJobs lets any queued request run before the
        // count.
        assertEquals(1, backend.temperatureSubscriptions().size());
    }

    /** Taps the call's row in the route list and confirms the arrival. */
    private void openCall(ActualRouteFragment routes, String name) {
        RecyclerView list = routes.getView().findViewById(R.id.actualRouteListView);
        // The list is measured and laid out at 1080 by 20000 px by hand so all rows are attached
        // as children without scrolling. The row with the matching name is tapped and the arrival
        // confirmed; if no row matches, the test fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView callName = list.getChildAt(i).findViewById(R.id.actual_route_detail_name);
            if (callName != null && name.contentEquals(callName.getText())) {
                list.getChildAt(i).performClick();
                idle();
                confirm();
                return;
            }
        }
        throw new AssertionError("no call " + name);
    }
}
