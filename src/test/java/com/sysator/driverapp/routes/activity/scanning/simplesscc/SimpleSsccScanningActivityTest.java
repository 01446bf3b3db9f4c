package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityTestBase;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;
import com.sysator.driverapp.routes.activity.report.ReportActivityFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SSCC codes scanned, typed or entered by hand, checked against the call's units and the
 * trip's other calls, listed by temperature group and counted, and sent with the completion.
 */
public class SimpleSsccScanningActivityTest extends RouteActivityTestBase {

    /** A code of no unit of the trip. */
    private static final String FOREIGN = "00047500010000099991";

    /**
     * The rows of the list, top to bottom, each as its texts; a unit's row starts with its mark:
     * + scanned, ! of another stop, - not scanned yet.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            ImageView image = row.findViewById(R.id.simpleSsccImage);
            String mark = "";
            if (image != null) {
                int icon = shadowOf(image.getDrawable()).getCreatedFromResId();
                mark = icon == R.drawable.ok ? "+ " : icon == R.drawable.exclamation ? "! " : "- ";
            }
            rows.add(mark + String.join(" ", texts(row)).trim());
        }
        return rows;
    }

    private static String count(SimpleSsccScanningActivityFragment scanning) {
        return text(scanning.getView(), R.id.scanned_sscc_count);
    }

    /** Swipes the row at the position to the left as a finger does. */
    private void swipeLeft(RecyclerView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getWidth() - 10, to = 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    @Test
    public void unloadingChecksEachCodeListsThemByTemperatureAndAsksWhenTheCountDiffers() throws Exception {
        DynamicFieldsActivityFragment arrival = driveToRimi();
        spinner(arrival, 7005).setSelection(1);
        complete(arrival);
        SimpleSsccScanningActivityFragment unloading = waitForActivity(SimpleSsccScanningActivityFragment.class, 4006);
        RecyclerView list = unloading.getView().findViewById(R.id.scannedSsccListView);

        // The call's units wait to be scanned, by temperature group.
        assertEquals(Arrays.asList("Chilled 0/2", "- 00047500010000000016 Pallet 1", "- 00047500010000000023 Pallet 2",
                "Frozen 0/1", "- 00047500010000000030 Pallet 3"), rows(list));
        assertEquals("0/3", count(unloading));

        // Scanned through the keyboard-wedge field.
        scan(unloading, PALLET_1);
        assertEquals("00047500010000000016 scanned", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", count(unloading));
        // A unit of Maxima Teika is refused.
        scan(unloading, PALLET_4);
        confirm("This unit cannot be unloaded at this stop");
        // Pallet 1 is already scanned.
        scan(unloading, PALLET_1);
        confirm("This barcode was already scanned");
        // A unit of no call of the trip is asked about, then added as another stop's.
        scan(unloading, FOREIGN);
        confirm("This unit belongs to another stop. Add it anyway?");
        assertEquals("2/3", count(unloading));
        assertEquals(Arrays.asList("Chilled 1/2", "+ 00047500010000000016 Pallet 1", "- 00047500010000000023 Pallet 2",
                "Frozen 0/1", "- 00047500010000000030 Pallet 3", "Other temperatures 1/0", "! " + FOREIGN), rows(list));

        // Two of three units scanned: asked, and kept on the screen when cancelled.
        complete(unloading);
        answer("The scanned units do not match the loading list. Continue?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, localStatus(4006));

        // Typed by hand in the menu's dialog, without the leading 00.
        shadowOf(main).clickMenuItem(R.id.scanning_menu);
        EditText manual = ShadowDialog.getLatestDialog().findViewById(R.id.barcode_input);
        manual.setText(PALLET_3.substring(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Read by a wedge scanner that sends no Enter: taken a second after the first character.
        EditText barcode = unloading.getView().findViewById(R.id.barcode);
        barcode.setText(PALLET_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("", barcode.getText().toString());
        assertEquals("4/3", count(unloading));

        // A swipe takes the other stop's unit off the list.
        swipeLeft(list, 6);
        assertEquals("3/3", count(unloading));
        assertEquals(Arrays.asList("Chilled 2/2", "+ 00047500010000000016 Pallet 1", "+ 00047500010000000023 Pallet 2",
                "Frozen 1/1", "+ 00047500010000000030 Pallet 3", "Other temperatures 0/0"), rows(list));

        complete(unloading);
        waitForActivity(DynamicFieldsActivityFragment.class, 4007);
        String saving = waitForServedFinished(4006).get("savingJson").getAsString();
        assertTrue(saving, saving.contains(PALLET_1) && saving.contains(PALLET_2) && saving.contains(PALLET_3));
        assertTrue(saving, !saving.contains(FOREIGN) && !saving.contains("\"scannedByDriver\":false"));
        assertEquals(saving, localSaving(4006));
    }

    @Test
    public void registrationOpensTheCameraScannerWhereACameraIsReportedAndListsTheLoggersAsOtherTemperatures() throws Exception {
        SimpleSsccScanningActivityFragment registration = completeDepartureCheck(startRoute());
        View content = registration.getView();
        View camera = content.findViewById(R.id.barcode_scanner), list = content.findViewById(R.id.scannedSsccListView);

        click(main, R.id.startsimplescanning_button);
        assertEquals("The camera is unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, camera.getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        click(main, R.id.startsimplescanning_button);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.finish_scanning_button).getVisibility());
        // Back closes the scanner and stays on the screen.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, camera.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(current() == registration);
        click(main, R.id.startsimplescanning_button);
        click(main, R.id.finish_scanning_button);
        assertEquals(View.GONE, camera.getVisibility());
        // The camera permission is asked for, and the request is cancelled without an answer.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(main, R.id.startsimplescanning_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertEquals(main.getString(R.string.scanner_requires_permissions), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, camera.getVisibility());

        // No units are expected here: a code of no SSCC structure is dropped, a logger is listed
        // under the other temperatures.
        scan(registration, "12345");
        assertEquals("0", count(registration));
        scan(registration, LOGGER);
        assertEquals("1", count(registration));
        assertEquals(Arrays.asList("Other temperatures 1/0", "+ " + LOGGER), rows((RecyclerView) list));

        complete(registration);
        waitForActivity(ReportActivityFragment.class, 4003);
        String saving = waitForServedFinished(4002).get("savingJson").getAsString();
        assertTrue(saving, saving.startsWith("{\"items\":[{\"sscc\":\"" + LOGGER + "\",\"barcodeOfWrongStop\":false,"));
    }
}
