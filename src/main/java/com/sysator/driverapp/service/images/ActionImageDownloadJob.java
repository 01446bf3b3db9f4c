/*
 * Background job that downloads one action image through the shared token-carrying OkHttp client
 * and stores it at the path ActionImageLoader assigns. create builds the job; onRun skips when
 * storage permission is missing, a name is blank, or the file already exists, so a saved file is
 * not fetched again. The download writes the body to a newly created file and deletes that file if
 * an IOException occurs.
 */
package com.sysator.driverapp.service.images;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.android.permissions.StoragePermissionUtils;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.apache.commons.lang3.StringUtils;

public class ActionImageDownloadJob extends BasicJob {

    private final String image;
    private final String imageUrl;

    private ActionImageDownloadJob(Params params, String image, String imageUrl, long userId) {
        super(params, userId);
        this.image = image;
        this.imageUrl = imageUrl;
    }

    public static ActionImageDownloadJob create(String image, String imageUrl, long userId) {
        // Jobs sharing this group run one after another rather than in parallel; requireNetwork
        // holds the job until a connection exists, and persist keeps it across app restarts.
        Params params = new Params(JobPriority.LOW.getValue());
        params.groupBy(JobGroup.STATIC_IMAGES_DOWNLOAD.getName())
                .requireNetwork()
                .persist();

        return new ActionImageDownloadJob(params, image, imageUrl, userId);
    }

    private void requestFileDownload(File destinationFile) {
        Response response = null;
        BufferedSink sink;

        try {
            // The base URL comes from the system property driverapp.action.image.url when set,
            // with imageUrl appended as a relative path.
            Request request = new Request.Builder().url(System.getProperty("driverapp.action.image.url", "https://backend.example/rest/") + imageUrl).build();
            response = ActionImageLoader.getInstance().getHttpClient().newCall(request).execute();

            // A missing body or a length of zero or less saves nothing, and an unknown length,
            // which OkHttp reports as -1, counts as empty too.
            if (response.body() != null && response.body().contentLength() > 0) {
                // createNewFile returns false if the file already exists, in which case nothing is
                // written.
                if (destinationFile.createNewFile()) {
                    sink = Okio.buffer(Okio.sink(destinationFile));
                } else {
                    CrashReporter.message("Unable to create new file");
                    return;
                }
            } else {
                CrashReporter.message("Empty response received for image '%s'. Nothing will be saved.", image);
                return;
            }

            try {
                sink.writeAll(response.body().source());
            }

            finally {
                // Closing the sink flushes the buffered bytes to disk.
                sink.close();
            }
        } catch (IOException e) {
            // A partly written file would count as downloaded on every later run.
            destinationFile.delete();
            CrashReporter.exception(e);
        } finally {
            // The response body is closed on every path, including early returns, so the
            // connection is released.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    @Override
    public void onRun() {
        if (!StoragePermissionUtils.isPermissionGranted(getApplicationContext()) || StringUtils.isBlank(image) || StringUtils.isBlank(imageUrl)) {
            return;
        }

        File file = ActionImageLoader.getInstance().getImageFileOnDisk(image);

        if (file != null) {
            if (!file.exists()) {
                requestFileDownload(file);
            }
        } else {
            CrashReporter.message("Unable to find a file location for '%s'", image);
        }
    }
}
