/*
 * Screen for a report activity that shows a vertical list of report rows. Its presenter builds
 * each row view and adds or clears them through the two public methods.
 */
package com.sysator.driverapp.routes.activity.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;

public class ReportActivityFragment extends RouteActivityFragment<ReportActivityPresenter> {

    /**
     * Assigned only when the view is created, so adding or removing rows before that fails with a
     * NullPointerException.
     */
    private LinearLayout reportItemsContainer;

    public void addReportItemView(View reportItemView) {
        reportItemsContainer.addView(reportItemView);
    }

    @Override
    protected ReportActivityPresenter createPresenter() {
        return new ReportActivityPresenter(this);
    }

    @Override
    protected View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false leaves attaching the root view to container to the framework.
        View rootView = inflater.inflate(R.layout.actual_route_report_activity, container, false);
        reportItemsContainer = (LinearLayout) rootView.findViewById(R.id.report_activity_container);
        return rootView;
    }

    public void removeAllReportItemViews() {
        reportItemsContainer.removeAllViews();
    }
}
