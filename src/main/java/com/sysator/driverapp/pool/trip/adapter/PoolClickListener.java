/*
 * Callbacks a row holder calls, passing itself, on tap and long tap.
 */
package com.sysator.driverapp.pool.trip.adapter;

public interface PoolClickListener {
    void onClick(PoolAbstractViewHolder item);
    boolean onLongClick(PoolAbstractViewHolder item);
}
