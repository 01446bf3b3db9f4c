/*
 * Inflates each layout the app uses, under Robolectric with the app theme, and checks that every
 * listed id is found with a view of the listed class. LAYOUTS rows are assembled from shared pair
 * arrays by row and join, so a view set common to several screens is written once; assertViews
 * then walks each row's (id, class) pairs from a given offset. Further tests look inside nested
 * includes, the drawer's header and menu, the popup option menus, and the settings screen, whose
 * list entry values must round-trip through the Language and MobileTransferType.Type ids and whose
 * defaults are written as text.
 */
package com.sysator.driverapp;

import android.app.Application;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.ContextThemeWrapper;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sysator.driverapp.routes.activity.signature.SignatureView;
import com.sysator.driverapp.settings.Language;
import com.sysator.driverapp.settings.MobileTransferType;

import java.util.HashSet;
import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Inflates every layout the code names and checks that each view the code looks up is there with
 * the type it is cast to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Short aliases for the view classes most pairs use, so the long rows below stay readable;
     * they are plain Class values, matched with isInstance.
     */
    private static final Class<?> V = View.class, TV = TextView.class, ET = EditText.class,
            IV = ImageView.class, LL = LinearLayout.class, FAB = FloatingActionButton.class,
            RV = RecyclerView.class;

    /** Options of ActivityRevealAdditionalMenu, each holding a view tagged "button". */
    private static final int[] REVEAL_OPTIONS = {R.id.camera_button, R.id.open_gallery_button,
            R.id.sms_button, R.id.phonecall_button, R.id.route_info, R.id.remove_call_button,
            R.id.release_call_button};

    /**
     * The reveal menu container and its free space; ACTIVITY and the actual_route_layout row
     * include these pairs, and a root that holds additional_reveal_items also gets the per-option
     * button check in the first test.
     */
    private static final Object[] REVEAL = {R.id.additional_reveal_items, LL,
            R.id.additional_reveal_free_space, V};

    /**
     * Header pairs shared by ACTIVITY, the route_activity_header_layout row itself, and the
     * gallery and sms rows.
     */
    private static final Object[] HEADER = {R.id.route_activity_header_layout, V,
            R.id.route_activity_header_route, TV, R.id.route_activity_header_call, TV};

    /** RouteActivityFragment's views, common to the activity screens. */
    private static final Object[] ACTIVITY = join(REVEAL, HEADER, new Object[]{
            R.id.start_route_button, FAB, R.id.tripOverviewViewContent, LL});

    /**
     * Pairs of one call row, shared by the detail item, the driving activity and the pool detail
     * item; the call status container is added per row because pool_detail_item_layout does not
     * list it.
     */
    private static final Object[] CALL_ROW = {R.id.actual_route_detail_start_date, TV,
            R.id.actual_route_detail_start_date_caption, TV, R.id.actual_route_detail_address, TV,
            R.id.actual_route_detail_name, TV, R.id.actual_route_detail_business_logo, CircleImageView.class};

    /** StopDetailsComponent's views, inside each of stop_loading_info and stop_unloading_info. */
    private static final Object[] STOP_DETAILS = {R.id.stop_info_notes, TV,
            R.id.stop_info_document_party_name, TV, R.id.stop_info_name, TV,
            R.id.stop_stop_info_address, TV, R.id.stop_info_date, TV, R.id.route_info_notes, TV,
            R.id.stop_info_time, TV, R.id.stop_info_coordinates, TV, R.id.stop_notes_layout, LL,
            R.id.stop_info_coordinates_layout, LL, R.id.stop_info_order_reference, TV,
            R.id.stop_info_order_reference_layout, LL, R.id.stop_info_order_number, TV,
            R.id.stop_info_order_number_layout, LL, R.id.loading_unloading_arrow, IV,
            R.id.loading_unloading_info, TV, R.id.working_time, TV, R.id.working_time_layout, LL,
            R.id.loading_unloading_layout, LL, R.id.gln_barcode_image, IV, R.id.gln_barcode_layout, LL,
            R.id.gln_barcode_text, TV};

    /** Layout, then (id, type) pairs looked up from its root. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_login, R.id.email, ET, R.id.password, ET, R.id.email_sign_in_button,
                    android.widget.Button.class, R.id.login_form, V, R.id.progressLayout, V,
                    R.id.subcontractor_form, V, R.id.subcontractor_truck, ET, R.id.subcontractor_country, ET,
                    R.id.subcontractor_pin, ET, R.id.sign_in_as_subcontractor, TV, R.id.sign_in_as_driver, TV,
                    R.id.sign_in_as_subcontractor_button, android.widget.Button.class},
            {R.layout.activity_main, R.id.drawer_layout, DrawerLayout.class, R.id.indicator_text, TV,
                    R.id.nav_view, NavigationView.class, R.id.toolbar, Toolbar.class,
                    R.id.content_frame, ViewGroup.class},
            row(R.layout.actual_route_layout, REVEAL, R.id.actualRouteListView, RV,
                    R.id.actual_route_duration, TV, R.id.actual_route_distance, TV,
                    R.id.actual_route_finish_time, TV, R.id.start_route_button, FAB,
                    R.id.swipeRefreshLayout, SwipeRefreshLayout.class, R.id.progressLayout, LL),
            {R.layout.actual_route_header_item_layout, R.id.actual_route_header_number_nr, TV,
                    R.id.actual_route_header_truck_nr, TV, R.id.actual_route_header_delivery_points_count, TV,
                    R.id.actual_route_header_planned_work_time, TV, R.id.planned_work_time_and_delivery_points, V,
                    R.id.actual_route_drivers_layout, V, R.id.actual_route_header_drivers, TV,
                    R.id.actual_route_temperatures_layout, V, R.id.actual_route_header_temperature1, TV,
                    R.id.actual_route_header_temperature2, TV, R.id.actual_route_header_temperature_type, TV,
                    R.id.actual_route_header_trailer_type, TV},
            row(R.layout.actual_route_detail_item_layout, CALL_ROW, R.id.actual_route_detail_call_status, LL),
            row(R.layout.actual_route_driving_activity, join(ACTIVITY, CALL_ROW),
                    R.id.actual_route_detail_call_status, LL),
            row(R.layout.actual_route_dynamic_fields_activity, ACTIVITY, R.id.dynamicFieldsContent, LL,
                    R.id.dynamic_field_container_scroll_layout, V),
            row(R.layout.actual_route_report_activity, ACTIVITY, R.id.report_activity_container, LL),
            row(R.layout.actual_route_signature_activity, ACTIVITY, R.id.signature_view, SignatureView.class,
                    R.id.signature_clear, FAB, R.id.signature_name, ET, R.id.taken_signature_view, IV),
            row(R.layout.actual_route_simple_sscc_scanning_activity, ACTIVITY, R.id.scannedSsccListView, RV,
                    R.id.startsimplescanning_button, FAB, R.id.finish_scanning_button, FAB,
                    R.id.start_scanning_button_layout, RelativeLayout.class,
                    R.id.finish_scanning_button_layout, RelativeLayout.class,
                    R.id.barcode_scanner, DecoratedBarcodeView.class, R.id.barcode, ET,
                    R.id.scanned_sscc_count, TV),
            {R.layout.actual_route_simple_sscc_item, R.id.simpleSsccCode, TV, R.id.simpleSsccImage, IV,
                    R.id.sscc_transport_unit_name, TV},
            {R.layout.actual_route_simple_sscc_summary, R.id.sscc_summary_header, TV},
            {R.layout.sscc_manual_input, R.id.barcode_input, ET},
            {R.layout.calendar_layout, R.id.calendarRouteListView, RV, R.id.calendar, CompactCalendarView.class},
            {R.layout.captioned_edittext_layout, R.id.captioned_caption, TV, R.id.captioned_edittext, ET},
            {R.layout.section_text_layout, R.id.section_caption, TV},
            row(R.layout.route_activity_header_layout, HEADER),
            {R.layout.route_information_layout, R.id.stop_details_cargo_totals_info, LL,
                    R.id.stop_loading_info, V, R.id.stop_unloading_info, LL, R.id.stop_cargo_container, LL,
                    R.id.stop_cargo_total_quantity, TV, R.id.stop_cargo_total_weight, TV,
                    R.id.buyer_sender_info, LL, R.id.top_line_layout_international, LL},
            {R.layout.cargo_item_layout, R.id.stop_cargo_name, TV, R.id.stop_cargo_temperature, TV,
                    R.id.stop_cargo_weight, TV, R.id.stop_cargo_pallets, TV,
                    R.id.stop_cargo_stackable_pallets, TV, R.id.stop_cargo_exchange_pallets, TV},
            {R.layout.decimal_precision_layout, R.id.number_before_dot, ET, R.id.number_after_dot, ET},
            {R.layout.dynamicfield_confirmation_layout_wrapper, R.id.dynamic_confirmation_container, LL,
                    R.id.inputCheckBox, CheckBox.class, R.id.inputHint, TV},
            {R.layout.dynamicfield_input_layout_wrapper, R.id.helper_icon, IV,
                    R.id.dynamic_field_container, LL},
            {R.layout.spinner_layout, R.id.spinnerHint, TV, R.id.spinner, Spinner.class},
            row(R.layout.gallery_layout, HEADER, R.id.image_gallery, RV, R.id.image_gallery_preview_layout, V,
                    R.id.image_gallery_preview_image, IV, R.id.image_gallery_preview_title, TV,
                    R.id.image_gallery_preview_taken, TV),
            {R.layout.gallery_cell_layout, R.id.gallery_cell_title, TV, R.id.gallery_cell_image, IV},
            {R.layout.pool_layout, R.id.poolListView, RV, R.id.progressLayout, LL,
                    R.id.swipeRefreshLayout, SwipeRefreshLayout.class, R.id.pool_no_internet_connection, LL,
                    R.id.start_route_button, FAB},
            {R.layout.pool_header_item_layout, R.id.actual_route_header_truck_nr, TV,
                    R.id.actual_route_header_number_nr, TV},
            row(R.layout.pool_detail_item_layout, CALL_ROW),
            row(R.layout.sms_layout, HEADER, R.id.sendSms, FAB, R.id.minutes_delayed, ET),
            {R.layout.split_details_activity_item_layout, R.id.split_details_activity_sequence, TV,
                    R.id.split_details_activity_name, TV,
                    R.id.split_details_activity_background, RelativeLayout.class,
                    R.id.split_details_activity_completed, IV},
            {R.layout.take_picture_dialog_layout, R.id.takePictureComment, ET, R.id.takePictureSave, FAB,
                    R.id.takePictureImage, IV},
    };

    /**
     * Themed context rebuilt before each test and used for every inflation and resource lookup
     * below.
     */
    private Context context;

    @Before
    public void setUp() {
        // Wrapping the application in AppTheme lets attributes the layouts take from the theme
        // resolve; design-library views such as FloatingActionButton and NavigationView expect an
        // AppCompat theme when they are built.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * Two passes: sum the lengths, then copy each part in order at a moving offset. For join({a,
     * b}, {c}) the result has length 3, with the first part copied at 0 and the second at 2; an
     * empty part adds and copies nothing.
     */
    private static Object[] join(Object[]... parts) {
        int length = 0;
        for (Object[] part : parts) {
            length += part.length;
        }
        Object[] result = new Object[length];
        int at = 0;
        for (Object[] part : parts) {
            System.arraycopy(part, 0, result, at, part.length);
            at += part.length;
        }
        return result;
    }

    /**
     * Puts the layout id at index 0, followed by the common pairs and then the row's own pairs,
     * which is why assertViews reads these rows from index 1. For example,
     * row(route_activity_header_layout, HEADER) gives 1 + 6 = 7 elements.
     */
    private static Object[] row(int layout, Object[] common, Object... own) {
        return join(new Object[]{layout}, common, own);
    }

    /**
     * Passing a parent with attachToRoot false lets the root's layout parameters be read against a
     * parent, while the view returned is still the layout's own root; the instanceof checks on
     * roots below depend on that.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    /**
     * Reads ids at even steps from 'from' and the expected class at the next index, so the pairs
     * after 'from' must come in an even count. LAYOUTS rows start at 1 to skip the layout id; bare
     * pair arrays start at 0.
     */
    private static void assertViews(String where, View scope, Object[] pairs, int from) {
        for (int i = from; i < pairs.length; i += 2) {
            // The entry name only makes the failure message readable; getResourceEntryName throws
            // for an id the resources don't know.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName((Integer) pairs[i]);
            // findViewById searches the scope and its descendants and returns the first match, so
            // an id that occurs twice in a layout resolves to its first occurrence.
            View view = scope.findViewById((Integer) pairs[i]);
            assertNotNull(where + ": no " + name, view);
            // isInstance also accepts subclasses, so View matches any view and ViewGroup any
            // container; a failure names the class actually found.
            assertTrue(where + ": " + name + " is a " + view.getClass().getName(),
                    ((Class<?>) pairs[i + 1]).isInstance(view));
        }
    }

    @Test
    public void everyLayoutHasTheViewsTheCodeLooksUp() {
        // Each row is one layout plus the pairs looked up from its root, checked in the order
        // written in LAYOUTS.
        for (Object[] row : LAYOUTS) {
            String name = context.getResources().getResourceEntryName((Integer) row[0]);
            View root = inflate((Integer) row[0]);
            // Offset 1 skips the layout id that row placed at index 0.
            assertViews(name, root, row, 1);

            // the reveal menu's options take their click on a descendant tagged "button"
            if (root.findViewById(R.id.additional_reveal_items) != null) {
                // Each option is looked up inside the reveal container only, so an id that also
                // appears elsewhere in the layout cannot satisfy the check.
                for (int option : REVEAL_OPTIONS) {
                    View container = root.findViewById(R.id.additional_reveal_items).findViewById(option);
                    assertNotNull(name + ": no reveal option " + option, container);
                    // findViewWithTag compares tags with equals and searches the option and its
                    // descendants, so the button may sit at any depth inside it.
                    assertNotNull(name + ": reveal option without a button", container.findViewWithTag("button"));
                }
            }
            // RouteActivityFragment collapses the panel on Back when the root is a sliding panel
            if (root.findViewById(R.id.tripOverviewViewContent) != null) {
                // Only the activity screens built from ACTIVITY hold tripOverviewViewContent, so
                // only their roots must be a SlidingUpPanelLayout.
                assertTrue(name + " root", root instanceof SlidingUpPanelLayout);
            }
        }
    }

    @Test
    public void nestedViewsAndTheSendActionAreWhereTheCodeLooks() {
        View information = inflate(R.layout.route_information_layout);
        // Both includes carry the same STOP_DETAILS ids; a search from the root would find only
        // the first include's views, so each include is searched on its own.
        assertViews("stop_loading_info", information.findViewById(R.id.stop_loading_info), STOP_DETAILS, 0);
        assertViews("stop_unloading_info", information.findViewById(R.id.stop_unloading_info), STOP_DETAILS, 0);
        // Buyer and sender views are checked inside their own container rather than from the root.
        assertViews("buyer_sender_info", information.findViewById(R.id.buyer_sender_info), new Object[]{
                R.id.buyer, TV, R.id.sender, TV, R.id.order_reference, TV, R.id.order_number, TV}, 0);

        // The wrapper's root must be a LinearLayout, and inputHint must sit inside
        // dynamic_field_container rather than anywhere in the layout.
        View captioned = inflate(R.layout.dynamicfield_input_layout_wrapper);
        assertTrue(captioned instanceof LinearLayout);
        assertViews("dynamic_field_container", captioned.findViewById(R.id.dynamic_field_container),
                new Object[]{R.id.inputHint, TV}, 0);
        assertTrue(inflate(R.layout.dynamicfield_confirmation_layout_wrapper) instanceof LinearLayout);
        // Roots that the code takes as LinearLayout are checked by type, since no id lookup would
        // catch a change of root class.
        assertTrue(inflate(R.layout.decimal_precision_layout) instanceof LinearLayout);
        // HintSpinner's ArrayAdapter takes the whole row as its TextView
        assertTrue(inflate(R.layout.spinner_text_layout) instanceof TextView);

        // SmsDelayFragment sends on the keyboard's send action only
        assertEquals(EditorInfo.IME_ACTION_SEND,
                ((EditText) inflate(R.layout.sms_layout).findViewById(R.id.minutes_delayed)).getImeOptions());
    }

    @Test
    public void drawerHasTheProfileHeaderAndCheckableNavItems() {
        // Inflating activity_main builds the NavigationView with its header and menu, so both can
        // be checked without starting MainActivity.
        NavigationView navigation = inflate(R.layout.activity_main).findViewById(R.id.nav_view);
        // getHeaderView(0) is the first header; the profile views are searched within it only.
        assertViews("nav header", navigation.getHeaderView(0), new Object[]{
                R.id.profile_username, TV, R.id.profile_letter, TV, R.id.profile_name, TV}, 0);
        // The same five items must exist and be checkable; a checkable item is what lets the
        // drawer mark the current screen.
        for (int item : new int[]{R.id.nav_routes, R.id.nav_pool, R.id.nav_calendar, R.id.nav_settings, R.id.nav_logout}) {
            MenuItem menuItem = navigation.getMenu().findItem(item);
            assertNotNull(menuItem);
            assertTrue(menuItem.isCheckable());
        }
        // Setting the pool item as checked and reading it back shows that the menu keeps the
        // checked state.
        navigation.setCheckedItem(R.id.nav_pool);
        assertTrue(navigation.getMenu().findItem(R.id.nav_pool).isChecked());

        // Each entry pairs a menu resource with an item id that must be present once it is
        // inflated.
        int[][] optionMenus = {{R.menu.additional_reveal_menu, R.id.reveal_menu},
                {R.menu.calendar_reveal_menu, R.id.calendar_menu}, {R.menu.sscc_scanning_menu, R.id.scanning_menu}};
        for (int[] optionMenu : optionMenus) {
            // PopupMenu only supplies an empty Menu to inflate into; the new View is a throwaway
            // anchor.
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            new MenuInflater(context).inflate(optionMenu[0], menu);
            assertNotNull(menu.findItem(optionMenu[1]));
        }
    }

    @Test
    public void settingsHaveTheTwoListPreferencesWithTheEnumIds() {
        // With a null root, inflateFromResource returns a new PreferenceScreen built from the XML.
        PreferenceScreen screen = new PreferenceManager(context)
                .inflateFromResource(context, R.xml.settings_preferences, null);
        // Both lists are found by the same string keys LanguagePreferences and MobilePreferences
        // use, so a key change shows up here as a null preference.
        ListPreference language = (ListPreference) screen.findPreference(context.getString(R.string.prefLanguage));
        ListPreference transfer = (ListPreference) screen.findPreference(context.getString(R.string.prefMobileTransferType));

        // SettingsFragment parses the selected entry value as the enum's id
        Set<Language> languages = new HashSet<>();
        for (CharSequence value : language.getEntryValues()) {
            // Long.valueOf throws on an entry value that is not a number. getByIdOrDefault falls
            // back to DEFAULT for an unknown id, so the next assertion catches that: an entry
            // value "7" with no language of id 7 parses to DEFAULT, whose id text differs from
            // "7".
            Language parsed = Language.getByIdOrDefault(Long.valueOf(value.toString()));
            assertEquals(value.toString(), String.valueOf(parsed.getId()));
            languages.add(parsed);
        }
        // The set drops duplicates, so its size equals the enum count only when every language
        // appears among the entry values.
        assertEquals(Language.values().length, languages.size());
        // Entries and entry values are parallel arrays; a length mismatch would pair a label with
        // the wrong id.
        assertEquals(language.getEntries().length, language.getEntryValues().length);

        Set<MobileTransferType.Type> types = new HashSet<>();
        for (CharSequence value : transfer.getEntryValues()) {
            types.add(MobileTransferType.Type.getById(Long.valueOf(value.toString())));
        }
        // As for languages: every transfer type must appear among the entry values at least once.
        assertEquals(MobileTransferType.Type.values().length, types.size());
        assertEquals(transfer.getEntries().length, transfer.getEntryValues().length);

        // MainActivity writes the defaults, which SettingsFragment reads back as strings
        Application application = RuntimeEnvironment.getApplication();
        // With readAgain false, the defaults from the XML are written only when they have not been
        // applied before for this application; the test's application starts without them, so they
        // are written here.
        PreferenceManager.setDefaultValues(application, R.xml.settings_preferences, false);
        // The language default in the XML is stored as the text "0", the form LanguagePreferences
        // reads back with NumberUtils.toLong.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(application)
                .getString(context.getString(R.string.prefLanguage), ""));
        // The transfer default must be the text of MobileTransferType.DEFAULT's id, the same form
        // MobilePreferences writes and parses.
        assertEquals(String.valueOf(MobileTransferType.DEFAULT.getId()), PreferenceManager.getDefaultSharedPreferences(application)
                .getString(context.getString(R.string.prefMobileTransferType), ""));
    }
}
