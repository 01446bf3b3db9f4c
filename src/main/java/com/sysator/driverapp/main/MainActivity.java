/*
 * Main screen shell: a navigation drawer, a toolbar toggle, a profile header and a circular
 * late-minutes indicator, with the decisions left to a lazily created MainPresenter. User actions
 * (drawer items, back press, permission results) and EventBus events are forwarded to the
 * presenter, which calls back into the public view methods here. EventBus registration lasts from
 * onStart to onStop, and the visible flag, true only between onResume and onPause, further limits
 * which events reach the presenter. onCreate must create the presenter before any event can
 * arrive, because some handlers read the presenter field directly instead of going through
 * getPresenter.
 */
package com.sysator.driverapp.main;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.TimeFormatHelper;
import com.sysator.driverapp.framework.android.permissions.StoragePermissionUtils;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.fragment.PopFragmentEvent;
import com.sysator.driverapp.gallery.GalleryOpenEvent;
import com.sysator.driverapp.network.NetworkChangeEvent;
import com.sysator.driverapp.routes.RouteActivityOpenEvent;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.RouteTripCallOpenEvent;
import com.sysator.driverapp.routes.SmsCallOpenEvent;
import com.sysator.driverapp.routes.actual.ActualRouteLateTimeChangeEvent;
import com.sysator.driverapp.routes.actual.ActualRouteUndefinedLateMinutesEvent;
import com.sysator.driverapp.routes.routeinformation.RouteInformationOpenEvent;
import com.sysator.driverapp.routes.sms.SendSmsEvent;
import com.sysator.driverapp.routes.takepicture.TakePictureSuccessEvent;
import com.sysator.driverapp.settings.LanguagePreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "com.sysator.Main";
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private TextView indicatorTextView;

    private NavigationView navigationView;

    private TextView profileUsernameTextView;
    private TextView profileLetterTextView;
    private TextView profileNameTextView;

    private MainPresenter presenter;
    /**
     * Set in onResume and cleared in onPause; events arriving while the activity is started but
     * not resumed are dropped.
     */
    private boolean visible = false;

    /**
     * Created on first call, and in practice first called from setupDrawer during onCreate.
     * synchronized keeps two threads from building separate presenters, which matters because
     * handlers without ThreadMode.MAIN run on whichever thread posted the event.
     */
    private synchronized MainPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    private boolean permissionsGranted(int[] grantResults) {
        // Only a single-entry result counts as granted. An empty array, which Android returns for
        // a cancelled request, or a result with two entries both count as not granted.
        return grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    private void setIndicatorMinutesAndDrawable(int drawableId, int minutes) {
        indicatorTextView
                .setBackground(ContextCompat.getDrawable(getApplicationContext(), drawableId));
        // The minutes are formatted with the signed hours-and-minutes format, so negative values
        // are shown as well as positive ones.
        indicatorTextView.setText(TimeFormatHelper.Format.H_M_POS_NEG.getFormattedTime(minutes));
        indicatorTextView.setVisibility(View.VISIBLE);
    }

    private void setupDrawer() {

        // Anonymous subclass so that closing the drawer is reported to the presenter; the super
        // call keeps the toggle's own icon state in step.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getPresenter().onDrawerClosed();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(drawerToggle);
    }

    public void closeDrawers() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void hideCircleMinutesIndicator() {
        indicatorTextView.setVisibility(View.INVISIBLE);
    }

    public boolean isDrawerVisible() {
        // True if either the start or the end drawer is even partly visible, although closeDrawers
        // only closes the start drawer.
        return drawerLayout.isDrawerVisible(GravityCompat.START) || drawerLayout.isDrawerVisible(GravityCompat.END);
    }

    @Subscribe
    public void onActualRouteLateTimeChangeEvent(ActualRouteLateTimeChangeEvent event) {
        if (visible) {
            this.getPresenter().onActualRouteLateMinutesChanged(event.getLateMinutes());
        }
    }

    @Subscribe
    public void onActualRouteUndefinedLateMinutesEvent(ActualRouteUndefinedLateMinutesEvent event) {
        if (visible) {
            this.getPresenter().onUndefinedLateMinutes();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is skipped here; the presenter can still get it through
        // superOnBackPressed.
        this.getPresenter().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle has to be told about configuration changes so its indicator stays correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "Creating the main activity");

        // With readAgain false, defaults from the XML are written only if they have never been
        // applied before, so values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings_preferences, false);

        // The locale is set before setContentView so the inflated layout resolves its strings in
        // the user's language.
        LanguagePreferences.readUserLanguagePreferencesAndSetLocale(this);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        indicatorTextView = findViewById(R.id.indicator_text);

        // Needs drawerLayout, which is looked up just above.
        setupDrawer();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View navHeaderView = navigationView.getHeaderView(0);
        profileUsernameTextView = navHeaderView.findViewById(R.id.profile_username);
        profileLetterTextView = navHeaderView.findViewById(R.id.profile_letter);
        profileNameTextView = navHeaderView.findViewById(R.id.profile_name);

        // The toolbar must be installed as the action bar before getSupportActionBar is called,
        // otherwise that call returns null.
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Runs after every view field is bound, because the presenter may call setProfileData,
        // reloadNavDrawer and similar methods straight away.
        getPresenter().afterCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResumedEvent(FragmentResumedEvent event) {
        if (visible) {
            getPresenter().onFragmentResumedEvent(event.getNavMenuResourceId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryOpenEvent(GalleryOpenEvent event) {
        if (visible) {
            getPresenter().onGalleryOpenEvent(event);
        }
    }

    @Subscribe
    public void onMessageEvent(NetworkChangeEvent networkChangeEvent) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        getPresenter().onNavItemSelected(id);
        // Returning true below marks the item as selected in the navigation view.
        closeDrawers();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume taps on the home button to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the presenter is told, so events posted during the presenter's pause work
        // are already ignored.
        visible = false;
        getPresenter().onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopFragmentEvent(PopFragmentEvent event) {
        if (visible) {
            getPresenter().onPopFragmentEvent();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer state after any saved state has been restored.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case StoragePermissionUtils.REQUEST_STORAGE_PERMISSIONS_CODE:
                if (permissionsGranted(grantResults)) {
                    getPresenter().onStoragePermissionsGranted();
                } else {
                    getPresenter().onStoragePermissionsNotGranted();
                }
                break;
            default:
                // Request codes not handled here are passed to the superclass, so fragment
                // permission requests still get their results.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        getPresenter().onResume();
    }

    @Subscribe
    public void onRouteActivityOpenEvent(RouteActivityOpenEvent event) {
        if (visible) {
            // Uses the field directly; it is non-null because onCreate created it and visible is
            // true only after onResume.
            presenter.onRouteActivityOpen(event.getInternalCallActivityId());
        }
    }

    @Subscribe
    public void onRouteChangeEvent(RouteChangeEvent event) {
        if (visible) {
            presenter.onRouteChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteInformationOpenEvent(RouteInformationOpenEvent event) {
        if (visible) {
            getPresenter().onRouteInformationOpenEvent(event);
        }
    }

    @Subscribe
    public void onRouteTripCallOpenEvent(RouteTripCallOpenEvent event) {
        if (visible) {
            presenter.onRouteTripCallOpenEvent(event.getInternalCallId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsEvent(SendSmsEvent event) {
        if (visible) {
            getPresenter().onSendSmsEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsCallOpenEvent(SmsCallOpenEvent event) {
        if (visible) {
            getPresenter().openSmsActivity(event.getInternalCallId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration starts in onStart, but the visible flag keeps handlers idle until onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so no event reaches the activity once it starts
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePictureSuccessEvent(TakePictureSuccessEvent event) {
        if (visible) {
            getPresenter().onTakePictureSuccessEvent(event);
        }
    }

    public void reloadNavDrawer() {
        // Each title is re-read from resources, so the drawer follows the locale currently in
        // effect without inflating the menu again.
        navigationView.getMenu().findItem(R.id.nav_routes).setTitle(R.string.route);
        navigationView.getMenu().findItem(R.id.nav_pool).setTitle(R.string.pool);
        navigationView.getMenu().findItem(R.id.nav_calendar).setTitle(R.string.calendar);
        navigationView.getMenu().findItem(R.id.nav_settings).setTitle(R.string.settings);
        navigationView.getMenu().findItem(R.id.nav_logout).setTitle(R.string.logout);
    }

    public void resetProfileData() {
        profileUsernameTextView.setText("");
        profileNameTextView.setText("");
        profileLetterTextView.setText("");
    }

    public void setGreenCircleIndicatorMinutes(int minutes) {
        setIndicatorMinutesAndDrawable(R.drawable.indicator_circle_green, minutes);
    }

    public void setProfileData(String username, String profileName, String profileLetter) {
        profileUsernameTextView.setText(username);
        profileNameTextView.setText(profileName);
        profileLetterTextView.setText(profileLetter);
    }

    public void setRedCircleIndicatorMinutes(int minutes) {
        setIndicatorMinutesAndDrawable(R.drawable.indicator_circle_red, minutes);
    }

    public void setSelectedNavMenuItem(@IdRes int menuItemId) {
        navigationView.setCheckedItem(menuItemId);
    }

    public void showMessage(int resourceId) {
        Toast.makeText(this, getString(resourceId), Toast.LENGTH_LONG).show();
    }

    public void showMessage(int resourceId, Object... params) {
        // params fill the format placeholders of the string resource, as in getString(int,
        // Object...).
        Toast.makeText(this, getString(resourceId, params), Toast.LENGTH_LONG).show();
    }

    public void superOnBackPressed() {
        // Gives the presenter the framework's default back behaviour, bypassing the override
        // above.
        super.onBackPressed();
    }

}
