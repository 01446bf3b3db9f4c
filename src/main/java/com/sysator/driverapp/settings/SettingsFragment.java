/*
 * Shows the language and mobile transfer list preferences, keeps each summary in step with the
 * stored value, and pushes user changes to local storage and to background sync jobs.
 * onCreatePreferences fills the summaries without side effects. While the fragment is resumed,
 * onSharedPreferenceChanged sends changes of either key through the same handlers with inform set,
 * which saves the value, queues a server job and, for language, notifies the single registered
 * listener.
 */
package com.sysator.driverapp.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.RouteChangeEvent;
import com.sysator.driverapp.routes.actual.ActualRouteUndefinedLateMinutesEvent;
import com.sysator.driverapp.routes.actual.LanguageChangeJob;
import com.sysator.driverapp.service.storage.StorageService;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * A fragment for settings
 *
 * NOTE: the settings itself are saved by using preference fragment
 */
public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener
        , BackPressedListener
{
    private final static String TAG = "com.sysator.SetTab";
    private SharedPreferences sharedPreferences;
    /**
     * Only one listener is held, and it may be null, in which case language changes are still
     * saved and sent but nobody else is told.
     */
    private LanguageChangeListener listener;

    /**
     * Initialize language summary values
     * @param sharedPreferences shared preferences
     * @param key key in the shared preferences to read the language
     * @param inform flag indicating if informing about language change should be made.
     */
    private void onLanguageChanged(SharedPreferences sharedPreferences, String key, boolean inform) {
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference lst = (ListPreference)pref;
            // findIndexOfValue gives -1 when the stored string matches no entry value, for example
            // the "" default. In that case the summary is left as it is and nothing is saved or
            // sent.
            int prefIndex = lst.findIndexOfValue(sharedPreferences.getString(key, ""));
            if(prefIndex >= 0) {
                pref.setSummary(lst.getEntries()[prefIndex]);
                if (inform) {
                    // The entry value string is parsed to a long, so "3" gives FRENCH. An
                    // unparsable value gives 0, which maps to DEFAULT.
                    Language language =
                            Language.getByIdOrDefault(NumberUtils.toLong(Utils.toString(lst.getEntryValues()[prefIndex], "")));
                    LanguagePreferences.setUserLanguagePreferencesAndLocale(getContext(), language);
                    JobManagerConfig.getJobManager().addJobInBackground(new LanguageChangeJob(StorageService.getUserId()));
                    if (listener != null) {
                        listener.onLanguageChange(language);
                    }
                }
            }
        } else {
            // A preference that is not a list just shows the raw stored string as its summary.
            pref.setSummary(sharedPreferences.getString(key, ""));
        }
    }

    /**
     * Initialize mobile transfer summary value and synchronize its changes
     * @param sharedPreferences shared preferences
     * @param key key in the shared preferences to read the mobile transfer type
     * @param inform flag indicating if the change should be stored and sent to the server.
     */
    private void onMobileTransferChanged(SharedPreferences sharedPreferences, String key, boolean inform) {
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference lst = (ListPreference)pref;
            int prefIndex = lst.findIndexOfValue(sharedPreferences.getString(key, ""));
            if(prefIndex >= 0) {
                pref.setSummary(lst.getEntries()[prefIndex]);
                if (inform) {
                    // The entry value "1" resolves to MOBILE_AND_WIFI. Any other number, or text
                    // that parses to 0, falls back to WIFI_ONLY.
                    MobileTransferType.Type type = MobileTransferType.Type.getByIdOrDefault(NumberUtils.toLong(Utils.toString(lst.getEntryValues()[prefIndex], "")));
                    // The type is stored before the job is queued, because
                    // MobileTransferTypeChangeJob reads MobilePreferences when it runs and would
                    // otherwise send the old value.
                    MobilePreferences.setMobileTransferType(type);
                    JobManagerConfig.getJobManager().addJobInBackground(new MobileTransferTypeChangeJob(StorageService.getUserId()));
                }
            }
        } else {
            pref.setSummary(sharedPreferences.getString(key, ""));
        }
    }

    /**
     * Change current activity title
     */
    private void setActivityTitle() {
        getActivity().setTitle(getContext().getString(R.string.settings));
    }

    @Override
    public boolean canProceedWithBackwardNavigation() {
        // Returning false reports that back navigation cannot proceed here. Posting
        // RouteChangeEvent is the only action taken instead.
        EventBus.getDefault().post(new RouteChangeEvent());
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResource(R.xml.settings_preferences);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // inform is false here, so at creation only the summaries are set and no job is queued or
        // listener called.
        onLanguageChanged(sharedPreferences, getString(R.string.prefLanguage), false);
        onMobileTransferChanged(sharedPreferences, getString(R.string.prefMobileTransferType), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setActivityTitle();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The change listener is removed on pause and added again on resume. Preference changes
        // made while the fragment is paused never reach onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        EventBus.getDefault().post(new FragmentResumedEvent(R.id.nav_settings));
        EventBus.getDefault().post(new ActualRouteUndefinedLateMinutesEvent());
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the two settings keys are handled, and changes to any other key are ignored.
        if (getString(R.string.prefLanguage).equals(key)) {
            onLanguageChanged(sharedPreferences, key, true);
        } else if (getString(R.string.prefMobileTransferType).equals(key)) {
            onMobileTransferChanged(sharedPreferences, key, true);
        }
    }

    /**
     * Replaces any listener registered earlier.
     */
    public void registerForLanguageChangeListener(LanguageChangeListener listener) {
        this.listener = listener;
    }
}
