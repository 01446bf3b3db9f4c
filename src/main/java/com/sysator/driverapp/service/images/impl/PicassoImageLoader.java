/*
 * Loads images into ImageView widgets through one Picasso instance whose downloads go through an
 * OkHttp client that ServiceGenerator builds for the stored user id, so remote image requests
 * carry that user's token.
 */
package com.sysator.driverapp.service.images.impl;

import android.content.Context;
import android.widget.ImageView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.images.ImageLoader;
import com.sysator.driverapp.service.images.OkHttp3Downloader;
import com.sysator.driverapp.service.storage.StorageService;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Connect to backend and retrieve image with token.
 */

public class PicassoImageLoader implements ImageLoader {
    private final Picasso picasso;

    public PicassoImageLoader(Context applicationContext) {
        // The user id is read once, at construction, so this loader keeps the client built for
        // whichever user was stored at that moment.
        OkHttpClient httpClient = ServiceGenerator
                .getTokenizedHttpClient(applicationContext, StorageService.getUserId());

        picasso = new Picasso.Builder(applicationContext)
                .downloader(new OkHttp3Downloader(httpClient))
                .build();
    }

    @Override
    public void loadImage(File file, ImageView icon) {
        picasso.load(file)
                .into(icon);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // The default icon shows while the URL loads and again if it fails; file loads above set
        // neither.
        picasso.load(url)
                .placeholder(R.drawable.defaulticon)
                .error(R.drawable.defaulticon)
                .into(imageView);
    }
}
