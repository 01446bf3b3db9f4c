package com.sysator.driverapp.gallery.adapter;

/**
 * Told when the image of a gallery cell is tapped.
 */
public interface GalleryCellClickListener {

	void onCellClicked(GalleryCell cell);
}
