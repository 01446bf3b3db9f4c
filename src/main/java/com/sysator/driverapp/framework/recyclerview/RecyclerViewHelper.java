package com.sysator.driverapp.framework.recyclerview;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.apache.commons.lang3.Validate;

/**
 * Static helpers for common RecyclerView setup.
 */
public class RecyclerViewHelper {

    /**
     * Bind fab ({@link FloatingActionButton} and @{@link RecyclerView})
     * so that every downward scroll leads to hiding FAB and on upward scroll to showing it
     *
     * @param listView    {@link RecyclerView} object
     * @param startButton {@link FloatingActionButton} object
     */
    public static void bindFloatingButtonHidingOnListScroll(RecyclerView listView, final FloatingActionButton startButton) {
        // Fails fast with an exception before any listener is registered.
        Validate.notNull(listView, "listView is undefined");
        Validate.notNull(startButton, "startButton is undefined");
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the content moves up (the user scrolls down), so the button hides.
                // dy == 0, which a layout pass can report, falls into the show branch.
                if (dy > 0) {
                    // Checking visibility first avoids restarting the hide or show animation on
                    // every scroll event.
                    if (startButton.isShown()) {
                        startButton.hide();
                    }
                } else {
                    if (!startButton.isShown()) {
                        startButton.show();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Set default linear layout for dataitemList
     *
     * @param dataitemList
     * @param context
     */
    public static void setLinearLayout(RecyclerView dataitemList, Context context) {
        // Passes a fresh divider built from the same context.
        setLinearLayout(dataitemList, context, new DividerItemDecoration(context));
    }

    /**
     * Set vertical linear layout for dataitemList
     *
     * @param dataitemList list for layout changing
     * @param context      context for the layout manager
     * @param divider      item decoration; currently not applied
     */
    public static void setLinearLayout(RecyclerView dataitemList, Context context, RecyclerView.ItemDecoration divider) {
        // Replaces any existing layout manager and item animator on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataitemList.setLayoutManager(layoutManager);
        dataitemList.setItemAnimator(new DefaultItemAnimator());
    }


}
