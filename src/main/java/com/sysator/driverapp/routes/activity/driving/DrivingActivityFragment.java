/*
 * Screen for a driving activity. It creates its presenter, inflates its layout and wraps that view
 * in an ActualRouteDetailViewHolder with a no-op click listener and the presenter's image loader.
 * Afterwards the presenter pushes the trip call to display or asks for it to be cleared.
 */
package com.sysator.driverapp.routes.activity.driving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;
import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;
import com.sysator.driverapp.routes.actual.ActualRouteTripClickListenerNop;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteDetailViewHolder;

import org.apache.commons.lang3.Validate;

public class DrivingActivityFragment extends RouteActivityFragment<DrivingActivityPresenter> {

	/**
	 * Assigned only when the view is created, so clearDrivingInformation and
	 * setActualRouteTripCallInformation need the view to exist first.
	 */
	private ActualRouteDetailViewHolder viewHolder;

	public void clearDrivingInformation() {
		viewHolder.clear();
	}

	@Override
	protected DrivingActivityPresenter createPresenter() {
		return new DrivingActivityPresenter(this);
	}

	@Override
	protected View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// attachToRoot is false because the caller adds the returned view to the parent itself.
		final View view = inflater.inflate(R.layout.actual_route_driving_activity, parent, false);
		// getImageLoader throws unless the presenter's beforeViewCreate has already run, which the
		// method name says has happened by now.
		viewHolder = new ActualRouteDetailViewHolder(
                ActualRouteTripClickListenerNop.getInstance(), view, getContext(), getPresenter().getImageLoader());
		return view;
	}

	public void setActualRouteTripCallInformation(ActualRouteTripAdapted tripCall) {
		// A null trip call fails here with a clear message rather than inside the view holder.
		Validate.notNull(tripCall, "information is undefined");
		viewHolder.bindItem(tripCall);
	}
}
