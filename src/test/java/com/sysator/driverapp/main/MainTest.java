/*
 * Exercises the main screen after a driver login. It checks the drawer header and checked item,
 * and that pool, calendar and settings each open with back returning to the routes. It checks the
 * lateness indicator and the heartbeat broadcasts sent while it shows, and that logout leads back
 * to the login form. It also checks that settings change the language and the transfer type and
 * send both to the backend. checkedItem reads the navigation view's checked item id, which every
 * navigation and every back must keep in step with the fragment shown.
 */
package com.sysator.driverapp.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.ListPreference;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.login.LoginActivity;
import com.sysator.driverapp.main.calendar.CalendarFragment;
import com.sysator.driverapp.pool.trip.PoolFragment;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.settings.MobilePreferences;
import com.sysator.driverapp.settings.MobileTransferType;
import com.sysator.driverapp.settings.SettingsFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    private int checkedItem(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getCheckedItem().getItemId();
    }

    @Test
    public void drawerOpensEachScreenMarksItAndBackReturnsToTheRoutes() throws Exception {
        MainActivity main = login();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("driver", ((TextView) nav.getHeaderView(0).findViewById(R.id.profile_username)).getText().toString());
        assertEquals("D", ((TextView) nav.getHeaderView(0).findViewById(R.id.profile_letter)).getText().toString());
        assertEquals(R.id.nav_routes, checkedItem(main));

        // Pairs of drawer item id and the fragment class that item must open. Each pair starts
        // from the route screen, because back returns there every time.
        Object[][] screens = {{R.id.nav_pool, PoolFragment.class}, {R.id.nav_calendar, CalendarFragment.class},
                {R.id.nav_settings, SettingsFragment.class}};
        for (Object[] screen : screens) {
            assertTrue(((Class<?>) screen[1]).isInstance(navigate(main, (Integer) screen[0])));
            assertEquals(screen[0], checkedItem(main));
            // Back from each of these screens returns to ActualRouteFragment and checks the routes
            // item again.
            main.onBackPressed();
            assertTrue(current(main) instanceof ActualRouteFragment);
            assertEquals(R.id.nav_routes, checkedItem(main));
        }
    }

    @Test
    public void latenessCircleShowsTheRouteMinutesAndKeepAliveRunsWhileShown() throws Exception {
        MainActivity main = login();
        TextView indicator = main.findViewById(R.id.indicator_text);
        waitFor(() -> indicator.getVisibility() == View.VISIBLE);
        // An optional sign, one or more digits, a colon and two digits, for example "+0:05" or
        // "12:30".
        assertTrue(indicator.getText().toString().matches("[+-]?\\d+:\\d\\d"));

        // Earlier broadcasts are cleared so that only those sent during the next three minutes are
        // counted.
        shadowOf(app).clearBroadcastIntents();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Three minutes of looper time must yield exactly two broadcasts, each with an action
        // ending in _HEARTBEAT.
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 2);
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            assertTrue(intent.getAction().endsWith("_HEARTBEAT"));
        }
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartShowsTheLoginForm() throws Exception {
        MainActivity main = login();
        navigate(main, R.id.nav_logout);

        assertTrue(main.isFinishing());
        assertFalse(StorageService.getUserTokenForLoggedInUser(app).isValid());
        assertTrue(StorageService.getStrings(app, "PAP_APP_FEATURES").isEmpty());
        launchNextStarted(LoginActivity.class);

        Activity restarted = launchApp();
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.login_form).getVisibility());
        // The restarted activity is not finishing: without a valid token it does not hand over to
        // the main screen.
        assertFalse(restarted.isFinishing());
    }

    @Test
    public void settingsChangeTheLanguageAndTheTransferTypeAndSendThem() throws Exception {
        MainActivity main = login();
        SettingsFragment settings = (SettingsFragment) navigate(main, R.id.nav_settings);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The pool item's title is overwritten so that its restored text below shows the menu was
        // rebuilt after the language change.
        nav.getMenu().findItem(R.id.nav_pool).setTitle("stale");

        ((ListPreference) settings.findPreference(main.getString(R.string.prefLanguage))).setValue("2");
        idle();
        // Language value "2" sets the default locale to German.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals(main.getString(R.string.pool), nav.getMenu().findItem(R.id.nav_pool).getTitle().toString());
        waitFor(() -> backend.languageId(101) == 2);
        // The route texts are downloaded again in the new language.
        waitFor(() -> count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = 4001 AND ACTIVITY_JSON LIKE ?",
                "%Abfahrtskontrolle%") == 1);

        settings = (SettingsFragment) current(main);
        ((ListPreference) settings.findPreference(main.getString(R.string.prefMobileTransferType))).setValue("1");
        idle();
        // Transfer type value "1" becomes MOBILE_AND_WIFI locally and is sent to the backend as id
        // 1.
        assertEquals(MobileTransferType.Type.MOBILE_AND_WIFI, MobilePreferences.getMobileTransferType());
        waitFor(() -> Long.valueOf(1).equals(backend.mobileTransferTypeId(101)));
    }
}
