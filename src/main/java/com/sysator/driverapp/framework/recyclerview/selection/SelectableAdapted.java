package com.sysator.driverapp.framework.recyclerview.selection;

/**
 * Simple object working with selection of list-items
 */
public class SelectableAdapted {

    /**
     * Starts unselected; two changeSelection calls restore the original state.
     */
    private boolean selected = false;

    /**
     * Changing item's selection
     */
    public void changeSelection() {
        selected = !selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
