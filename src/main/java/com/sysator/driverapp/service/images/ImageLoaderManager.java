package com.sysator.driverapp.service.images;

import android.content.Context;

import com.sysator.driverapp.service.images.impl.PicassoImageLoader;

/**
 * Holds the application's image loader. Like ActionImageLoader, the loader is bound to the user id
 * read when it is built, so resetCache must be called when another user logs in.
 */
public class ImageLoaderManager {

    private static ImageLoader instance;

    private ImageLoaderManager() {
    }

    public synchronized static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PicassoImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Drops the loader so the next getInstance builds one for the current user.
     */
    public synchronized static void resetCache() {
        instance = null;
    }
}
