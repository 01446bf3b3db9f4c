/*
 * Keeps its own list of cells, which setItems replaces in full, and binds the cell at each
 * position to a holder inflated from gallery_cell_layout. Every holder gets the one click listener
 * passed to the constructor.
 */
package com.sysator.driverapp.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysator.driverapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the gallery cells in the given order; every cell reports taps to the same listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryCellViewHolder> {

	private final List<GalleryCell> items = new ArrayList<>();
	private final Context context;
	private final GalleryCellClickListener cellClickListener;

	public GalleryAdapter(Context context, GalleryCellClickListener cellClickListener) {
		this.context = context;
		this.cellClickListener = cellClickListener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(GalleryCellViewHolder holder, int position) {
		holder.bind(items.get(position));
	}

	@Override
	public GalleryCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the view itself. The parent is still
		// passed so that the layout params of the cell root are applied.
		View view = LayoutInflater.from(context).inflate(R.layout.gallery_cell_layout, parent, false);
		return new GalleryCellViewHolder(view, cellClickListener);
	}

	/**
	 * Replaces all cells; the given list is copied.
	 */
	public void setItems(List<GalleryCell> cells) {
		items.clear();
		items.addAll(cells);
		// Without this, the list would keep showing the old cells and could ask for positions
		// beyond the end of the new list.
		notifyDataSetChanged();
	}
}
