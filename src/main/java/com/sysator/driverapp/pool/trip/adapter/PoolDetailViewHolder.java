/*
 * Holds one call row of the pool list: binding fills the start date, address, name and logo from
 * the row model and paints the background to match its selection flag. Taps and long taps on the
 * whole row go, with the holder itself, to the listener supplied by the adapter, which reads the
 * bound row back through getItem and recolours it through the two colour methods.
 */
package com.sysator.driverapp.pool.trip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.service.images.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class PoolDetailViewHolder extends PoolAbstractViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final CircleImageView businessLogo;
    private final Context context;
    private final TextView startDate;
    private final TextView startDateCaption;
    private final TextView address;
    private final PoolClickListener clickListener;
    private final TextView name;
    private final ImageLoader imageLoader;
    /**
     * Trip id of the last bound row; null until the first bind.
     */
    private Long tripId;

    public PoolDetailViewHolder(View view, Context context, ImageLoader imageLoader, PoolClickListener clickListener) {
        super(view);
        this.context = context;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        startDate = (TextView) view.findViewById(R.id.actual_route_detail_start_date);
        startDateCaption = (TextView) view.findViewById(R.id.actual_route_detail_start_date_caption);
        address = (TextView) view.findViewById(R.id.actual_route_detail_address);
        name = (TextView) view.findViewById(R.id.actual_route_detail_name);
        businessLogo = (CircleImageView) view.findViewById(R.id.actual_route_detail_business_logo);

        // The row view itself takes both click kinds, so a touch anywhere on the row reaches the
        // listener.
        view.setOnLongClickListener(this);
        view.setOnClickListener(this);
    }

    private void bindStartTime(PoolTripAdapted item) {
        startDateCaption.setText(R.string.regular_delivery);
        startDate.setText(item.getCallStartTime());
    }

    @Override
    protected void afterItemIsBound(PoolTripAdapted item) {
        bindStartTime(item);

        String itemAddress = item.getAddress();
        address.setText(itemAddress);

        String callName = item.getCallName();
        name.setText(callName);

        if (item.isImageAvailable()) {
            String imageUrl = item.getImageUrl();
            imageLoader.loadImage(imageUrl, businessLogo);
        } else {
            // Holders are recycled, so without clearing, a logo from an earlier row would stay
            // visible.
            businessLogo.setImageDrawable(null);
        }

        // Colour is set again on every bind, since a recycled view keeps the background of its
        // previous row.
        if (item.isSelected()) {
            setSelectedColor();
        } else {
            setUnselectedColor();
        }

        tripId = item.getTripId();
    }

    @Override
    public void clear() {
        name.setText("");
        address.setText("");
        startDate.setText("");
        startDateCaption.setText("");
    }

    public Long getTripId() {
        return tripId;
    }

    @Override
    public void onClick(View item) {
        clickListener.onClick(this);
    }

    @Override
    public boolean onLongClick(View item) {
        // The listener's result tells the view whether the long press was consumed.
        return clickListener.onLongClick(this);
    }

    public void setSelectedColor() {
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_selection));
    }

    public void setUnselectedColor() {
        // Resolves the theme's selectableItemBackground attribute to a resource id, restoring the
        // standard touch feedback in place of the flat selection colour.
        TypedValue outValue = new TypedValue();
        context.getTheme()
             .resolveAttribute(
                     android.R.attr.selectableItemBackground,
                     outValue,
                     true
             );
        itemView.setBackgroundResource(outValue.resourceId);
    }

}
