/*
 * Checks the delay SMS screen opened from a call's reveal menu. The typed minutes go into the
 * delay SMS type's template, the SMS app is started with ACTION_SENDTO to the stop's number, and
 * the sent text is reported to the backend. send fills the minutes field and submits it through
 * the keyboard's send action or the button. nextStarted idles first so that posted work has run.
 * The second test covers the cases that send nothing: rejected minutes, a missing delay template
 * and a stop without a phone number.
 */
package com.sysator.driverapp.routes.sms;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static com.sysator.driverapp.routes.actual.RouteListScreen.chooseOption;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A delay SMS to a stop from its reveal menu: the minutes, the text made of the SMS type's
 * template, the SMS app opened with it and the sent SMS reported to the backend.
 */
public class SmsDelayTest extends AppTestBase {

    /** Types the minutes and sends them from the keyboard or with the button. */
    private void send(Fragment sms, String minutes, boolean fromKeyboard) {
        EditText input = sms.getView().findViewById(R.id.minutes_delayed);
        input.setText(minutes);
        if (fromKeyboard) {
            // Fires the field's editor action the way the keyboard's send key would.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        } else {
            sms.getView().findViewById(R.id.sendSms).performClick();
        }
        // Lets the work posted by the submit run before the test reads a started activity, a field
        // error or a toast.
        idle();
    }

    /** The next activity the app started, skipping none. */
    private Intent nextStarted(MainActivity main) {
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theDelayIsTextedToTheStopsPhoneThroughTheSmsAppAndReported() throws Exception {
        MainActivity main = loginWithRoutes();
        chooseOption(main, "Rimi Centrs", R.id.sms_button);
        Fragment sms = current(main);
        assertTrue(sms instanceof SmsDelayFragment);
        assertEquals("SMS", main.getTitle().toString());
        assertEquals("Rimi Centrs", text(sms.getView(), R.id.route_activity_header_call));
        assertEquals("T-2001", text(sms.getView(), R.id.route_activity_header_route));

        // Taken before sending, so that the reported send time can be bounded from below.
        long before = System.currentTimeMillis();
        send(sms, "25", true);
        Intent smsApp = nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, smsApp.getAction());
        assertEquals(Uri.parse("smsto:+37120000002"), smsApp.getData());
        String text = "Hello, your delivery Rimi Centrs is delayed by 25 minutes. Sorry for the inconvenience.";
        assertEquals(text, smsApp.getStringExtra("sms_body"));

        // The report reaches the backend asynchronously, so the test waits until exactly one has
        // arrived.
        waitFor(() -> backend.sentSms().size() == 1);
        JsonObject sent = backend.sentSms().get(0).getAsJsonObject();
        assertEquals(1, sent.get("smsTypeId").getAsLong());
        assertEquals(3002, sent.get("callId").getAsLong());
        assertEquals(text, sent.get("messageSent").getAsString());
        assertEquals(101, sent.get("userId").getAsLong());
        long sentAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(sent.get("dateSent").getAsString()).getTime();
        // dateSent holds whole seconds, so the lower bound drops the milliseconds of before:
        // 1700000000567 becomes 1700000000000.
        assertTrue(sentAt >= before / 1000 * 1000 && sentAt <= System.currentTimeMillis());

        // The send button does the same.
        send(sms, "2880", false);
        // 2880 is accepted, the top of the range that rejects 2881. The text is the same template
        // with the number swapped.
        assertEquals(text.replace("25", "2880"), nextStarted(main).getStringExtra("sms_body"));
        waitFor(() -> backend.sentSms().size() == 2);
    }

    @Test
    public void minutesOutOfRangeAStopWithoutPhoneAndNoDelayTemplateSendNothing() throws Exception {
        // The office keeps only the arrival SMS type.
        backend.edit(state -> {
            JsonArray types = state.getAsJsonArray("smsTypes");
            // Walks from the end so a removal does not shift the elements still to be checked.
            // Only the type with id 3 survives.
            for (int i = types.size() - 1; i >= 0; i--) {
                if (types.get(i).getAsJsonObject().get("id").getAsLong() != 3) {
                    types.remove(i);
                }
            }
        });
        MainActivity main = loginWithRoutes();
        chooseOption(main, "Rimi Centrs", R.id.sms_button);
        Fragment sms = current(main);
        EditText minutes = sms.getView().findViewById(R.id.minutes_delayed);

        // Empty, zero, one above 2880 and a number too large for an int must each set the error.
        for (String wrong : new String[]{"", "0", "2881", "99999999999"}) {
            // The error is cleared first, so each case proves that it sets the error itself.
            minutes.setError(null);
            send(sms, wrong, false);
            // The wrong value is the assertion message, naming the input that failed.
            assertEquals(wrong, app.getString(R.string.minutes_delayed_not_valid), String.valueOf(minutes.getError()));
        }
        send(sms, "15", false);
        // Valid minutes still send nothing, because the delay template is gone. The screen shows a
        // toast instead.
        assertEquals(app.getString(R.string.sms_not_found), ShadowToast.getTextOfLatestToast());

        // The DC call of the second trip has no phone number.
        main.onBackPressed();
        assertTrue(current(main) instanceof ActualRouteFragment);
        // The row is taken by position. The name assert guards that the list still puts this call
        // at position 8.
        View dcOfSecondTrip = row(routeList(main), 8);
        assertEquals("Central DC Riga", text(dcOfSecondTrip, R.id.actual_route_detail_name));
        assertTrue(dcOfSecondTrip.performLongClick());
        idle();
        // chooseOption would take the first row with a matching name, so the menu is opened by
        // hand on the row at position 8.
        main.findViewById(R.id.sms_button).findViewWithTag("button").performClick();
        send(current(main), "15", false);
        assertEquals(app.getString(R.string.number_not_found), ShadowToast.getTextOfLatestToast());

        // Neither case may have started the SMS app.
        assertNull(nextStarted(main));
        // Waiting for pending jobs first means a zero count shows that nothing was reported, not
        // that a report is still on its way.
        waitForJobs();
        assertEquals(0, backend.sentSms().size());
    }
}
