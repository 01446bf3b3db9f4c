/*
 * Shows one call row: a start time chosen by call type and status, the address, the name, an
 * optional business logo, a status colour strip and a selection background. The constructor caches
 * the child views and registers this holder for clicks and long clicks. Both kinds of click are
 * forwarded to the listener with the holder itself. The adapter calls setSelectedColor and
 * setUnselectedColor when selection toggles.
 */
package com.sysator.driverapp.routes.actual.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;
import com.sysator.driverapp.routes.actual.ActualRouteTripClickListener;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.service.images.ImageLoader;

import org.apache.commons.lang3.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActualRouteDetailViewHolder extends ActualRouteAbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final ActualRouteTripClickListener actualRouteTripClickListener;
    private final TextView startDate;
    private final TextView startDateCaption;
    private final TextView address;
    private final TextView name;
    private final CircleImageView businessLogo;
    private final LinearLayout callStatusLayout;
    private final Context context;
    private final ColorStateList defaultStartDateTextColor;
    private final ImageLoader imageLoader;

    public ActualRouteDetailViewHolder(
        ActualRouteTripClickListener actualRouteTripClickListener,
        View itemView,
        Context context,
        ImageLoader imageLoader
    ) {
        super(itemView);
        this.actualRouteTripClickListener = actualRouteTripClickListener;
        this.context = context;
        this.imageLoader = imageLoader;
        this.startDate = itemView.findViewById(R.id.actual_route_detail_start_date);
        this.startDateCaption = itemView.findViewById(R.id.actual_route_detail_start_date_caption);
        this.address = itemView.findViewById(R.id.actual_route_detail_address);
        this.name = itemView.findViewById(R.id.actual_route_detail_name);
        this.businessLogo = itemView.findViewById(R.id.actual_route_detail_business_logo);
        this.callStatusLayout = itemView.findViewById(R.id.actual_route_detail_call_status);
        // Captured before any setTextColor call, so the planned-time branches can restore the
        // layout's colours after a recycled holder has shown green or red.
        this.defaultStartDateTextColor = startDate.getTextColors();
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * DC start calls are checked first and show the planned end as departure time. Other DC calls
     * and planned calls show the planned start with the delivery caption. All other calls show the
     * actual start, coloured by punctuality, with the planned start as the caption.
     */
    private void bindStartTime(ActualRouteTripAdapted item) {
        if (CallType.Type.getById(item.getCallTypeId()) == CallType.Type.DC_START_CALL) {
            showPlannedDepartureTimeArrivalTime(item);
        } else if (CallType.Type.isAnyDcCall(item.getCallTypeId()) || CallStatus.isPlanned(item.getCallStatusId())) {
            showPlannedStartTimeAsArrivalTime(item);
        } else {
            showActualStartTimeAsArrivalTime(item);
        }
    }

    /**
     * Returns a colour resource id, not a colour, and falls back to status_planned when the item
     * has no status.
     */
    private int getCallStatusColor(ActualRouteTripAdapted item) {
        CallStatus callStatus = item.getCallStatus();
        return callStatus != null ? callStatus.getColor() : R.color.status_planned;
    }

    private int getTimingColorBasedOnOnTimeArrival(ActualRouteTripAdapted item) {
        // Green when the item reports an on-time arrival, red otherwise.
        return ContextCompat.getColor(context, item.isArrivalOnTime(context) ? R.color.flatGreen : R.color.flatRed);
    }

    private void showActualStartTimeAsArrivalTime(ActualRouteTripAdapted item) {
        startDate.setText(item.getCallActualStartTime());
        startDate.setTextColor(getTimingColorBasedOnOnTimeArrival(item));
        startDateCaption.setText(item.getCallStartTime());
    }

    private void showArrivalTime(@StringRes int captionResId, String startDateValue, ColorStateList startDateColor) {
        startDateCaption.setText(captionResId);
        startDate.setText(startDateValue);
        startDate.setTextColor(startDateColor);
    }

    private void showPlannedDepartureTimeArrivalTime(ActualRouteTripAdapted item) {
        showArrivalTime(R.string.regular_departure, item.getCallEndTime(), defaultStartDateTextColor);
    }

    private void showPlannedStartTimeAsArrivalTime(ActualRouteTripAdapted item) {
        showArrivalTime(R.string.regular_delivery, item.getCallStartTime(), defaultStartDateTextColor);
    }

    @Override
    protected void afterItemIsBound(ActualRouteTripAdapted item) {
        bindStartTime(item);
        address.setText(item.getAddress());
        name.setText(item.getCallName());
        // Clears the logo when there is no image, so a recycled holder does not keep the previous
        // call's picture.
        if (item.isImageAvailable()) {
            imageLoader.loadImage(item.getImageUrl(), businessLogo);
        } else {
            businessLogo.setImageDrawable(null);
        }

        // Set on every bind because holders are reused for different calls.
        if (item.isSelected()) {
            setSelectedColor();
        } else {
            setUnselectedColor();
        }

        callStatusLayout.setBackgroundColor(
            ContextCompat.getColor(context, getCallStatusColor(item))
        );
    }

    @Override
    public void clear() {
        // Only the four texts are reset; the logo, background and status colour stay as they are.
        name.setText(StringUtils.EMPTY);
        address.setText(StringUtils.EMPTY);
        startDate.setText(StringUtils.EMPTY);
        startDateCaption.setText(StringUtils.EMPTY);
    }

    @Override
    public void onClick(View v) {
        actualRouteTripClickListener.onCallClick(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's result decides whether the long click counts as consumed.
        return actualRouteTripClickListener.onCallLongClick(this);
    }

    public void setSelectedColor() {
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_selection));
    }

    public void setUnselectedColor() {
        // Resolves the theme's selectableItemBackground so the row regains the default pressed
        // background instead of a flat colour.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        itemView.setBackgroundResource(outValue.resourceId);
    }
}
