/*
 * Base row holder for the pool list: bindItem rejects a null item, stores it and only then calls
 * the subclass hook, so getItem already returns the new row inside afterItemIsBound.
 */
package com.sysator.driverapp.pool.trip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.apache.commons.lang3.Validate;

public abstract class PoolAbstractViewHolder extends RecyclerView.ViewHolder {
    private PoolTripAdapted item;

    public PoolAbstractViewHolder(View view) {
        super(view);
    }

    protected abstract void afterItemIsBound(PoolTripAdapted item);

    public void bindItem(PoolTripAdapted item) {
        Validate.notNull(item, "item is undefined");

        this.item = item;
        afterItemIsBound(item);
    }

    public abstract void clear();

    public PoolTripAdapted getItem() {
        return item;
    }

}
