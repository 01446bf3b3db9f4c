/*
 * Inflates and styles one activity row. The constructor inflates the layout once and keeps its
 * sequence, name, background and completed-image views. The setters then fill in the text and
 * restyle the row for the activity's status. The row is inflated without a parent, so callers must
 * add getView() to their own container.
 */
package com.sysator.driverapp.routes.trip.overview.call.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.trip.call.activity.CallActivityStatus;

import org.apache.commons.lang3.StringUtils;

public class TripOverviewActivityItemHelper {
	private final RelativeLayout backgroundLayout;
	private final ImageView completedImageView;
	private final TextView name;
	private final TextView sequence;
	private final View view;

	public TripOverviewActivityItemHelper(Context context) {
		// Inflated with a null root and attachToRoot false, so the row is detached and layout
		// params on its XML root are not applied.
		view = LayoutInflater.from(context).inflate(R.layout.split_details_activity_item_layout, null, false);
		sequence = (TextView) view.findViewById(R.id.split_details_activity_sequence);
		name = (TextView) view.findViewById(R.id.split_details_activity_name);
		backgroundLayout = (RelativeLayout) view.findViewById(R.id.split_details_activity_background);
		completedImageView = (ImageView) view.findViewById(R.id.split_details_activity_completed);
	}

	public View getView() {
		return view;
	}

	/**
	 * Only the sequence and name text views get the listener; taps elsewhere on the row do not
	 * reach it.
	 */
	public void setClickListener(View.OnClickListener onClickListener) {
		sequence.setOnClickListener(onClickListener);
		name.setOnClickListener(onClickListener);
	}

	public void setName(String nameText) {
		// A null name shows as empty text.
		name.setText(StringUtils.defaultString(nameText));
	}

	public void setSequence(Integer sequenceNumber) {
		// A null sequence shows as empty text rather than the word null.
		sequence.setText(Utils.toString(sequenceNumber, ""));
	}

	/**
	 * A null status leaves the row as it is. FINISHED shows the completed image and STARTED shows
	 * the sequence. Any other status, PLANNED or CANCELLED, falls to the planned styling, which
	 * also recolors the sequence text.
	 */
	public void setStatus(CallActivityStatus status) {
		if(status != null) {
			if(status == CallActivityStatus.FINISHED) {
				name.setTextColor(ContextCompat.getColor(view.getContext(), R.color.activity_status_finished));
				completedImageView.setVisibility(View.VISIBLE);
				backgroundLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.activity_circle_finished));
			}
			else if(status == CallActivityStatus.STARTED) {
				name.setTextColor(ContextCompat.getColor(view.getContext(), R.color.activity_status_started));
				sequence.setVisibility(View.VISIBLE);
				backgroundLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.activity_circle_started));
			}
			else {
				name.setTextColor(ContextCompat.getColor(view.getContext(), R.color.flatGray));
				sequence.setVisibility(View.VISIBLE);
				sequence.setTextColor(ContextCompat.getColor(view.getContext(), R.color.activity_status_planned));
				backgroundLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.activity_circle_planned));
			}
		}
	}
}
