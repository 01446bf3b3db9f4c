/*
 * Shared do-nothing listener, reached through getInstance, for lists whose call rows should not
 * react to clicks.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.routes.actual.adapter.ActualRouteDetailViewHolder;

public class ActualRouteTripClickListenerNop implements ActualRouteTripClickListener {
    private static final ActualRouteTripClickListenerNop INSTANCE = new ActualRouteTripClickListenerNop();

    private ActualRouteTripClickListenerNop() {

    }

    public static ActualRouteTripClickListenerNop getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCallClick(ActualRouteDetailViewHolder viewHolder) {

    }

    @Override
    public boolean onCallLongClick(ActualRouteDetailViewHolder viewHolder) {
        // Returns true, unlike the empty onCallClick, so callers that treat true as handled see
        // the long press as consumed.
        return true;
    }
}
