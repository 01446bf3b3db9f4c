/*
 * Covers the login screen and app start against the backend. A driver login stores the token for
 * user 101, the feature ids and the SMS types, and opens the route screen. A wrong password or an
 * empty field keeps the form and shows an error. A subcontractor logs in with country, truck and
 * PIN as user 102, and the transfer type becomes mobile and Wi-Fi. A start with a stored token
 * either reopens the main screen or, when the backend refuses the token, shows the form.
 */
package com.sysator.driverapp.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.settings.MobilePreferences;
import com.sysator.driverapp.settings.MobileTransferType;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void driverLoginStoresTheSessionAndOpensTheRouteScreen() throws Exception {
        MainActivity main = login();

        UserToken token = StorageService.getUserTokenForLoggedInUser(app);
        assertEquals(Long.valueOf(101), token.getUserId());
        // The stored token is one the backend issued, and the backend maps it to the same user.
        assertEquals(Long.valueOf(101), backend.userIdOfToken(token.getToken()));
        // Compared as sets, so the order in which the features are stored does not matter.
        assertEquals(new HashSet<>(Arrays.asList("1", "6", "8", "14")),
                new HashSet<>(StorageService.getStrings(app, "PAP_APP_FEATURES")));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ActualRouteFragment);

        // The SMS types are downloaded and stored, the device info is sent.
        waitFor(() -> count("SMS_TYPE") == 3);
        // backend.device(101) is polled until the device info for user 101 has arrived.
        assertNotNull(waitFor(() -> backend.device(101)));
    }

    @Test
    public void wrongPasswordShowsTheErrorOnTheForm() throws Exception {
        Activity login = launchApp();
        type(login, R.id.email, DRIVER);
        type(login, R.id.password, "wrong");
        click(login, R.id.email_sign_in_button);

        EditText password = login.findViewById(R.id.password);
        waitFor(() -> password.getError() != null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertEquals(login.getString(R.string.error_incorrect_password), password.getError().toString());
        // No activity was started, so the app stayed on the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() throws Exception {
        Activity login = launchApp();
        type(login, R.id.email, DRIVER);
        click(login, R.id.email_sign_in_button);

        // No call was made: the progress view never replaced the form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
    }

    @Test
    public void subcontractorLogsInWithCountryTruckAndPin() throws Exception {
        Activity login = launchApp();
        click(login, R.id.sign_in_as_subcontractor);
        assertEquals(View.VISIBLE, login.findViewById(R.id.subcontractor_form).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_form).getVisibility());
        type(login, R.id.subcontractor_country, "LV");
        type(login, R.id.subcontractor_truck, "SUB-77");
        type(login, R.id.subcontractor_pin, "0000");
        click(login, R.id.sign_in_as_subcontractor_button);

        EditText pin = login.findViewById(R.id.subcontractor_pin);
        // PIN 0000 is refused first; the error shows on the PIN field and the subcontractor form
        // stays.
        waitFor(() -> pin.getError() != null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.subcontractor_form).getVisibility());

        type(login, R.id.subcontractor_pin, "4321");
        click(login, R.id.sign_in_as_subcontractor_button);
        waitFor(login::isFinishing);
        // MainActivity is the next started activity; it is launched so that the stored token can
        // be checked after the switch.
        launchNextStarted(MainActivity.class);
        assertEquals(Long.valueOf(102), StorageService.getUserTokenForLoggedInUser(app).getUserId());
        // A subcontractor login sets the transfer type to mobile and Wi-Fi.
        assertEquals(MobileTransferType.Type.MOBILE_AND_WIFI, MobilePreferences.getMobileTransferType());
    }

    @Test
    public void driverLinkGoesBackToTheDriverForm() throws Exception {
        Activity login = launchApp();
        click(login, R.id.sign_in_as_subcontractor);
        // The driver link undoes the subcontractor switch on the same screen.
        click(login, R.id.sign_in_as_driver);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.subcontractor_form).getVisibility());
    }

    @Test
    public void startWithAStoredTokenChecksItAndOpensTheMainScreen() throws Exception {
        login();
        // The features are removed, so their return proves the start checked the stored token with
        // the backend.
        StorageService.removeFeatures(app);

        Activity restarted = launchApp();
        waitFor(restarted::isFinishing);
        launchNextStarted(MainActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("1", "6", "8", "14")),
                new HashSet<>(StorageService.getStrings(app, "PAP_APP_FEATURES")));
    }

    @Test
    public void startWithATokenTheBackendRefusesShowsTheLoginForm() throws Exception {
        // A token the backend never issued, stored for user 101 without any login.
        StorageService.setUserToken(app, new UserToken("not-issued", 101L));

        Activity login = launchApp();
        waitFor(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        // No next activity was started: after the refusal the login form stays.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
