package com.sysator.driverapp.routes.activity.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The report shows the call's report items of each type under their sections and completes.
 */
public class ReportActivityTest extends RouteActivityTestBase {

    /** The report as shown: "# section" headers and "caption: value" rows. */
    private static List<String> shownReport(ReportActivityFragment report) {
        ViewGroup container = report.getView().findViewById(R.id.report_activity_container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.findViewById(R.id.section_caption) != null) {
                shown.add("# " + text(child, R.id.section_caption));
            } else {
                EditText value = child.findViewById(R.id.captioned_edittext);
                assertFalse(value.isEnabled());
                shown.add(text(child, R.id.captioned_caption) + ": " + value.getText());
            }
        }
        return shown;
    }

    @Test
    public void deliveryReportShowsEachItemTypeBySectionAndCompletes() throws Exception {
        onWifi();
        ReportActivityFragment report = signAtRimi();

        String arrival = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(
                longQuery("SELECT ACTUAL_START_DATE_TIMESTAMP FROM ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3002")));
        assertEquals(Arrays.asList(
                // The arrival time, and the unloading place chosen in the activity "Arrival" (the
                // activity's name is the section's title, the same as the arrival time's).
                "# Arrival", "Arrival time: " + arrival, "Unloading place: Ramp 1",
                // The units scanned in the unloading.
                "# Unload pallets", "Transport units: 3",
                // The units of the trip, by call.
                "# Rimi Centrs", "Chilled - Pallet 1: " + PALLET_1, "Chilled - Pallet 2: " + PALLET_2, "Frozen - Pallet 3: " + PALLET_3,
                "# Maxima Teika", "Chilled - Pallet 4: " + PALLET_4,
                "# Cesis Market (unloading)", "Chilled - Pallet 5: 00047500010000000054"), shownReport(report));

        complete(report);
        // s/activity/report/complete
        waitForServedFinished(4009);
        assertEquals(3, localStatus(4009));
    }
}
