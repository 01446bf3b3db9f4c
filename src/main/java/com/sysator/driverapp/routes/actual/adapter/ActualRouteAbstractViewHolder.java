/*
 * Base class for the rows of the actual-route list. bindItem rejects a null item, stores it so
 * getItem can return it later, and then passes it to the subclass hook that fills the views.
 * Subclasses must also supply clear.
 */
package com.sysator.driverapp.routes.actual.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;

import org.apache.commons.lang3.Validate;

public abstract class ActualRouteAbstractViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ActualRouteAbstractViewHolder";

    private ActualRouteTripAdapted item;

    public ActualRouteAbstractViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void afterItemIsBound(ActualRouteTripAdapted item);

    public void bindItem(ActualRouteTripAdapted item) {
        Validate.notNull(item, "item is undefined");
        // The item is stored before the hook runs, so the subclass and any click handler reading
        // getItem see the new item.
        this.item = item;
        afterItemIsBound(item);
    }

    public abstract void clear();

    public ActualRouteTripAdapted getItem() {
        return item;
    }
}
