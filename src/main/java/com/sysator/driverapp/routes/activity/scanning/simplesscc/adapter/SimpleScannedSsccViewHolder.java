/*
 * Base RecyclerView holder for rows of the scanned SSCC list. It only hands the row view to the
 * superclass.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleScannedSsccViewHolder extends RecyclerView.ViewHolder {

    public SimpleScannedSsccViewHolder(View itemView) {
        super(itemView);
    }
}
