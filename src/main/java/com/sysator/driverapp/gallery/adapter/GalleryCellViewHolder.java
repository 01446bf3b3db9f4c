/*
 * Binds one gallery cell to a RecyclerView row. bind stores the cell and shows its title, or hides
 * the title when it is blank. It then loads the image file through the shared image loader if the
 * file exists, and clears the image otherwise. A tap on the image passes whichever cell was bound
 * last to the click listener.
 */
package com.sysator.driverapp.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.FileUtils;
import com.sysator.driverapp.service.images.ImageLoader;
import com.sysator.driverapp.service.images.ImageLoaderManager;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class GalleryCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	
	private final GalleryCellClickListener cellClickListener;
	private final ImageLoader imageLoaderManager;
	private final TextView titleTextView;
	private final ImageView imageView;
	/**
	 * Null until bind runs, and onClick passes this value as it stands.
	 */
	private GalleryCell cell;

	public GalleryCellViewHolder(View itemView, GalleryCellClickListener cellClickListener) {
		super(itemView);
		this.cellClickListener = cellClickListener;
		this.imageLoaderManager = ImageLoaderManager.getInstance(itemView.getContext());
		this.titleTextView = (TextView) itemView.findViewById(R.id.gallery_cell_title);
		this.imageView = (ImageView) itemView.findViewById(R.id.gallery_cell_image);
		this.imageView.setOnClickListener(this);
	}

	private void setImage(String image) {
		File imageFile = FileUtils.getExistingFile(image);
		if (imageFile != null) {
			setImageFile(imageFile);
		} else {
			// Rows are recycled, so without clearing, a cell with no existing file would keep
			// showing the previous cell's picture.
			unsetImage();
		}
	}

	private void setImageFile(File file) {
		imageLoaderManager.loadImage(file, imageView);
	}

	private void setTitle(String title) {
		if (StringUtils.isNotBlank(title)) {
			titleTextView.setText(title);
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the title's space reserved in the layout.
			titleTextView.setVisibility(View.INVISIBLE);
		}
	}

	private void unsetImage() {
		imageView.setImageDrawable(null);
	}

	public void bind(GalleryCell cell) {
		this.cell = cell;
		setTitle(cell.getTitle());
		setImage(cell.getImage());
	}

	@Override
	public void onClick(View v) {
		cellClickListener.onCellClicked(cell);
	}

}
