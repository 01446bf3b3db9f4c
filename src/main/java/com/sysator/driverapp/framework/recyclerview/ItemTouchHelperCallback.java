package com.sysator.driverapp.framework.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * An implementation of {@link ItemTouchHelper.Callback} callback
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    private final boolean longPressDragEnabled, itemViewSwipeEnabled;


    /**
     * @param adapter              adapter that is notified about moves and swipes
     * @param longPressDragEnabled Is drag operation beging with long press allowed (should be true if moving is allowed)
     * @param itemViewSwipeEnabled Is swype removal allowed
     */
    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean longPressDragEnabled, boolean itemViewSwipeEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }


    /**
     * Up/down drag and start/end swipe are always reported. Whether they actually happen is
     * decided by isLongPressDragEnabled and isItemViewSwipeEnabled.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.itemViewSwipeEnabled;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }


    /**
     * Always returns true, so every hover over another item counts as a move; the adapter must
     * move its data and notify each time.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is pending.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }


    /**
     * The position passed on can be RecyclerView.NO_POSITION (-1) if the item is being rebound.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // When swipe occurs then remove item
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


}
