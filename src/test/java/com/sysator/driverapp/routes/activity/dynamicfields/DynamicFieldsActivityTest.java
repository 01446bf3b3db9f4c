/*
 * Tests the dynamic-fields forms along a route: the departure check at the DC, the arrival and
 * empties forms at the first delivery call, and the temperatures form at the next call. Each test
 * reaches a form through the base class's route steps, fills or breaks its inputs and presses
 * complete. It then checks either a refusal (screen still resumed, local status 2, button enabled)
 * or the move to the next activity's screen. Saved values are read back from the local SAVING_JSON
 * column and from the backend's served savingJson, matched by activityActionId.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.RemoteMessage;
import com.sysator.driverapp.R;
import com.sysator.driverapp.notifications.PapFirebaseMessagingService;
import com.sysator.driverapp.routes.activity.RouteActivityTestBase;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityFragment;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic fields of an activity, one input per field type, their wrappers and checks,
 * and the values saved and sent.
 */
public class DynamicFieldsActivityTest extends RouteActivityTestBase {

    /**
     * The form sets this error text on a field that fails its check, whether it is empty, above
     * its maximum or required by a confirmation.
     */
    private static final String INVALID = "Invalid value";

    /** The values the backend serves in the activity's saving, by activityActionId. */
    private JsonObject servedValue(long callActivityId, long activityActionId) {
        // The saving reaches the backend only with the completion, so this first waits for the
        // served status 3. savingJson is itself a JSON string, which is why it is parsed a second
        // time. A missing action id fails the test with the whole saving in the message.
        JsonObject saving = new JsonParser().parse(waitForServedFinished(callActivityId).get("savingJson").getAsString()).getAsJsonObject();
        for (JsonElement value : saving.getAsJsonArray("values")) {
            if (value.getAsJsonObject().get("activityActionId").getAsLong() == activityActionId) {
                return value.getAsJsonObject();
            }
        }
        throw new AssertionError("no value of " + activityActionId + " in " + saving);
    }

    /** The field's caption, or the confirmation's message, above it. */
    private static String caption(View field) {
        // The caption sits two levels up: the input's grandparent holds inputHint. For a confirmed
        // field, that hint shows the confirmation's message.
        View wrapper = (View) field.getParent().getParent();
        return ((TextView) wrapper.findViewById(R.id.inputHint)).getText().toString();
    }

    private static View helperIcon(View field) {
        // The helper icon lives in the same grandparent wrapper as the caption.
        return ((View) field.getParent().getParent()).findViewById(R.id.helper_icon);
    }

    private void assertRefused(Fragment activity, long callActivityId) {
        // A refused complete leaves the screen resumed, the status at 2 and the button enabled, so
        // the driver can correct the field and press complete again.
        assertTrue(activity.isResumed());
        assertEquals(2, localStatus(callActivityId));
        assertTrue(activity.getView().findViewById(R.id.start_route_button).isEnabled());
    }

    @Test
    public void departureCheckTakesANumberAConfirmedTextAndADateAndRefusesAMissingOrOutOfRangeValue() throws Exception {
        DynamicFieldsActivityFragment check = startRoute();
        EditText odometer = field(check, 7001), seal = field(check, 7002), loadingFinished = field(check, 7003);
        CheckBox sealed = check.getView().findViewById(R.id.inputCheckBox);

        assertEquals("Odometer (km)", caption(odometer));
        // The odometer takes signed whole numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, odometer.getInputType());
        // The seal number waits for the confirmation.
        assertEquals("The trailer is sealed with this seal", caption(seal));
        // The seal number stays disabled until the checkbox below confirms the seal.
        assertFalse(seal.isEnabled());
        // The date-time is read only, set to now, and its icon sets it to now again.
        assertFalse(loadingFinished.isEnabled());
        SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        // The form fills the date-time when it opens, so it is compared with the test's clock
        // within five seconds rather than exactly.
        assertTrue(Math.abs(shown.parse(loadingFinished.getText().toString()).getTime() - now) < 5000);
        loadingFinished.setText("01.02.2020 08:00:00");
        // After the text is overwritten with an old date, the icon puts back the current time.
        helperIcon(loadingFinished).performClick();
        assertTrue(Math.abs(shown.parse(loadingFinished.getText().toString()).getTime() - now) < 5000);

        // The mandatory odometer is empty.
        complete(check);
        assertEquals(INVALID, odometer.getError().toString());
        assertRefused(check, 4001);
        // Above its maximum of 999999.
        odometer.setText("1000000");
        // The old error is cleared so that the next assertion proves the second check set it anew.
        odometer.setError(null);
        complete(check);
        assertEquals(INVALID, odometer.getError().toString());
        assertRefused(check, 4001);
        // Confirmed, the seal number is required.
        odometer.setText("120500");
        sealed.setChecked(true);
        // Checking the confirmation enables the seal field and gives it its own hint.
        assertTrue(seal.isEnabled());
        assertEquals("Seal number", seal.getHint().toString());
        complete(check);
        assertEquals(INVALID, seal.getError().toString());
        assertRefused(check, 4001);

        seal.setText("SEAL-77");
        complete(check);
        waitForActivity(SimpleSsccScanningActivityFragment.class, 4002);
        assertEquals(3, localStatus(4001));
        // The local saving keeps each value with its actionTypeId, name and actionId. The match is
        // on the exact serialized entry, so it depends on the field order.
        assertTrue(localSaving(4001).contains("{\"activityActionId\":7002,\"value\":\"SEAL-77\",\"actionTypeId\":4,\"name\":\"Seal number\",\"actionId\":802}"));
        // s/activity/dynamicfields/complete carries the values.
        assertEquals("120500", servedValue(4001, 7001).get("value").getAsString());
        assertEquals("SEAL-77", servedValue(4001, 7002).get("value").getAsString());
        // The date-time is sent as epoch milliseconds of the shown text, which has second
        // precision.
        assertEquals(shown.parse(loadingFinished.getText().toString()).getTime(), servedValue(4001, 7003).get("value").getAsLong());
    }

    @Test
    public void arrivalTakesADecimalThroughThePrecisionDialogAChoiceAndReferencedValuesAndWarnsOutsideTheSoftLimits() throws Exception {
        onWifi();
        DynamicFieldsActivityFragment arrival = driveToRimi();
        EditText temperature = field(arrival, 7004), odometerAtDeparture = field(arrival, 7006);
        Spinner unloadingPlace = spinner(arrival, 7005);

        // The trip's last odometer, from the departure check of the DC call.
        assertEquals("120500", odometerAtDeparture.getText().toString());
        assertFalse(odometerAtDeparture.isEnabled());
        assertEquals("Select…", unloadingPlace.getSelectedItem());
        // getSelectedItem returns the placeholder, so the placeholder is one of the four adapter
        // items.
        assertEquals(4, unloadingPlace.getCount());

        // The field's picture opens in the viewer.
        helperIcon(temperature).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The picture opens through a generic view intent of any image type.
        assertEquals("image/*", viewer.getType());

        // The decimal takes one digit after the dot, through its dialog.
        temperature.performClick();
        Dialog precision = ShadowDialog.getLatestDialog();
        EditText whole = precision.findViewById(R.id.number_before_dot), decimals = precision.findViewById(R.id.number_after_dot);
        ((android.app.AlertDialog) precision).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("This field is required", whole.getError().toString());
        whole.setText("8");
        ((android.app.AlertDialog) precision).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("This field is required", decimals.getError().toString());
        decimals.setText("57");
        // The after-dot input keeps one digit, so typing 57 leaves 5.
        assertEquals("5", decimals.getText().toString());
        ((android.app.AlertDialog) precision).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(precision.isShowing());
        // The two parts join with a dot into the field.
        assertEquals("8.5", temperature.getText().toString());

        // The unloading place must be chosen.
        complete(arrival);
        // A spinner's error is set on its selected view, not on the spinner.
        assertEquals(INVALID, ((TextView) unloadingPlace.getSelectedView()).getError().toString());
        assertRefused(arrival, 4005);
        unloadingPlace.setSelection(2);
        // idle lets the selection listener run before complete reads the choice.
        idle();

        // 8.5 is above the usual 6 (the limits read back from the stored information as decimals): asked, and kept on the screen when cancelled.
        complete(arrival);
        // The soft limits only warn. Answering negative keeps the form, and confirming the same
        // message completes it.
        answer("Chilled temperature: 8.5 is outside the usual range 0.0 to 6.0", DialogInterface.BUTTON_NEGATIVE);
        assertRefused(arrival, 4005);
        complete(arrival);
        confirm("Chilled temperature: 8.5 is outside the usual range 0.0 to 6.0");

        SimpleSsccScanningActivityFragment unloading = waitForActivity(SimpleSsccScanningActivityFragment.class, 4006);
        assertEquals("8.5", servedValue(4005, 7004).get("value").getAsString());
        JsonObject place = servedValue(4005, 7005);
        // The choice is sent as its option value, with the shown label in valueDescription.
        assertEquals("8102", place.get("value").getAsString());
        assertEquals("Ramp 2", place.get("valueDescription").getAsString());
        assertEquals("120500", servedValue(4005, 7006).get("value").getAsString());

        // The empties form shows the unloading place chosen at this call.
        scan(unloading, PALLET_1);
        scan(unloading, PALLET_2);
        scan(unloading, PALLET_3);
        complete(unloading);
        DynamicFieldsActivityFragment empties = waitForActivity(DynamicFieldsActivityFragment.class, 4007);
        // The empties form references the unloading place chosen in the arrival form of this same
        // call.
        assertEquals("8102", field(empties, 7008).getText().toString());
        field(empties, 7007).setText("3");
        complete(empties);
        waitForActivity(SignatureActivityFragment.class, 4008);
        assertEquals("8102", servedValue(4007, 7008).get("value").getAsString());
        assertEquals("3", servedValue(4007, 7007).get("value").getAsString());
    }

    /**
     * The backend state is edited before login, so the routes served from the start have one fewer
     * setting on the first field of the arrival form.
     */
    @Test
    public void aValueAboveTheOnlySoftLimitIsWarnedAbout() throws Exception {
        // The usual range of the chilled temperature at Rimi Centrs has its maximum only.
        backend.edit(state -> state.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("trips").get(0)
                .getAsJsonObject().getAsJsonArray("calls").get(1).getAsJsonObject().getAsJsonArray("activities").get(1)
                .getAsJsonObject().getAsJsonObject("activityInformation").getAsJsonArray("fields").get(0)
                .getAsJsonObject().getAsJsonArray("settings").remove(1));
        DynamicFieldsActivityFragment arrival = driveToRimi();
        field(arrival, 7004).setText("8.5");
        spinner(arrival, 7005).setSelection(2);
        idle();

        complete(arrival);
        // With the minimum gone, nothing is printed in its place, which leaves two spaces before
        // "to".
        confirm("Chilled temperature: 8.5 is outside the usual range  to 6.0");
        waitForActivity(SimpleSsccScanningActivityFragment.class, 4006);
    }

    @Test
    public void loggerTemperaturesOlderThanTenMinutesAreFilledInWithAWarning() throws Exception {
        departFromTheDc();
        // The logger registered at the DC reports temperatures taken 20 minutes ago.
        String reading = "{\"deviceId\":\"" + LOGGER + "\",\"userId\":101,\"chilledTemperature\":4.5,"
                + "\"frozenTemperature\":-17.0,\"recordingTime\":" + (System.currentTimeMillis() - 20 * 60000L) + "}";
        // Builds the messaging service and feeds it a TEMPERATURE_SUBSCRIPTION message whose body
        // is the reading, as a push from the backend would arrive.
        Robolectric.buildService(PapFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("driverapp@fcm.googleapis.com")
                        .addData("notificationType", "TEMPERATURE_SUBSCRIPTION").addData("body", reading).build());
        // The reading is stored under the logger's device id, and the later form reads it from
        // there.
        waitFor(() -> count("CALL_TEMPERATURE_DATA WHERE DEVICE_ID = ?", LOGGER) == 1);

        arriveAt("Maxima Teika");
        // The next call has its own driving, delay reason and logger binding before the
        // temperatures form. The binding scans the same logger that the reading names.
        complete(waitForActivity(DrivingActivityFragment.class, 4011));
        DynamicFieldsActivityFragment delayReason = waitForActivity(DynamicFieldsActivityFragment.class, 4012);
        spinner(delayReason, 7009).setSelection(1);
        complete(delayReason);
        SimpleSsccScanningActivityFragment binding = waitForActivity(SimpleSsccScanningActivityFragment.class, 4013);
        scan(binding, LOGGER);
        complete(binding);

        DynamicFieldsActivityFragment temperatures = waitForActivity(DynamicFieldsActivityFragment.class, 4014);
        // The warning appears as soon as the form opens because the reading is twenty minutes old.
        // The values are still filled in.
        confirm("The temperatures are outdated");
        assertEquals("4.5", field(temperatures, 7010).getText().toString());
        // The frozen value keeps its single decimal, -17.0, as the message gave it.
        assertEquals("-17.0", field(temperatures, 7011).getText().toString());
    }
}
