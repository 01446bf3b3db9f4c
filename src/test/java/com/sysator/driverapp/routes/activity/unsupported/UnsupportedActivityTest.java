package com.sysator.driverapp.routes.activity.unsupported;

import com.sysator.driverapp.routes.activity.RouteActivityTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * An activity of a type the app has no screen for is completed as soon as it is reached.
 */
public class UnsupportedActivityTest extends RouteActivityTestBase {

    @Test
    public void anActivityOfAnUnknownTypeIsCompletedAtOnceAndTheCallGoesOn() throws Exception {
        onWifi();
        complete(signAtRimi());

        // The customer survey (type 99) is never shown: it is completed, and with it the call,
        // and the route list shows again.
        waitForRouteList();
        assertEquals(3, localStatus(4010));
        assertEquals(1, count("ACTUAL_ROUTE_TRIP_CALL WHERE CALL_ID = 3002 AND STATUS_ID = 3"));
        // s/activity/unsupported/complete, with the saving the activity stored.
        assertEquals("{}", waitForServedFinished(4010).get("savingJson").getAsString());
        assertEquals(3, backend.call(3002).get("statusId").getAsLong());
    }
}
