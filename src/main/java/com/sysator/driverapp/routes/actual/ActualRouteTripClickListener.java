/*
 * Callback for taps and long presses on a call row; the long-press result is returned to the
 * caller.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.routes.actual.adapter.ActualRouteDetailViewHolder;

public interface ActualRouteTripClickListener {
    void onCallClick(ActualRouteDetailViewHolder viewHolder);

    boolean onCallLongClick(ActualRouteDetailViewHolder viewHolder);
}
