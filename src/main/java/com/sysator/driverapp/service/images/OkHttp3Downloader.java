package com.sysator.driverapp.service.images;

import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picasso downloader that loads images through the given OkHttp client, so image requests carry
 * that client's interceptors (the user's token).
 */
public class OkHttp3Downloader implements Downloader {

    private final Downloader delegate;

    public OkHttp3Downloader(OkHttpClient client) {
        // Picasso's own downloader over a client it did not build leaves that client open on
        // shutdown.
        this.delegate = new com.squareup.picasso.OkHttp3Downloader(client);
    }

    @Override
    public Response load(Request request) throws IOException {
        return delegate.load(request);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
