/*
 * Shows pool trips as one flat list in which each trip's header row is followed by one row per
 * call, and lets the driver select calls by long click. setItems flattens the trip data through
 * adapt, which carries over the selection of call ids that are still listed; getItemViewType then
 * picks the header or detail layout from the stored row. Header long clicks select or flip every
 * row of one trip and deselect rows of other trips, while detail long clicks flip a single call.
 * The items list is the shared state read by binding, selection and the move and dismiss handlers.
 */
package com.sysator.driverapp.pool.trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.recyclerview.ItemTouchHelperAdapter;
import com.sysator.driverapp.framework.recyclerview.selection.SelectableAdapter;
import com.sysator.driverapp.pool.trip.json.PoolCallData;
import com.sysator.driverapp.pool.trip.json.PoolTripData;
import com.sysator.driverapp.service.images.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoolAdapter extends SelectableAdapter<PoolAbstractViewHolder> implements ItemTouchHelperAdapter {

    /**
     * View type codes returned by getItemViewType and matched in both factory switches; any other
     * value throws IllegalStateException there.
     */
    private static final int DETAIL_TYPE = 1;
    private static final int HEADER_TYPE = 0;

    /**
     * Flattened rows in display order, a trip row before its call rows; setItems, clearItems and
     * the move and dismiss handlers change it in place.
     */
    private final List<PoolTripAdapted> items = new ArrayList<>();
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * One call listener instance is shared by every detail holder, while each header holder gets
     * its own listener from createHeaderListener.
     */
    private final PoolClickListener callClickListener;

    public PoolAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.callClickListener = createPoolCallClickListener();
    }

    /**
     * Builds rows trip by trip: trip A with calls 1 and 2 and trip B with call 3 give A, A1, A2,
     * B, B3. A call row starts selected when its call id is already selected, and after the loop
     * the ids of all listed calls are handed to removeSelectedIdsNotInAvailableList.
     */
    private List<PoolTripAdapted> adapt(List<PoolTripData> trips) {
        List<PoolTripAdapted> poolTripAdaptedList = new ArrayList<>(trips.size());
        List<Long> availableIds = new ArrayList<>();
        for (PoolTripData trip : trips) {
            PoolTripAdapted tripAdapted = PoolTripAdapted.createTripItem(trip);
            poolTripAdaptedList.add(tripAdapted);
            long tripId = trip.getTripId();
            for (PoolCallData call : trip.getCalls()) {
                PoolTripAdapted callAdapted = PoolTripAdapted.createCallItem(call, tripId);
                availableIds.add(callAdapted.getCallId());
                if (isSelected(callAdapted.getCallId())) {
                    callAdapted.changeSelection();
                }
                poolTripAdaptedList.add(callAdapted);
            }
        }

        removeSelectedIdsNotInAvailableList(availableIds);
        return poolTripAdaptedList;
    }

    /**
     * Flips one row between selected and unselected through removeItem or selectItem, neither of
     * which fires a change event.
     */
    private void changeSelectionForItem(PoolTripAdapted item) {
        if (item.isSelected()) {
            removeItem(item);
        } else {
            selectItem(item);
        }
    }

    private PoolClickListener createHeaderListener() {
        return new PoolClickListener() {

            // With selectAll each row of the trip is forced to selected; otherwise each row flips
            // its current state.
            private void selectAllTripItemsOrChangeSelection(boolean selectAll, PoolTripAdapted item) {
                if (selectAll) {
                    selectItem(item);
                } else {
                    changeSelectionForItem(item);
                }
            }

            @Override
            public void onClick(PoolAbstractViewHolder item) {
                // A short tap only shows a hint asking for a long click.
                Toast.makeText(context, R.string.use_long_click, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onLongClick(PoolAbstractViewHolder holder) {
                // Header holders pass themselves to this listener, so the cast holds.
                Long tripId = ((PoolHeaderViewHolder) holder).getTripId();
                // Example: with call 1 selected and call 2 not, selectAll is true and the whole
                // trip becomes selected; a second long click finds all rows selected, flips each
                // and so deselects them all. The header row shares the trip id, so it is scanned
                // and changed too.
                boolean selectAll = isAtLeastOneCallForTripNotSelected(tripId);
                for (PoolTripAdapted item : items) {
                    if (tripId.equals(item.getTripId())) {
                        selectAllTripItemsOrChangeSelection(selectAll, item);
                    } else {
                        // After a header long click only rows of this trip can remain selected.
                        removeItem(item);
                    }
                }
                // One change event and a full rebind follow the loop, because the helpers fire no
                // event and many rows may change colour.
                fireSelectedItemsChangeEvent();
                notifyDataSetChanged();
                return true;
            }
        };
    }

    private PoolClickListener createPoolCallClickListener() {
        return new PoolClickListener() {
            @Override
            public void onClick(PoolAbstractViewHolder item) {
                Toast.makeText(context, R.string.use_long_click, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onLongClick(PoolAbstractViewHolder holder) {
                PoolDetailViewHolder detail = (PoolDetailViewHolder) holder;
                if (detail == null || detail.getItem() == null) {
                    return false;
                }

                PoolTripAdapted tripAdapted = detail.getItem();
                // Flips the row flag first, then colours the row and updates the adapter selection
                // to match the new state; only this row is touched, with no rebind of others.
                tripAdapted.changeSelection();
                if (tripAdapted.isSelected()) {
                    detail.setSelectedColor();
                    addSelectedItem(tripAdapted.getCallId());
                } else {
                    detail.setUnselectedColor();
                    removeSelectedItem(tripAdapted.getCallId());
                }

                return true;
            }
        };
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    private View createViewForType(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutRes;
        switch (viewType) {
            case HEADER_TYPE:
                layoutRes = R.layout.pool_header_item_layout;
                break;
            case DETAIL_TYPE:
                layoutRes = R.layout.pool_detail_item_layout;
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected view type %d", viewType));
        }

        return inflater.inflate(layoutRes, parent, false);
    }

    private PoolAbstractViewHolder createViewHolderForType(View rootView, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                return new PoolHeaderViewHolder(rootView, createHeaderListener());
            case DETAIL_TYPE:
                return new PoolDetailViewHolder(rootView, context, imageLoader, callClickListener);
            default:
                throw new IllegalStateException(String.format("Unexpected view type %d", viewType));
        }
    }

    /**
     * Returns true at the first unselected row with this trip id, header row included; false when
     * every such row is selected.
     */
    private boolean isAtLeastOneCallForTripNotSelected(Long tripId) {
        for (PoolTripAdapted item : items) {
            if (tripId.equals(item.getTripId()) && !item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * removeItem and selectItem change the adapter's id selection and the row's own flag together,
     * so bound colours match the selection.
     */
    private void removeItem(PoolTripAdapted item) {
        removeSelectedItemWithoutChangeEvent(item.getCallId());
        item.setSelected(false);
    }

    private void selectItem(PoolTripAdapted item) {
        addSelectedItemWithoutChangeEvent(item.getCallId());
        item.setSelected(true);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the stored item, not from its position, so it stays right after
        // moves and dismissals.
        if (isHeaderItem(position)) {
            return HEADER_TYPE;
        } else {
            return DETAIL_TYPE;
        }
    }

    protected boolean isHeaderItem(int position) {
        return items.get(position).isTripItem();
    }

    @Override
    public void onBindViewHolder(PoolAbstractViewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public PoolAbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(createViewForType(parent, viewType), viewType);
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Replaces all rows with freshly adapted ones; the selection restored in adapt depends on the
     * ids selected before this call.
     */
    public void setItems(List<PoolTripData> trips) {
        this.items.clear();
        this.items.addAll(adapt(trips));
        notifyDataSetChanged();
    }
}
