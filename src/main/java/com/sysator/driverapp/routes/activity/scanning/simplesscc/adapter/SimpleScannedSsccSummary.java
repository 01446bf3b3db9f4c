/*
 * Keeps a tally of scanned items and total items for one temperature name. The counters can be
 * bumped one at a time or set outright. Equality and hashing use only the temperature name, so a
 * set or map holds at most one summary per temperature, whatever its counts.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

public class SimpleScannedSsccSummary {

    private final String temperatureName;
    private int scannedItems;
    private int totalItems;

    public SimpleScannedSsccSummary(String temperatureName) {
        this.temperatureName = temperatureName;
    }

    /**
     * Resets only the scanned count and keeps the total, so a header of 7/10 becomes 0/10.
     */
    public void clearScannedItemsCount() {
        this.scannedItems = 0;
    }

    /**
     * Counts are ignored here, so "Frozen" 3/10 equals "Frozen" 0/0. A null name equals only
     * another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleScannedSsccSummary that = (SimpleScannedSsccSummary) o;

        return temperatureName != null ? temperatureName.equals(that.temperatureName) : that.temperatureName == null;
    }

    public int getScannedItems() {
        return scannedItems;
    }

    public String getTemperatureName() {
        return temperatureName;
    }

    public int getTotalItems() {
        return totalItems;
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which matches equals treating two null names as equal.
        return temperatureName != null ? temperatureName.hashCode() : 0;
    }

    public void incScannedItems() {
        this.scannedItems++;
    }

    public void incTotalItems() {
        this.totalItems++;
    }

    public void setScannedItems(int scannedItems) {
        this.scannedItems = scannedItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
}
