/*
 * Tests how the pool screen follows connectivity changes. The helper sets the shadow
 * ConnectivityManager's active network and then sends the connectivity broadcast, so
 * NetworkChangeReceiver's static connected state and the pool's no-connection view both follow
 * each change.
 */
package com.sysator.driverapp.network;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkChangeReceiverTest extends AppTestBase {

    /** Sets the active network (null: none) and broadcasts the change, as the system does. */
    private void connectivity(NetworkInfo network) {
        // The active network is set before the broadcast so that anything handling the broadcast
        // already sees the new state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper's queued work so that the broadcast is handled before the caller
        // asserts anything.
        idle();
    }

    @Test
    public void poolShowsTheMissingConnectionAndLoadsWhenItIsBack() throws Exception {
        MainActivity main = login();
        waitForJobs();
        connectivity(null);
        assertFalse(NetworkChangeReceiver.isConnected());

        navigate(main, R.id.nav_pool);
        View noConnection = main.findViewById(R.id.pool_no_internet_connection);
        RecyclerView pool = main.findViewById(R.id.poolListView);
        assertEquals(View.VISIBLE, noConnection.getVisibility());

        // A connected, available Wi-Fi network stands for the connection coming back.
        connectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkChangeReceiver.isConnected());
        // The pool only fills once the connection is back, so this polls until the adapter has
        // rows.
        waitFor(() -> pool.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, noConnection.getVisibility());

        // Dropping the connection again shows the view at once, with no new navigation.
        connectivity(null);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
    }
}
