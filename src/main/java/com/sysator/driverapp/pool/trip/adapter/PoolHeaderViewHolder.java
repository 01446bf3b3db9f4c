/*
 * Holds the header row of one trip: it shows truck and trip name, keeps the trip id, and sends
 * long presses with itself to the adapter's header listener, which uses that id to select the
 * trip's rows.
 */
package com.sysator.driverapp.pool.trip.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;

import org.apache.commons.lang3.Validate;

public class PoolHeaderViewHolder extends PoolAbstractViewHolder implements View.OnLongClickListener {
    private final TextView routeNumber;
    private final PoolClickListener clickListener;
    private final TextView truckNumber;
    /**
     * Set from the trip data on each bind and read by the header listener; null before the first
     * bind.
     */
    private Long tripId;

    public PoolHeaderViewHolder(View view, PoolClickListener clickListener) {
        super(view);
        this.clickListener = clickListener;
        truckNumber = (TextView) view.findViewById(R.id.actual_route_header_truck_nr);
        routeNumber = (TextView) view.findViewById(R.id.actual_route_header_number_nr);

        view.setOnLongClickListener(this);
    }

    @Override
    protected void afterItemIsBound(PoolTripAdapted item) {
        Validate.notNull(item, "item is undefined");

        truckNumber.setText(item.getTripTruck());
        routeNumber.setText(item.getTripDescription());
        tripId = item.getTrip().getTripId();
    }

    @Override
    public void clear() {
        truckNumber.setText("");
        routeNumber.setText("");
    }

    public Long getTripId() {
        return tripId;
    }

    @Override
    public boolean onLongClick(View item) {
        return clickListener.onLongClick(this);
    }

}
