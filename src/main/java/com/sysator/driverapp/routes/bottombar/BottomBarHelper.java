/*
 * Fills three text views of a route bottom bar from nullable values or from a
 * RouteActivityInformation: planned distance, planned duration and finish time. The constructor
 * looks up all three views once. It fails fast with a NullPointerException from Validate if the
 * view, its context or any of the three child ids is missing, so the setters use the fields
 * without checks. Each public setter either formats its value or falls back to a matching private
 * unset method, and unset clears all three views at once.
 */
package com.sysator.driverapp.routes.bottombar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.TimeFormatHelper;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.activity.RouteActivityInformation;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

/**
 * Cares of bottom bar actual route information with planned duration, distance, finish time hour.
 */
public class BottomBarHelper {
    /**
     * Held only to resolve the kilometre unit string that is appended to distance text.
     */
    private final Context context;
    private final TextView duration;
    private final TextView finishTime;
    private final TextView distance;

    public BottomBarHelper(View view) {
        Validate.notNull(view, "view is undefined");
        context = Validate.notNull(view.getContext(), "view context is undefined");

        duration = view.findViewById(R.id.actual_route_duration);
        Validate.notNull(duration, "duration is undefined");

        distance = view.findViewById(R.id.actual_route_distance);
        Validate.notNull(distance, "distance is undefined");

        finishTime = view.findViewById(R.id.actual_route_finish_time);
        Validate.notNull(finishTime, "finishTime is undefined");
    }

    private void unsetDistance() {
        // A missing distance shows as zero with the same unit suffix as a real value. Duration
        // instead shows a bare zero, and finish time is blanked.
        distance.setText("0" + context.getString(R.string.km));
    }

    private void unsetDuration() {
        duration.setText("0");
    }

    private void unsetFinishTime() {
        finishTime.setText("");
    }

    public void setDistanceMeters(Integer distanceMeters) {
        if (distanceMeters != null) {
            // The Integer is unboxed and widened to long for Utils.metersToKm. The kilometre
            // result is rendered with toString and the unit string is appended directly, with no
            // separator.
            Long distanceKm = Utils.metersToKm((long) distanceMeters.intValue());
            distance.setText(distanceKm.toString() + context.getString(R.string.km));

        } else {
            unsetDistance();
        }

    }

    public void setDurationMinutes(Integer durationMinutes) {
        if (durationMinutes != null) {
            int min = ObjectUtils.defaultIfNull(durationMinutes, 0);
            // The non-null minute count is turned into an hours-and-minutes string by the
            // H_M_WITH_LETTERS format of TimeFormatHelper.
            String hoursMinutes = TimeFormatHelper.Format.H_M_WITH_LETTERS.getFormattedTime(min);
            duration.setText(hoursMinutes);

        } else {
            unsetDuration();
        }
    }

    public void setFinishTime(DateTime finishTime) {
        if (finishTime != null) {
            String time = Utils.toTime(finishTime);
            this.finishTime.setText(time);

        } else {
            unsetFinishTime();
        }
    }

    //проставка свойств вью вычисленными данными из routeActivityInformation
    public void setRouteActivityInformation(RouteActivityInformation routeActivityInformation) {
        if (routeActivityInformation != null) {
            // Each field is set through its own setter, so a null distance or duration resets only
            // that one view.
            setDistanceMeters(routeActivityInformation.getPlannedDistanceMeters());
            setDurationMinutes(routeActivityInformation.getPlannedDurationMinutes());
            setFinishTime(new DateTime(routeActivityInformation.getPlannedTimeTimestamp()));

        } else {
            unset();
        }
    }

    /**
     * Resets all three views to their empty forms. setRouteActivityInformation also uses it when
     * it receives null.
     */
    public void unset() {
        unsetDistance();
        unsetDuration();
        unsetFinishTime();
    }
}
