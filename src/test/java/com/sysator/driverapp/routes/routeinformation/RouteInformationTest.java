/*
 * Checks the call information screen opened from the route list's reveal menu by comparing its
 * shown texts with the backend's call data. openInformation and back bracket each visit: they
 * assert that the content frame holds RouteInformationFragment and then ActualRouteFragment again,
 * so one test can open several calls in turn. cargo flattens each cargo row into its visible,
 * non-empty cells joined by " | ", so a whole list can be compared as one list of strings. The
 * coordinates tap depends on the shadow package manager and starts navigation only after a maps
 * package is installed.
 */
package com.sysator.driverapp.routes.routeinformation;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.sysator.driverapp.routes.actual.RouteListScreen.chooseOption;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information of a call, opened from the route list's reveal menu.
 */
public class RouteInformationTest extends AppTestBase {

    /**
     * Goes through the long-press reveal menu. The asserts fail early if the option opened another
     * screen or the title is not "Information". The returned content frame is the root every later
     * text lookup starts from.
     */
    private View openInformation(MainActivity main, String callName) {
        chooseOption(main, callName, R.id.route_info);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RouteInformationFragment);
        assertEquals("Information", main.getTitle().toString());
        return main.findViewById(R.id.content_frame);
    }

    private void back(MainActivity main) {
        main.onBackPressed();
        // Lets the back navigation finish before the content frame is checked. The assert confirms
        // the route list is back, ready for the next openInformation.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ActualRouteFragment);
    }

    private static boolean shown(View parent, int id) {
        // isShown is true only when the view and all its ancestors are visible, so a cell inside a
        // hidden block counts as not shown.
        return parent.findViewById(id).isShown();
    }

    /** The rows of the cargo list, each as its shown texts. */
    private static List<String> cargo(View screen) {
        List<String> rows = new ArrayList<>();
        ViewGroup container = screen.findViewById(R.id.stop_cargo_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // The id order fixes the part order of each string: name, temperature, pallets,
            // weight, stackable pallets, exchange pallets, as in "Frozen fish | Frozen | 2 FIN |
            // 410 kg | 1 FIN stackable".
            for (int id : new int[]{R.id.stop_cargo_name, R.id.stop_cargo_temperature, R.id.stop_cargo_pallets,
                    R.id.stop_cargo_weight, R.id.stop_cargo_stackable_pallets, R.id.stop_cargo_exchange_pallets}) {
                View cell = container.getChildAt(i).findViewById(id);
                // Hidden or empty cells are skipped, so a transport unit row that fills only three
                // cells yields "Pallet 1 | Chilled | 00047500010000000016" with no empty
                // separators.
                if (cell.isShown() && !text(container.getChildAt(i), id).isEmpty()) {
                    // The separator goes only between parts, so the first part has no leading " |
                    // ".
                    row.append(row.length() == 0 ? "" : " | ").append(text(container.getChildAt(i), id));
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void domesticCallShowsItsStopDetailsUnitsNotesAndBarcodeAndItsCoordinatesNavigateInTheMapsApp() throws Exception {
        MainActivity main = loginWithRoutes();
        // The start timestamp comes from the backend's call 3002, so the expected date follows the
        // fixture rather than a fixed clock.
        long start = backend.call(3002).get("callStartDateTimestamp").getAsLong();
        View screen = openInformation(main, "Rimi Centrs");

        View stop = screen.findViewById(R.id.stop_loading_info);
        assertEquals("Rimi Centrs", text(stop, R.id.stop_info_name));
        assertEquals("Rimi Latvia SIA", text(stop, R.id.stop_info_document_party_name));
        assertEquals("Audeju iela 16, Riga", text(stop, R.id.stop_stop_info_address));
        // Date and time sit in two views. Joined with a space, they must equal the "d MMM HH:mm"
        // format in the default locale, such as "5 Mar 14:30".
        assertEquals(new SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(new Date(start)),
                text(stop, R.id.stop_info_date) + " " + text(stop, R.id.stop_info_time));
        assertEquals("Use the service road behind the shopping centres; ramp closes at 18:00.", text(stop, R.id.route_info_notes));
        assertEquals("Deliver to the back door; ring twice.", text(stop, R.id.stop_info_notes));
        assertEquals("Order reference: REF-55102", text(stop, R.id.stop_info_order_reference));
        assertEquals("Order number: ORD-2024-0042", text(stop, R.id.stop_info_order_number));
        assertEquals("4750001000017", text(stop, R.id.gln_barcode_text));
        // Checks only that the barcode was rendered into a bitmap, not what it encodes.
        assertTrue(((ImageView) stop.findViewById(R.id.gln_barcode_image)).getDrawable() instanceof BitmapDrawable);
        // Domestic mode: one block, without the loading title, the unloading block or buyer and sender.
        assertTrue(!shown(stop, R.id.loading_unloading_layout));
        // These blocks are looked up on the whole screen, since they sit outside the stop block.
        assertTrue(!shown(screen, R.id.stop_unloading_info) && !shown(screen, R.id.buyer_sender_info)
                && !shown(screen, R.id.top_line_layout_international));

        // Transport units, without totals.
        assertEquals(Arrays.asList("Pallet 1 | Chilled | 00047500010000000016", "Pallet 2 | Chilled | 00047500010000000023",
                "Pallet 3 | Frozen | 00047500010000000030"), cargo(screen));
        assertTrue(!shown(screen, R.id.stop_details_cargo_totals_info));

        // The coordinates navigate only when the maps app is installed.
        assertEquals("56.9477, 24.1107", text(stop, R.id.stop_info_coordinates));
        // This first tap happens while no maps package is installed, so no activity may be
        // started.
        stop.findViewById(R.id.stop_info_coordinates_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registering the package with the shadow package manager is what lets the second tap
        // launch navigation.
        shadowOf(app.getPackageManager()).installPackage(maps);
        stop.findViewById(R.id.stop_info_coordinates_layout).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation uri carries the coordinates without the space shown in the text, and the
        // intent is pinned to the maps package.
        assertEquals("google.navigation:q=56.9477,24.1107&avoid=f", navigation.getData().toString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        back(main);
    }

    @Test
    public void freightsShowTheirPalletsWithTotalsAndASplitCallShowsItsLoadingAndUnloadingCalls() throws Exception {
        MainActivity main = loginWithRoutes();

        View screen = openInformation(main, "Maxima Teika");
        assertEquals(Arrays.asList("Vegetables | Chilled | 2 EUR | 641 kg | 2 EUR exchange pallets",
                "Frozen fish | Frozen | 2 FIN | 410 kg | 1 FIN stackable"), cargo(screen));
        // The totals sum the two freight rows: 2 EUR + 2 FIN gives 4 pll, and 641 + 410 gives 1051
        // kg.
        assertEquals("4 pll 1051 kg", text(screen, R.id.stop_cargo_total_quantity) + " " + text(screen, R.id.stop_cargo_total_weight));
        back(main);

        screen = openInformation(main, "Cesis Market (unloading)");
        View loading = screen.findViewById(R.id.stop_loading_info);
        View unloading = screen.findViewById(R.id.stop_unloading_info);
        // Unlike the domestic call, the split call shows both blocks and the international top
        // line.
        assertTrue(loading.isShown() && unloading.isShown() && shown(screen, R.id.top_line_layout_international));
        assertEquals("Loading: Valmiera Dairy (loading), Rigas iela 12, Valmiera", text(loading, R.id.loading_unloading_info)
                + ": " + text(loading, R.id.stop_info_name) + ", " + text(loading, R.id.stop_stop_info_address));
        assertEquals("Currently at unloading: Cesis Market (unloading), Raunas iela 4, Cesis", text(unloading, R.id.loading_unloading_info)
                + ": " + text(unloading, R.id.stop_info_name) + ", " + text(unloading, R.id.stop_stop_info_address));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The unloading time is a range: call 3005's start and end timestamps, each formatted as
        // "HH:mm" and joined by " - ".
        assertEquals(time.format(new Date(backend.call(3005).get("callStartDateTimestamp").getAsLong())) + " - "
                + time.format(new Date(backend.call(3005).get("callEndDateTimestamp").getAsLong())), text(unloading, R.id.stop_info_time));
        assertEquals("Valmiera Dairy AS / Cesis Market SIA / INT-7781", text(screen, R.id.sender) + " / "
                + text(screen, R.id.buyer) + " / " + text(screen, R.id.order_number));
        // Only the unloading call's own transport unit is listed.
        assertEquals(Arrays.asList("Pallet 5 | Chilled | 00047500010000000054"), cargo(screen));
    }
}
