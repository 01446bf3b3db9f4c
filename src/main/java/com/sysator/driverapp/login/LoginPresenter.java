/*
 * Drives the login screen. It checks the entered credentials and sends one of two authentication
 * requests: username and password, or a subcontractor request made of country, truck, passcode and
 * device ID. On success it stores the user settings and opens the main screen. Both request paths
 * share userAuthenticationCall as an in-flight marker, so a second public login attempt is ignored
 * until the first response or failure clears it. Results go through handleAuthenticationResponse
 * or handleAuthenticationFailure, which receive a Runnable that brings back the right form and
 * shows the error. gotoMainIfAlreadyLoggedIn skips the form when a token is stored, and checks
 * that token on the server when the device is connected.
 */
package com.sysator.driverapp.login;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.analytics.Reporter;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.ActivityLoader;
import com.sysator.driverapp.framework.keyboard.KeyboardHelper;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.network.NetworkChangeReceiver;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadRequestService;
import com.sysator.driverapp.routes.sms.SmsJob;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.authentication.AuthenticationService;
import com.sysator.driverapp.service.authentication.FeaturePreferences;
import com.sysator.driverapp.service.authentication.PoolSubcontractorAuthenticationData;
import com.sysator.driverapp.service.authentication.TokenCheckResult;
import com.sysator.driverapp.service.authentication.UserAuthentication;
import com.sysator.driverapp.service.authentication.UserAuthenticationResult;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.authentication.UserTokenService;
import com.sysator.driverapp.service.images.ActionImageLoader;
import com.sysator.driverapp.service.images.ImageLoaderManager;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;
import com.sysator.driverapp.settings.Language;
import com.sysator.driverapp.settings.LanguagePreferences;
import com.sysator.driverapp.settings.MobilePreferences;
import com.sysator.driverapp.user.UserDeviceJob;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {

    private static final String TAG = "com.sysator.LoginP";
    private final LoginActivity view;
    /**
     * Non-null only while an authentication request is outstanding. Both public login methods
     * return early while it is set, and both result handlers reset it to null before acting on the
     * outcome.
     */
    private Call<UserAuthenticationResult> userAuthenticationCall = null;
    @Inject
    SmsTypeLocalStorageService smsTypeLocalStorageService;

    public LoginPresenter(LoginActivity view) {
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
        this.view = view;
    }

    private void attemptAuthenticate(String username, String password) {
        // Validate.isTrue throws IllegalArgumentException with this message if a request is still
        // pending. The public attemptLogin returns before reaching this point in that case, so
        // only a direct internal call could trip it.
        Validate.isTrue(userAuthenticationCall == null, "Another authentication is in progress");

        // The progress view stays up until the response or failure handler swaps it for the login
        // form or finishes the activity.
        view.showProgressView();
        UserAuthentication userAuthentication = new UserAuthentication(username, password);

        userAuthenticationCall = ServiceGenerator
                .createService(AuthenticationService.class)
                .authenticateUser(userAuthentication);

        userAuthenticationCall.enqueue(new Callback<UserAuthenticationResult>() {

            @Override
            public void onFailure(Call<UserAuthenticationResult> call, Throwable t) {
                Log.i(TAG, "Login failure", t);
                // Any Retrofit failure, such as no connection, a timeout or a body that cannot be
                // converted, is reported as service unavailable rather than as a wrong password.
                Runnable runnable = createLoginFormAuthFailurePostRunnable(view.getString(R.string.service_unavailable));
                handleAuthenticationFailure(runnable);
            }

            @Override
            public void onResponse(Call<UserAuthenticationResult> call, Response<UserAuthenticationResult> response) {
                // The runnable is built for every response but runs only if the response is
                // unsuccessful. Any non-2xx code, for example 401 or 500, is shown to the user as
                // an incorrect password.
                Runnable runnable = createLoginFormAuthFailurePostRunnable(view.getString(R.string.error_incorrect_password));
                handleAuthenticationResponse(response, runnable);
            }

        });

    }

    private void attemptSubcontractorLogin(PoolSubcontractorAuthenticationData poolSubcontractorAuthenticationData) {
        view.showProgressView();


        userAuthenticationCall = ServiceGenerator
                .createService(AuthenticationService.class)
                .authenticateSubcontractor(poolSubcontractorAuthenticationData);

        userAuthenticationCall.enqueue(new Callback<UserAuthenticationResult>() {

            // Same role as createLoginFormAuthFailurePostRunnable, except that it returns to the
            // subcontractor form so the error appears next to the fields the user filled in.
            private Runnable createSubcontractorFormAuthFailurePostRunnable(final String message) {
                return new Runnable() {

                    @Override
                    public void run() {
                        view.showSubcontractorLoginForm();
                        view.authenticationError(message);
                    }
                };
            }

            @Override
            public void onFailure(Call<UserAuthenticationResult> call, Throwable t) {
                Log.i(TAG, "Login failure", t);
                Runnable runnable = createSubcontractorFormAuthFailurePostRunnable(view.getString(R.string.service_unavailable));
                handleAuthenticationFailure(runnable);
            }

            @Override
            public void onResponse(Call<UserAuthenticationResult> call, Response<UserAuthenticationResult> response) {
                Runnable runnable = createSubcontractorFormAuthFailurePostRunnable(view.getString(R.string.error_incorrect_password));
                handleAuthenticationResponse(response, runnable);
            }

        });

    }


    /**
     * Error action for the username/password path. It switches back to the login form first, so
     * the message lands on a visible form instead of the progress view.
     */
    private Runnable createLoginFormAuthFailurePostRunnable(final String message) {
        return new Runnable() {

            @Override
            public void run() {
                view.showLoginView();
                view.authenticationError(message);
            }
        };
    }

    private void gotoMain(UserToken userToken, List<FeaturePreferences> featurePreferencesEnums) {
        // The login activity is finished before the main activity is started from it, so it is no
        // longer in the back stack beneath the main screen.
        view.finish();
        CrashReporter.log("Log: Logged in user '%s'", userToken.getUserId());

        SmsJob smsJob = SmsJob.create(userToken.getUserId());
        // Queued through the job manager and not run here, so navigation does not wait for the SMS
        // job.
        JobManagerConfig.getJobManager().addJobInBackground(smsJob);

        // Features are null when reached offline or after a token-check network failure; the
        // overload without features is used then.
        if (featurePreferencesEnums != null) {
            ActivityLoader.loadMainActivity(view, userToken, featurePreferencesEnums);
        } else {
            ActivityLoader.loadMainActivity(view, userToken);
        }

        UserDeviceJob userDeviceJob = UserDeviceJob.create(userToken.getUserId());
        JobManagerConfig.getJobManager().addJobInBackground(userDeviceJob);


    }

    private void handleAuthenticationFailure(Runnable runnable) {
        // Clears the in-flight marker so a new attempt is accepted, and removes any stored token
        // so no earlier session's token survives a failed login.
        userAuthenticationCall = null;
        StorageService.removeToken(view);
        runnable.run();
    }

    private void handleAuthenticationResponse(Response<UserAuthenticationResult> response, Runnable runnable) {
        // Validate.notNull throws NullPointerException with this message for a null response.
        Validate.notNull(response, "response is undefined");
        // Reset before branching, so both success and failure leave the presenter ready for
        // another attempt.
        userAuthenticationCall = null;
        if (response.isSuccessful()) {
            Log.i(TAG, "Login success");
            ActualRouteDataLoadRequestService.requestLoad();
            // The username saved is the one typed in the view, not a value from the response.
            StorageService.set(view, StorageService.PREFS_USER, view.getUsername());
            UserAuthenticationResult userAuthenticationResult = response.body();

            // The server's language id is mapped to a Language, then applied as both the stored
            // preference and the active locale before the main screen is created.
            Language language = Language.getByIdOrDefault(userAuthenticationResult.getLanguageId());
            LanguagePreferences.setUserLanguagePreferencesAndLocale(view, language);
            MobilePreferences.setPreferences(userAuthenticationResult.getPreferences());

            //Reseting cache for images
            ImageLoaderManager.resetCache();
            // Both image caches are cleared before entering the main screen, so images cached
            // earlier in the process are not reused for this login.
            ActionImageLoader.resetCache();

            // Token and user id from the response body form the UserToken that gotoMain passes to
            // the SMS job, the device job and the main activity.
            String token = response.body().getToken();
            Long userId = response.body().getUserId();
            UserToken userToken = new UserToken(token, userId);
            gotoMain(userToken, userAuthenticationResult.getFeatures());


        } else {
            // Logs the HTTP reason and code, e.g. "Authentication failure Unauthorized, 401".
            Log.i(TAG, String.format("Authentication failure %s, %d", response.message(), response.code()));
            handleAuthenticationFailure(runnable);
        }
    }

    private boolean isValidPassword(String password) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected; a whitespace-only
        // password such as " " passes.
        return !TextUtils.isEmpty(password);
    }

    private boolean isValidUsername(String username) {
        return !TextUtils.isEmpty(username);
    }

    private void validateTokenOnServerAndGotoMain(final UserToken userToken) {

        // This service is tied to the stored user's id, so the check request carries that user's
        // credentials rather than fresh ones.
        AuthenticationService authenticationService = ServiceGenerator.createServiceTokenized(AuthenticationService.class, view, userToken.getUserId());
        Call<TokenCheckResult> call = authenticationService.checkTokenFeatured();

        call.enqueue(new Callback<TokenCheckResult>() {
            @Override
            public void onFailure(Call<TokenCheckResult> call, Throwable t) {
                // When the server cannot be reached, the locally stored token's own validity
                // decides. A valid token opens the main screen without features, matching the
                // offline branch of gotoMainIfAlreadyLoggedIn.
                if (userToken.isValid())
                    gotoMain(userToken, null);
                else {
                    view.showLoginView();
                    view.authenticationError(view.getString(R.string.service_unavailable));
                }
            }

            @Override
            public void onResponse(Call<TokenCheckResult> call, Response<TokenCheckResult> response) {

                // All three must hold. An error code, a null body or tokenIsOk false each fall
                // back to the login form, and unlike the network-failure path no error message is
                // shown.
                if (response.isSuccessful() && response.body() != null && response.body().getTokenIsOk()) {
                    Reporter.log("Logged in user %s", userToken.getUserId());
                    gotoMain(userToken, response.body().getFeatures());
                } else {
                    view.showLoginView();
                }

            }
        });

    }

    public void attemptLogin(String username, String password) {
        // A tap while a request is pending is dropped silently, with no message and no second
        // request.
        if (userAuthenticationCall != null) {
            return;
        }

        // getCurrentFocus returns null when no view has focus, and in that case there is no
        // keyboard to hide.
        if (view.getCurrentFocus() != null) {
            KeyboardHelper.hideSoftKeyboard(view, view.getCurrentFocus());
        }

        // Check for a valid username and password
        boolean usernameCorrect = isValidUsername(username);
        boolean passwordCorrect = isValidPassword(password);

        // An empty username or password shows the same incorrect-password message as a server
        // rejection, without contacting the server.
        if (!usernameCorrect || !passwordCorrect) {
            view.authenticationError(view.getString(R.string.error_incorrect_password));
            return;
        }

        attemptAuthenticate(username, password);

    }

    public void attemptSubcontractorLogin(String countryCode, String truckNumber, String passcode) {
        if (userAuthenticationCall != null) {
            return;
        }

        boolean countryCorrect = !TextUtils.isEmpty(countryCode);
        boolean truckNumberCorrect = !TextUtils.isEmpty(truckNumber);
        boolean passcodeCorrect = !TextUtils.isEmpty(passcode);

        if (!countryCorrect || !truckNumberCorrect || !passcodeCorrect) {
            view.authenticationError(view.getString(R.string.error_incorrect_password));
            return;
        }
        // Settings.Secure.ANDROID_ID is sent as the device identifier with the subcontractor
        // credentials.
        String deviceId = Settings.Secure.getString(view.getContentResolver(), Settings.Secure.ANDROID_ID);
        PoolSubcontractorAuthenticationData authenticationData = new PoolSubcontractorAuthenticationData();
        authenticationData.setCountry(countryCode);
        authenticationData.setTruck(truckNumber);
        authenticationData.setPassword(passcode);
        authenticationData.setDeviceId(deviceId);
        attemptSubcontractorLogin(authenticationData);


    }

    public void gotoMainIfAlreadyLoggedIn() {

        // The progress view is shown first and is replaced by the login form in every branch
        // except those that open the main screen.
        view.showProgressView();

        if (UserTokenService.isLoggedIn()) {

            final UserToken userToken = StorageService.getUserTokenForLoggedInUser(view);

            // Offline, the stored token is used without any server check and the main screen opens
            // with no feature list.
            if (NetworkChangeReceiver.isConnected()) {
                validateTokenOnServerAndGotoMain(userToken);
            } else {
                gotoMain(userToken, null);
            }

        } else {
            view.showLoginView();
        }

    }


}
