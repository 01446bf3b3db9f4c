/*
 * Contract for showing an image in an ImageView, given either a String or a File.
 */
package com.sysator.driverapp.service.images;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {

    void loadImage(String image, ImageView target);

    void loadImage(File image, ImageView target);
}
