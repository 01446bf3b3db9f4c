/*
 * Lazily created singleton that holds an OkHttp client carrying the current user's token, queues
 * image download jobs, and maps image names to .png files in the media storage directory.
 */
package com.sysator.driverapp.service.images;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.framework.android.CameraFileUriUtils;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.StorageService;

import java.io.File;

import okhttp3.OkHttpClient;

public class ActionImageLoader {

    private static ActionImageLoader instance;
    private OkHttpClient httpClient;

    private static final String EXTENSION = ".png";

    private ActionImageLoader() {
        // The client is bound to the user id read at construction; resetCache drops the instance,
        // so the next getInstance builds a client for the user stored at that time.
        httpClient = ServiceGenerator.getTokenizedHttpClient(PapAppDriverApp.getAppContext(), StorageService.getUserId());
    }

    public synchronized static ActionImageLoader getInstance() {
        if (instance == null) {
            instance = new ActionImageLoader();
        }
        return instance;
    }

    public synchronized static void resetCache() {
        instance = null;
    }

    public void downloadImage(String image, String imageUrl) {
        JobManagerConfig.getJobManager().addJobInBackground(ActionImageDownloadJob.create(image, imageUrl, StorageService.getUserId()));
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public File getImageFileOnDisk(String image) {
        File mediaStorageDir = CameraFileUriUtils.getMediaStorageDir();

        if (mediaStorageDir != null) {
            // Example: image "stop1" maps to stop1.png in that directory; null is returned when
            // there is no media directory, and ActionImageDownloadJob then reports it and skips.
            return new File(mediaStorageDir, image + EXTENSION);
        } else {
            return null;
        }
    }
}
