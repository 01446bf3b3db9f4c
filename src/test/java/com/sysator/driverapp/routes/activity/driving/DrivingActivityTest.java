/*
 * Leaves the DC, arrives at the next call and checks that the driving screen names the target call
 * and sets the title. It then completes the screen and checks both the app database and the
 * backend: the driving activity is finished with an empty saving, and the arrival activity that
 * follows is started.
 */
package com.sysator.driverapp.routes.activity.driving;

import android.view.View;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityTestBase;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The driving activity shows the call driven to and completes to the call's next activity.
 */
public class DrivingActivityTest extends RouteActivityTestBase {

    @Test
    public void showsTheTargetCallAndCompletesToTheNextActivity() throws Exception {
        departFromTheDc();
        arriveAt("Rimi Centrs");
        DrivingActivityFragment driving = waitForActivity(DrivingActivityFragment.class, 4004);

        View content = driving.getView();
        assertEquals("Rimi Centrs", text(content, R.id.actual_route_detail_name));
        assertEquals("Audeju iela 16, Riga", text(content, R.id.actual_route_detail_address));
        assertEquals("Drive to Rimi Centrs", main.getTitle().toString());

        complete(driving);
        waitForActivity(DynamicFieldsActivityFragment.class, 4005);
        // Locally, 3 marks the finished driving and 2 the started arrival; waitForServedFinished
        // below waits for the same 3 on the backend.
        assertEquals(3, localStatus(4004));
        assertEquals(2, localStatus(4005));
        // s/activity/driving/complete: the backend serves the driving finished and the arrival started.
        assertEquals("{}", waitForServedFinished(4004).get("savingJson").getAsString());
        assertEquals(2, servedActivity(4005).get("statusId").getAsLong());
    }
}
