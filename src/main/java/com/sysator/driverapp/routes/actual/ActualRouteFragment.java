/*
 * Screen that shows the actual route list with totals for distance, duration and finish time, a
 * start button, a swipe-to-refresh layout and a reveal menu of extra options. It is a passive
 * view: ActualRoutePresenter decides what to show and calls the public setters and show or hide
 * methods, while user actions (start click, reveal menu toggle) are forwarded to the presenter.
 * The fragment subscribes to the EventBus only between beforeViewContentLoad and
 * beforeViewContentUnload. Local route storage changes reach the presenter only while the fragment
 * is visible. A swipe refresh queues a background load job, and the refreshed data comes back
 * through those storage change events.
 */
package com.sysator.driverapp.routes.actual;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.TimeFormatHelper;
import com.sysator.driverapp.framework.ViewReplacer;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.keyboard.KeyboardHelper;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.framework.recyclerview.RecyclerViewHelper;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityRevealAdditionalMenu;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityRevealAdditionalMenuShowHideListener;
import com.sysator.driverapp.routes.actual.adapter.ActualRouteAdapter;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Back presses are first offered to canProceedWithBackwardNavigation, which closes an open reveal
 * menu instead of leaving the screen.
 */
public class ActualRouteFragment extends PresentedFragment<ActualRoutePresenter> implements BackPressedListener, ActivityRevealAdditionalMenuShowHideListener {
    /**
     * Switches between the list layout and the progress layout, so only one of the two is shown at
     * a time.
     */
    private ViewReplacer viewReplacer = null;

    private SwipeRefreshLayout swipeLayout;
    private LinearLayout progressLayout;

    private FloatingActionButton startButton;
    private RecyclerView listView;
    /**
     * Created with the fragment and reused across view recreations, so hide() is safe to call
     * before any options have been loaded.
     */
    private final ActivityRevealAdditionalMenu activityRevealAdditionalMenu = new ActivityRevealAdditionalMenu();
    private TextView distance;
    private TextView duration;
    private TextView finishTime;

    @Override
    protected View afterPresenterNotifiedOnCreateView(LayoutInflater inflater,
                                                      ViewGroup container,
                                                      Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from XML are not applied until the
        // framework attaches the returned view.
        View actualRouteView = inflater.inflate(R.layout.actual_route_layout, null);

        listView = actualRouteView.findViewById(R.id.actualRouteListView);
        duration = actualRouteView.findViewById(R.id.actual_route_duration);
        distance = actualRouteView.findViewById(R.id.actual_route_distance);
        finishTime = actualRouteView.findViewById(R.id.actual_route_finish_time);
        startButton = actualRouteView.findViewById(R.id.start_route_button);
        startButton.setOnClickListener(createStartButtonOnClickListener());

        swipeLayout = actualRouteView.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(createSwipeRefreshListener());
        progressLayout = actualRouteView.findViewById(R.id.progressLayout);
        // It must be built after both layouts are found, because showActualRouteLayout and
        // showProgress pass these same instances.
        viewReplacer = new ViewReplacer(swipeLayout, progressLayout);

        RecyclerViewHelper.setLinearLayout(listView, getContext());
        // The start button hides while the list scrolls, so it does not cover the last items.
        RecyclerViewHelper.bindFloatingButtonHidingOnListScroll(listView, startButton);

        return actualRouteView;
    }

    @Override
    protected void beforeViewContentLoad() {
        // Registering must happen before content loads so that storage change events posted during
        // loading are not missed.
        EventBus.getDefault().register(this);
        // Announces that the routes screen is in front, using the navigation item id as the
        // marker.
        EventBus.getDefault().post(new FragmentResumedEvent(R.id.nav_routes));
    }

    @Override
    protected void beforeViewContentUnload() {
        // Unregistering here pairs with the register in beforeViewContentLoad. A second register
        // without it would throw in EventBus.
        EventBus.getDefault().unregister(this);
        activityRevealAdditionalMenu.hide();
    }

    @Override
    public boolean canProceedWithBackwardNavigation() {
        // An open menu is consumed by the first back press (returns false). Only a second press
        // lets navigation proceed.
        if (activityRevealAdditionalMenu.isShown()) {
            hideRevealMenu();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected ActualRoutePresenter createPresenter() {
        return new ActualRoutePresenter(this);
    }

    public void disableStartButton() {
        startButton.setEnabled(false);
    }

    private SwipeRefreshLayout.OnRefreshListener createSwipeRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The job is keyed as a single instance, so repeated swipes do not queue duplicate
                // loads.
                JobManagerConfig.getJobManager().addJobInBackground(
                    new ActualRouteDataLoadJob(StorageService.getUserId()));
                // The spinner is stopped at once rather than when the job ends. New data reaches
                // the list later through RouteLocalStorageChangeEvent.
                endItemsRefresh();
            }
        };

    }

    public void startItemsRefresh() {
        swipeLayout.setRefreshing(true);
    }

    public void endItemsRefresh() {
        swipeLayout.setRefreshing(false);
    }

    public void enableStartButton() {
        startButton.setEnabled(true);
    }

    public void hideRevealMenu() {
        activityRevealAdditionalMenu.hide();
    }

    public void hideStartButton() {
        startButton.setVisibility(View.GONE);
    }

    public void loadAdditionalRevealMenu(List<ActivityAdditionalMenuOption> activityOptions) {
        // Needs the fragment's root view, so it must be called after onCreateView has returned a
        // view.
        activityRevealAdditionalMenu.load(getView(), getContext(), activityOptions);
        // Registered after loading, so show and hide changes are reported to the presenter through
        // onRevealShowHide.
        activityRevealAdditionalMenu.setShowHideListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KeyboardHelper.hideSoftKeyboard(getActivity(), getView());
    }

    /**
     * Delivered on the main thread, so the presenter can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActualRouteLocalStorageChangeEvent(RouteLocalStorageChangeEvent
                                                             actualRouteLocalStorageChangeEvent) {
        // Events that arrive while the fragment is hidden are dropped, not queued.
        if (isVisible()) {
            getPresenter().onActualRouteLocalStorageChangeEvent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The reveal menu gets the first look at the result. The default handling runs only when
        // the menu returns false.
        if (!activityRevealAdditionalMenu.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRevealShowHide(boolean isShow) {
        getPresenter().onRevealShowHide(isShow);
    }

    public void setActualRouteAdapter(ActualRouteAdapter actualRouteAdapter) {
        listView.setAdapter(actualRouteAdapter);
    }

    public void setRouteDate(String dateText) {
        getActivity().setTitle(dateText);
    }

    public void setRouteFinishTime(String time) {
        finishTime.setText(time);
    }

    public void setTotalDistanceKm(String totalDistanceKm) {
        distance.setText(totalDistanceKm);
    }

    public void setTotalDurationMinutes(int totalDurationMinutes) {
        // Minutes are formatted as hours and minutes with unit letters before display.
        duration.setText(TimeFormatHelper.Format.H_M_WITH_LETTERS.getFormattedTime(totalDurationMinutes));
    }

    public void showActualRouteLayout() {
        viewReplacer.show(swipeLayout);
    }

    public void showProgress() {
        viewReplacer.show(progressLayout);
    }

    public void showRevealMenu() {
        activityRevealAdditionalMenu.show();
    }

    public void showStartButton() {
        startButton.setVisibility(View.VISIBLE);
    }

    public void unsetRouteFinishTime() {
        // Clears the finish time text instead of hiding the view, so the layout keeps its space.
        finishTime.setText("");
    }

    private  View.OnClickListener createStartButtonOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getPresenter().startActualRoute();
            }
        };
    }
}
