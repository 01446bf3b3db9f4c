package com.sysator.driverapp.framework.recyclerview;

/**
 * Interface that a RecyclerView adapter implements to react on item moves and swipes
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called to delete item with specified position in list
     *
     * @param position Item's position
     */
    void onItemDismiss(int position);

    /**
     * Called to move item from position to another position
     *
     * @param fromPosition Start position
     * @param toPosition   Target position
     */
    void onItemMove(int fromPosition, int toPosition);
}
