/*
 * Shows the pool list and a floating button for creating a tour, delegating loading and selection
 * to PoolPresenter. The presenter drives the screen through the public show and hide methods,
 * which use a ViewReplacer to switch between the list, no-internet and progress layouts. The
 * fragment is registered with EventBus only between beforeViewContentLoad and
 * beforeViewContentUnload. While visible, it forwards network changes to the presenter, and back
 * presses are turned into a RouteChangeEvent.
 */
package com.sysator.driverapp.pool.trip;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.AnimationUtils;
import com.sysator.driverapp.framework.ViewReplacer;
import com.sysator.driverapp.framework.fragment.FragmentResumedEvent;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.keyboard.KeyboardHelper;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.framework.recyclerview.RecyclerViewHelper;
import com.sysator.driverapp.network.NetworkChangeEvent;
import com.sysator.driverapp.pool.trip.adapter.PoolAdapter;
import com.sysator.driverapp.routes.RouteChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoolFragment extends PresentedFragment<PoolPresenter> implements BackPressedListener {

    /**
     * Null until afterPresenterNotifiedOnCreateView runs, so the show methods must not be called
     * before the view exists.
     */
    private ViewReplacer viewReplacer = null;

    private RecyclerView listView;
    private LinearLayout progressLayout;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout noInternetConnectionLayout;
    private FloatingActionButton createTourFromPoolButton;
    /**
     * Set by the hide and show methods and read later by the delayed runnable in
     * showCreateTourFromPoolButton.
     */
    private boolean createTourFromPoolButtonWanted = false;

    private SwipeRefreshLayout.OnRefreshListener createSwipeRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the current selection before reloading, so selected items
                // are lost.
                getPresenter().clearSelectionAndLoadViewContent();
            }
        };
    }

    private View.OnClickListener createTourFromPoolButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().createTourFromSelectedItemsInPool();
            }
        };
    }

    @Override
    protected View afterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params that need the container are not applied to
        // the root.
        View rootView = inflater.inflate(R.layout.pool_layout, null);

        listView = rootView.findViewById(R.id.poolListView);
        progressLayout = rootView.findViewById(R.id.progressLayout);

        swipeLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(createSwipeRefreshListener());

        noInternetConnectionLayout = rootView.findViewById(R.id.pool_no_internet_connection);

        // Every show call below passes one of these three layouts.
        viewReplacer = new ViewReplacer(swipeLayout, noInternetConnectionLayout, progressLayout);

        createTourFromPoolButton = rootView.findViewById(R.id.start_route_button);
        createTourFromPoolButton.setOnClickListener(createTourFromPoolButtonOnClickListener());

        RecyclerViewHelper.setLinearLayout(listView, getContext());

        getActivity().setTitle(R.string.pool);

        return rootView;
    }

    @Override
    protected void beforeViewContentLoad() {
        // Paired with unregister in beforeViewContentUnload; EventBus throws if the same
        // subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        // Tells subscribers which navigation item this screen corresponds to.
        EventBus.getDefault().post(new FragmentResumedEvent(R.id.nav_pool));
    }

    @Override
    protected void beforeViewContentUnload() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canProceedWithBackwardNavigation() {
        // Each back press posts a RouteChangeEvent before answering false.
        EventBus.getDefault().post(new RouteChangeEvent());
        return false;
    }

    @Override
    protected PoolPresenter createPresenter() {
        return new PoolPresenter(this);
    }

    public void endItemsRefresh() {
        swipeLayout.setRefreshing(false);
    }

    public void hideCreateTourFromPoolButton() {
        createTourFromPoolButtonWanted = false;
        // Clearing the flag first cancels any show that is still waiting on the animation delay.
        createTourFromPoolButton.hide();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        KeyboardHelper.hideSoftKeyboard(getActivity(), getView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Events that arrive while the fragment is not visible are ignored, so no reload is
        // triggered off-screen.
        if (isVisible()) {
            getPresenter().onNetworkChangeEvent();
        }
    }

    public void setPoolAdapter(PoolAdapter poolAdapter) {
        // Called by the presenter after the view exists, because listView is null before that.
        listView.setAdapter(poolAdapter);
    }

    public void showCreateTourFromPoolButton() {
        // The show runs after the animation delay and is skipped if a hide was issued in
        // between.
        createTourFromPoolButtonWanted = true;
        AnimationUtils.runWithAnimationDelay(new Runnable() {
            @Override
            public void run() {
                if (createTourFromPoolButtonWanted) {
                    createTourFromPoolButton.show();
                }
            }
        });
    }

    public void showNoInternetView() {
        viewReplacer.show(noInternetConnectionLayout);
    }

    public void showPoolListAndCreateTourButton() {
        viewReplacer.show(swipeLayout);
        showCreateTourFromPoolButton();
    }

    public void showPoolListView() {
        viewReplacer.show(swipeLayout);
        // Posted to the view's message queue so the spinner is switched on after the pending
        // layout, not during the view switch.
        swipeLayout.post(new Runnable() {
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }

    public void showProgressAndHideCreateTourButton() {
        // Hiding first clears the wanted flag, so a show started earlier cannot reappear over the
        // progress view.
        hideCreateTourFromPoolButton();
        viewReplacer.show(progressLayout);
    }

    public void startItemsRefresh() {
        // Unlike showPoolListView, this does not switch layouts and sets the spinner immediately;
        // endItemsRefresh turns it off.
        swipeLayout.setRefreshing(true);
    }
}
