package com.sysator.driverapp.framework.recyclerview.selection;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter that keeps track of selected item ids
 *
 * @param <VH> View holder type of the adapter
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Ids are unique, so adding an id that is already selected does not change the count.
     */
    private final Set<Long> selectedItems = new HashSet<Long>();

    private SelectedItemsChangeListener selectedItemsChangeListener;


    /**
     * Add item id to the selection
     *
     * @param selectedItemId
     */
    protected void addSelectedItem(Long selectedItemId) {
        // The event fires even when the id was already selected.
        selectedItems.add(selectedItemId);
        fireSelectedItemsChangeEvent();
    }


    /**
     * Adds selectedItem without notifying subscribers
     *
     * @param selectedItemId
     */
    protected void addSelectedItemWithoutChangeEvent(Long selectedItemId) {
        // The caller must call fireSelectedItemsChangeEvent after a batch of these, or listeners
        // miss the change.
        selectedItems.add(selectedItemId);
    }


    /**
     * Notify subscribers that selection has changed
     */
    protected void fireSelectedItemsChangeEvent() {
        if (selectedItemsChangeListener != null) {
            // The listener gets a copy in HashSet order (unspecified), so changing that list does
            // not alter the selection.
            List<Long> selectedItemsList = new ArrayList<Long>(selectedItems);
            selectedItemsChangeListener.onChange(selectedItemsList);
        }
    }


    /**
     * Translates selected itmes from set to list
     *
     * @return List of selectedItems
     */
    public List<Long> getSelectedItems() {
        return new ArrayList<Long>(selectedItems);
    }


    public SelectedItemsChangeListener getSelectedItemsChangeListener() {
        return selectedItemsChangeListener;
    }


    public int getSelectedItemsCount() {
        return selectedItems.size();
    }


    /**
     * Is item has been selected
     *
     * @param itemId Selected aitem's Id
     */
    protected boolean isSelected(Long itemId) {
        return selectedItems.contains(itemId);
    }


    /**
     * Removes selected ids that are not contained in the given list of available ids
     *
     * @param selectedItemIds available item ids
     */
    protected void removeSelectedIdsNotInAvailableList(List<Long> selectedItemIds) {
        Iterator<Long> iter = selectedItems.iterator();
        while (iter.hasNext()) {
            Long selectedId = iter.next();
            // List.contains scans the list, so the cost is selected × available. An empty list
            // clears the whole selection.
            if (!selectedItemIds.contains(selectedId)) {
                iter.remove();
            }
        }
        // Fires even if nothing was removed.
        fireSelectedItemsChangeEvent();
    }


    /**
     * Removes item from list of selected items
     *
     * @param selectedItemId
     */
    protected void removeSelectedItem(Long selectedItemId) {
        selectedItems.remove(selectedItemId);
        fireSelectedItemsChangeEvent();
    }


    /**
     * Remove selected item without notifying subscribers
     *
     * @param selectedItemId
     */
    protected void removeSelectedItemWithoutChangeEvent(Long selectedItemId) {
        selectedItems.remove(selectedItemId);
    }


    /**
     * Removes all selected items from list
     */
    public void resetSelectedItemIds() {
        // Fires even if the selection was already empty.
        selectedItems.clear();
        fireSelectedItemsChangeEvent();
    }


    public void setSelectedItemsChangeListener(SelectedItemsChangeListener selectedItemsChangeListener) {
        this.selectedItemsChangeListener = selectedItemsChangeListener;
    }
}
