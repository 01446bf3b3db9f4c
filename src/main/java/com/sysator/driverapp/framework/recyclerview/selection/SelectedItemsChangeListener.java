package com.sysator.driverapp.framework.recyclerview.selection;

import java.util.List;

/**
 * {@link SelectableAdapter} object's subscriber
 */
public interface SelectedItemsChangeListener {

    /**
     * Notify subscribers about selection change
     *
     * @param selectedItems Affected items Ids
     */
    public void onChange(List<Long> selectedItems);
}
