package com.sysator.driverapp.routes.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;
import com.sysator.driverapp.routes.activity.report.ReportActivityFragment;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityFragment;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityFragment;
import com.sysator.driverapp.routes.activity.signature.SignatureView;
import com.sysator.driverapp.routes.actual.ActualRouteFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static com.sysator.driverapp.routes.actual.RouteListScreen.callRow;
import static com.sysator.driverapp.routes.actual.RouteListScreen.routeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity screens as a driver reaches them: the route started from the list, a call opened
 * by a tap on its row, each screen's fields and its complete button; what the screen shows and
 * which call activity it is.
 */
public abstract class RouteActivityTestBase extends AppTestBase {

    /** Loggers and pallets of the data (AI 00 + SSCC-18). */
    protected static final String LOGGER = "00047500010000090017";
    protected static final String PALLET_1 = "00047500010000000016", PALLET_2 = "00047500010000000023",
            PALLET_3 = "00047500010000000030", PALLET_4 = "00047500010000000047";

    protected MainActivity main;

    protected Fragment current() {
        return current(main);
    }

    /** Waits until the screen of the call activity (its backend id) is shown. */
    protected <T extends Fragment> T waitForActivity(Class<T> type, long callActivityId) {
        return type.cast(waitFor(() -> {
            Fragment fragment = current();
            return type.isInstance(fragment) && fragment.getArguments() != null && callActivityId(fragment) == callActivityId
                    && fragment.getView() != null ? fragment : null;
        }));
    }

    protected ActualRouteFragment waitForRouteList() {
        return (ActualRouteFragment) waitFor(() -> current() instanceof ActualRouteFragment ? current() : null);
    }

    /** The backend id of the call activity the screen shows. */
    protected long callActivityId(Fragment activityScreen) {
        return longQuery("SELECT CALL_ACTIVITY_ID FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE _id = ?",
                activityScreen.getArguments().getLong(RouteActivityFragment.ACTIVITY_ID_KEY));
    }

    protected long longQuery(String sql, Object... args) {
        return Long.parseLong(stringQuery(sql, args));
    }

    /** The first column of the query's first row on the app's database. */
    protected String stringQuery(String sql, Object... args) {
        SQLiteDatabase db = app.openOrCreateDatabase("pap-app-db", 0, null);
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        try {
            return DatabaseUtils.stringForQuery(db, sql, values);
        } finally {
            db.close();
        }
    }

    /** The status the app keeps for the call activity. */
    protected long localStatus(long callActivityId) {
        return longQuery("SELECT STATUS_ID FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = ?", callActivityId);
    }

    protected String localSaving(long callActivityId) {
        return stringQuery("SELECT SAVING_JSON FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = ?", callActivityId);
    }

    /** The activity as the backend serves it in the driver's routes. */
    protected JsonObject servedActivity(long callActivityId) {
        for (JsonElement route : backend.routes(101)) {
            for (JsonElement trip : route.getAsJsonObject().getAsJsonArray("trips")) {
                for (JsonElement call : trip.getAsJsonObject().getAsJsonArray("calls")) {
                    for (JsonElement activity : call.getAsJsonObject().getAsJsonArray("activities")) {
                        if (activity.getAsJsonObject().get("callActivityId").getAsLong() == callActivityId) {
                            return activity.getAsJsonObject();
                        }
                    }
                }
            }
        }
        throw new AssertionError("the routes hold no activity " + callActivityId);
    }

    /** Waits until the backend serves the activity finished, and returns it. */
    protected JsonObject waitForServedFinished(long callActivityId) {
        waitFor(() -> servedActivity(callActivityId).get("statusId").getAsLong() == 3);
        return servedActivity(callActivityId);
    }

    protected void complete(Fragment activityScreen) {
        activityScreen.getView().findViewById(R.id.start_route_button).performClick();
        idle();
    }

    protected void confirm(String message) {
        answer(message, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Answers the dialog shown last, which must say the message, with the button
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE); the screens ask with the platform's
     * and the support library's dialogs alike.
     */
    protected void answer(String message, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog != null && dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button answer = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(button);
        answer.performClick();
        idle();
    }

    /** No dialog is open. */
    protected void assertNoDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is open", dialog == null || !dialog.isShowing());
    }

    /**
     * The phone is on Wi-Fi: the driver sends pictures and signatures over Wi-Fi only, so their
     * uploads wait for it.
     */
    protected void onWifi() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the route from the list: the departure check of the DC start call opens. */
    protected DynamicFieldsActivityFragment startRoute() throws Exception {
        main = loginWithRoutes();
        click(main, R.id.start_route_button);
        confirm("Start the trip T-2001?");
        return waitForActivity(DynamicFieldsActivityFragment.class, 4001);
    }

    /** Fills and completes the departure check (4001): the logger registration opens. */
    protected SimpleSsccScanningActivityFragment completeDepartureCheck(DynamicFieldsActivityFragment departureCheck) {
        field(departureCheck, 7001).setText("120500");
        ((CheckBox) departureCheck.getView().findViewById(R.id.inputCheckBox)).setChecked(true);
        field(departureCheck, 7002).setText("SEAL-77");
        complete(departureCheck);
        return waitForActivity(SimpleSsccScanningActivityFragment.class, 4002);
    }

    /** Starts the route and completes the DC start call (4001-4003): the list shows again. */
    protected ActualRouteFragment departFromTheDc() throws Exception {
        SimpleSsccScanningActivityFragment registration = completeDepartureCheck(startRoute());
        scan(registration, LOGGER);
        complete(registration);
        complete(waitForActivity(ReportActivityFragment.class, 4003));
        return waitForRouteList();
    }

    /** Taps the call's row in the list and confirms the arrival. */
    protected void arriveAt(String callName) {
        RecyclerView list = routeList(main);
        callRow(list, callName).performClick();
        idle();
        confirm("Have you arrived at " + callName + "?");
    }

    /** Departs from the DC, arrives at Rimi Centrs and completes its driving: its arrival form opens. */
    protected DynamicFieldsActivityFragment driveToRimi() throws Exception {
        departFromTheDc();
        arriveAt("Rimi Centrs");
        complete(waitForActivity(DrivingActivityFragment.class, 4004));
        return waitForActivity(DynamicFieldsActivityFragment.class, 4005);
    }

    /**
     * Drives to Rimi Centrs and completes its arrival, unloading and empties: the receiver's
     * signature (4008) opens.
     */
    protected SignatureActivityFragment reachRimiSignature() throws Exception {
        DynamicFieldsActivityFragment arrival = driveToRimi();
        spinner(arrival, 7005).setSelection(1);
        complete(arrival);
        SimpleSsccScanningActivityFragment unloading = waitForActivity(SimpleSsccScanningActivityFragment.class, 4006);
        scan(unloading, PALLET_1);
        scan(unloading, PALLET_2);
        scan(unloading, PALLET_3);
        complete(unloading);
        DynamicFieldsActivityFragment empties = waitForActivity(DynamicFieldsActivityFragment.class, 4007);
        field(empties, 7007).setText("3");
        complete(empties);
        return waitForActivity(SignatureActivityFragment.class, 4008);
    }

    /** Signs on the pad with a finger: down, a stroke, up. */
    protected void sign(SignatureView pad) {
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 80, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_MOVE, 140, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, 200, 30, 0));
        idle();
    }

    /** Signs for Rimi Centrs as Anna Liepa: the delivery report (4009) opens. */
    protected ReportActivityFragment signAtRimi() throws Exception {
        SignatureActivityFragment signature = reachRimiSignature();
        sign(signature.getView().findViewById(R.id.signature_view));
        ((EditText) signature.getView().findViewById(R.id.signature_name)).setText("Anna Liepa");
        complete(signature);
        return waitForActivity(ReportActivityFragment.class, 4009);
    }

    /** The input of the dynamic field (its views carry the activityActionId as id). */
    @SuppressWarnings("unchecked")
    protected <V extends View> V input(Fragment dynamicFields, long activityActionId) {
        return (V) dynamicFields.getView().findViewById((int) activityActionId);
    }

    protected EditText field(Fragment dynamicFields, long activityActionId) {
        return input(dynamicFields, activityActionId);
    }

    protected Spinner spinner(Fragment dynamicFields, long activityActionId) {
        return input(dynamicFields, activityActionId);
    }

    /** Types the code into the hidden barcode field as a keyboard-wedge scanner does, ending with Done. */
    protected void scan(Fragment scanning, String code) {
        EditText barcode = scanning.getView().findViewById(R.id.barcode);
        barcode.setText(code);
        barcode.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** The trip overview's row of the call's activity with this name, once the overview is loaded. */
    protected View overviewRow(Fragment activityScreen, String activityName) {
        ViewGroup overview = activityScreen.getView().findViewById(R.id.tripOverviewViewContent);
        return waitFor(() -> {
            for (int i = 0; i < overview.getChildCount(); i++) {
                if (activityName.equals(text(overview.getChildAt(i), R.id.split_details_activity_name))) {
                    return overview.getChildAt(i);
                }
            }
            return null;
        });
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the text views under the view, depth first. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        texts(view, found);
        return found;
    }

    private static void texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
