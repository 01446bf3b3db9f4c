package com.sysator.driverapp.gallery.adapter;

/**
 * One picture of the gallery: its file name, its title and when it was taken, already formatted.
 */
public class GalleryCell {

	private String image;
	private String title;
	private String taken;

	public String getImage() {
		return image;
	}

	public String getTaken() {
		return taken;
	}

	public String getTitle() {
		return title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTaken(String taken) {
		this.taken = taken;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
