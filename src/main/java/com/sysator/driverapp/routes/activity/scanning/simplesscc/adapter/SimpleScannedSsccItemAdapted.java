/*
 * Wraps one adapter row as either a summary header or an SSCC item; with non-null input, each
 * factory leaves exactly one of the two set.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

public class SimpleScannedSsccItemAdapted {
  private final SimpleScannedSsccItem item;

  private final SimpleScannedSsccSummary summary;

  private SimpleScannedSsccItemAdapted(SimpleScannedSsccSummary summary, SimpleScannedSsccItem item) {
    this.item = item;
    this.summary = summary;
  }

  public static SimpleScannedSsccItemAdapted createItem(SimpleScannedSsccItem item) {
    return new SimpleScannedSsccItemAdapted(null, item);
  }

  public static SimpleScannedSsccItemAdapted createSummary(SimpleScannedSsccSummary summary) {
    return new SimpleScannedSsccItemAdapted(summary, null);
  }

  public SimpleScannedSsccItem getItem() {
    return item;
  }

  public SimpleScannedSsccSummary getSummary() {
    return summary;
  }

  /**
   * A row made by createItem with a null item counts as a summary row.
   */
  public boolean isSsccItem() {
    return item != null;
  }


}
