package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter.SimpleScannedSsccItem;

import java.util.List;

/**
 * The scanned (and the expected but not scanned) SSCC items that are saved for a simple SSCC
 * scanning activity.
 */
public class SimpleSsccScanningActivitySaving extends RouteActivitySaving {
    private List<SimpleScannedSsccItem> items;

    public SimpleSsccScanningActivitySaving(List<SimpleScannedSsccItem> items) {
        this.items = items;
    }

    public List<SimpleScannedSsccItem> getItems() {
        return items;
    }
}
