package com.sysator.driverapp.routes.actual;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route list (and the calendar's list, which uses the same rows) as a user reaches it: rows
 * scrolled into view, the reveal menu's options, and the dialogs the screens ask with.
 */
public final class RouteListScreen {

    private RouteListScreen() {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position, scrolled into view; null when the list was reloaded meanwhile. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The call row showing this name, scrolled into view. */
    public static View callRow(RecyclerView list, String name) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            TextView callName = row.findViewById(R.id.actual_route_detail_name);
            if (callName != null && name.equals(callName.getText().toString())) {
                return row;
            }
        }
        fail("no call row " + name);
        return null;
    }

    public static RecyclerView routeList(Activity main) {
        return main.findViewById(R.id.actualRouteListView);
    }

    /** The call names of the list, top to bottom. */
    public static String callNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (row == null) {
                // Reloaded while it was read: read it again.
                return callNames(list);
            }
            TextView callName = row.findViewById(R.id.actual_route_detail_name);
            if (callName != null) {
                names.append(names.length() == 0 ? "" : ", ").append(callName.getText());
            }
        }
        return names.toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Long-presses the call's row and taps the reveal menu's option. */
    public static void chooseOption(Activity main, String callName, int optionId) {
        assertTrue(callRow(routeList(main), callName).performLongClick());
        idle();
        main.findViewById(optionId).findViewWithTag("button").performClick();
        idle();
    }

    /** The dialog shown last; it must be open and say the message. */
    public static AlertDialog dialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open", dialog != null && dialog.isShowing());
        TextView text = dialog.findViewById(android.R.id.message);
        if (!message.equals(text.getText().toString())) {
            fail("dialog says '" + text.getText() + "', not '" + message + "'");
        }
        return (AlertDialog) dialog;
    }

    /** Answers the dialog with the button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    public static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}
