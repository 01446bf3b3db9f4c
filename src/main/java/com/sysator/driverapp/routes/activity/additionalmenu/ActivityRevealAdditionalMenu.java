/*
 * Shows and hides an extra options menu over a layout with a circular reveal animation. load must
 * run before anything else: it stores the options, finds the reveal container and its free-space
 * area, hides the container, and shows or hides each option's button depending on whether its
 * module is enabled. A button click runs its option and records it, so activity and permission
 * results forwarded by the host reach that option. The hidden flag is the state shared by show,
 * hide and the toggle, and the listener hears of each visibility change.
 */
package com.sysator.driverapp.routes.activity.additionalmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.sysator.driverapp.R;
import com.sysator.driverapp.modules.ModuleService;

import io.codetail.animation.SupportAnimator;

import java.util.List;

import org.apache.commons.lang3.Validate;

public class ActivityRevealAdditionalMenu {

    private static final String TAG = "RevealMenu";

    /**
     * True after load hides the container. It is cleared when a reveal starts and set again only
     * in setRevealInvisible.
     */
    private boolean hidden = true;
    private LinearLayout revealMenuItems;
    private List<ActivityAdditionalMenuOption> options;
    /**
     * Only the most recently clicked option gets forwarded results. It is replaced on each click
     * and never reset.
     */
    private ActivityAdditionalMenuOption lastClickedOption;
    private ActivityRevealAdditionalMenuShowHideListener showHideListener;

    private View.OnClickListener createFreeSpaceClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the free space only closes an open menu; while the menu is hidden the
                // tap does nothing.
                if (isShown()) {
                    showOrHideWithEffect();
                }
            }
        };
    }

    private View.OnClickListener createMenuButtonClickListener(
            final ActivityAdditionalMenuOption option, final View button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastClickedOption = option;

                // The button stays disabled while execute runs, and the finally block re-enables
                // it even if execute throws.
                button.setEnabled(false);
                try {
                    option.execute();
                } finally {
                    button.setEnabled(true);
                }
            }
        };
    }

    /**
     * Returns how many options got a visible button; load ignores the count.
     */
    private int handleAdditionalMenuButtons(@Nullable View additionalMenu) {
        int handledFeatures = 0;

        Validate.notNull(additionalMenu, "additionalMenu is undefined");

        for (ActivityAdditionalMenuOption option : options) {
            if (handleMenuButton(additionalMenu, option)) {
                ++handledFeatures;
            }
        }

        return handledFeatures;
    }

    private boolean handleMenuButton(@NonNull View additionalMenu, @NonNull ActivityAdditionalMenuOption option) {
        // An option whose button id is absent from the layout is skipped without checking its
        // module.
        View button = additionalMenu.findViewById(option.getButtonId());
        if (button == null) {
            // option is not supported
            return false;
        }

        if (ModuleService.isEnabled(option.getModule())) {
            button.setVisibility(View.VISIBLE);

            // find real button
            View buttonView = button.findViewWithTag("button");
            if (buttonView != null) {
                buttonView.setOnClickListener(
                        createMenuButtonClickListener(option, buttonView));
            } else {
                Log.w(TAG, "Unable to find a button within reveal item to set click listener");
            }

            return true;
        } else {
            // option is not enabled
            button.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Every hide path ends here, the instant one and both animated ones, so the flag and the
     * listener are updated in one place.
     */
    private void setRevealInvisible() {
        revealMenuItems.setVisibility(View.INVISIBLE);
        hidden = true;

        if (showHideListener != null) {
            showHideListener.onRevealShowHide(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showOrHideLollipop(int cx, int cy, int radius) {
        // Opening sets the flag at once, but closing clears it only when the shrink animation
        // ends, so isShown stays true while the menu is closing.
        if (hidden) {
            Animator anim = ViewAnimationUtils.createCircularReveal(revealMenuItems, cx, cy, 0, radius);
            revealMenuItems.setVisibility(View.VISIBLE);
            anim.start();
            hidden = false;

            if (showHideListener != null) {
                showHideListener.onRevealShowHide(true);
            }
        } else {
            Animator anim = ViewAnimationUtils.createCircularReveal(revealMenuItems, cx, cy, radius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setRevealInvisible();
                }
            });
            anim.start();
        }
    }

    /**
     * Uses the support library animator with an 800 ms accelerate-decelerate curve. reverse()
     * gives the closing animation with the same centre and radius.
     */
    private void showOrHidePreLollipop(int cx, int cy, int radius) {
        SupportAnimator animator =
                io.codetail.animation.ViewAnimationUtils.createCircularReveal(revealMenuItems, cx, cy, 0, radius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800);

        SupportAnimator animatorReverse = animator.reverse();

        if (hidden) {
            revealMenuItems.setVisibility(View.VISIBLE);
            animator.start();
            hidden = false;

            if (showHideListener != null) {
                showHideListener.onRevealShowHide(true);
            }
        } else {
            animatorReverse.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    setRevealInvisible();
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            animatorReverse.start();
        }
    }

    @Nullable
    public ActivityRevealAdditionalMenuShowHideListener getShowHideListener() {
        return showHideListener;
    }

    public boolean hide() {
        if (isShown()) {
            setRevealInvisible();
            return true;
        }
        return false;
    }

    public boolean isShown() {
        return !hidden;
    }

    /**
     * The layout must contain additional_reveal_items and additional_reveal_free_space.
     */
    public void load(@NonNull View rootView, @NonNull Context context, @NonNull List<ActivityAdditionalMenuOption> options) {
        Validate.notNull(context, "context is undefined");
        Validate.notNull(options, "options is undefined");
        Validate.notNull(rootView, "view is undefined");

        this.options = options;

        this.revealMenuItems = (LinearLayout) rootView.findViewById(R.id.additional_reveal_items);
        Validate.notNull(revealMenuItems, "additional_reveal_items is undefined");
        // bringToFront keeps the menu drawn above its siblings when it is revealed.
        revealMenuItems.bringToFront();
        revealMenuItems.setVisibility(View.INVISIBLE);

        View freeSpacePartOfReveal =
                rootView.findViewById(R.id.additional_reveal_free_space);
        freeSpacePartOfReveal.setOnClickListener(createFreeSpaceClickListener());

        handleAdditionalMenuButtons(revealMenuItems);
    }

    /**
     * Results that arrive before any option was clicked are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lastClickedOption != null) {
            lastClickedOption.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns whether the last clicked option handled the result, or false when no option has been
     * clicked.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (lastClickedOption != null) {
            return lastClickedOption.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        return false;
    }

    public void setShowHideListener(
            @Nullable ActivityRevealAdditionalMenuShowHideListener showHideListener) {
        this.showHideListener = showHideListener;
    }

    /**
     * Returns false when the menu is already open, and then no animation starts.
     */
    public boolean show() {
        if (!isShown()) {
            showOrHideWithEffect();
            return true;
        }

        return false;
    }

    public void showOrHideWithEffect() {
        // The origin is the sum of the container's left and right edges, placed on its top edge.
        // The radius is its larger side, so a 300 by 500 container gets radius 500.
        int cx = (revealMenuItems.getLeft() + revealMenuItems.getRight());
        int cy = revealMenuItems.getTop();
        int radius = Math.max(revealMenuItems.getWidth(), revealMenuItems.getHeight());

        // Below API 21 the platform lacks a circular reveal, so the support library version is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showOrHidePreLollipop(cx, cy, radius);
        } else {
            showOrHideLollipop(cx, cy, radius);
        }
    }
}
