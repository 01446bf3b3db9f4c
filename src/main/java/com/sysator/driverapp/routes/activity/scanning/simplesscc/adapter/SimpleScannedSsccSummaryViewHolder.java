/*
 * Shows one summary as a single header line of temperature name and scanned/total counts, reusing
 * the base row holder.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;

public class SimpleScannedSsccSummaryViewHolder extends SimpleScannedSsccViewHolder {

    private TextView ssccSummaryHeader;

    public SimpleScannedSsccSummaryViewHolder(View headerView) {
        super(headerView);
        ssccSummaryHeader = (TextView) headerView.findViewById(R.id.sscc_summary_header);
    }

    public void bindItem(SimpleScannedSsccSummary summary) {
        String scannedItems = String.valueOf(summary.getScannedItems());
        String totalItems = String.valueOf(summary.getTotalItems());
        String temperatureName = summary.getTemperatureName();
        // For name "Chilled" with 4 of 12 scanned this reads "Chilled 4/12". A null name prints as
        // "null", because %s formats null that way.
        ssccSummaryHeader.setText(String.format("%s %s/%s", temperatureName, scannedItems, totalItems));
    }
}
