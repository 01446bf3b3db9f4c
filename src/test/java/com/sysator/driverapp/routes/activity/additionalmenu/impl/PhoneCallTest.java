/*
 * Checks the phone button in a call's reveal menu. For a call with a phone number, the button
 * starts a dial intent that carries the number. For a call without one, it shows a toast and
 * starts nothing. The list is reached by a plain login.
 */
package com.sysator.driverapp.routes.activity.additionalmenu.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.sysator.driverapp.routes.actual.RouteListScreen.chooseOption;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialer opened with a stop's phone number from its reveal menu.
 */
public class PhoneCallTest extends AppTestBase {

    @Test
    public void theDialerOpensWithTheStopsPhoneAndAStopWithoutPhoneSaysSo() throws Exception {
        MainActivity main = login();
        // The list rows exist only once the synced routes are stored, so the test waits for all
        // three routes and then for background jobs before it touches a row.
        waitFor(() -> count("ACTUAL_ROUTE") == 3);
        waitForJobs();

        chooseOption(main, "Rimi Centrs", R.id.phonecall_button);
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so the
        // assertNull at the end sees only what the second tap started.
        Intent dialer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals(Uri.parse("tel:+37120000002"), dialer.getData());

        // The DC call of the second trip has no phone number.
        main.onBackPressed();
        // Back returns to the list, and idle lets that transition finish before the rows are read.
        idle();
        // Row 8 is the position of the second trip's DC call; the name check guards the index.
        View dcOfSecondTrip = row(routeList(main), 8);
        assertEquals("Central DC Riga", text(dcOfSecondTrip, R.id.actual_route_detail_name));
        // performLongClick returns true only when a listener handled it, which opens the reveal
        // menu.
        assertTrue(dcOfSecondTrip.performLongClick());
        idle();
        // The clickable part of the menu entry is found by its "button" tag inside the
        // phonecall_button layout.
        main.findViewById(R.id.phonecall_button).findViewWithTag("button").performClick();
        idle();
        assertEquals(app.getString(R.string.no_phone_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
