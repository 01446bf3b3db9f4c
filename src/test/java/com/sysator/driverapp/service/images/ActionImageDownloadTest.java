/*
 * Tests the action-image download job against the fake backend and a local socket server. The
 * first test counts ActionImageDownloadJob runs through a job-manager callback and checks that the
 * image fetched at login matches the bundled resource. It then checks that a second queueing after
 * a pushed route reload leaves the stored file untouched and reports nothing to Crashlytics. The
 * second test points the image base URL at a server that cuts the body short and checks that no
 * file is left behind.
 */
package com.sysator.driverapp.service.images;

import android.os.Environment;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.notifications.PapFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionImageDownloadTest extends AppTestBase {

    /**
     * Reads a resource under /backend/images into memory 8 KB at a time; the first test compares
     * the downloaded file with these bytes.
     */
    private static byte[] served(String name) throws Exception {
        try (InputStream in = ActionImageDownloadTest.class.getResourceAsStream("/backend/images/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream; it would also stop on
            // 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void actionImagesLandInTheMediaFolderOnceEach() throws Exception {
        // The run counter is an AtomicInteger because the callback may run on the job manager's
        // thread; the callback is added before login so the first download is counted.
        final AtomicInteger imageJobRuns = new AtomicInteger();
        JobManagerConfig.getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onJobRun(Job job, int resultCode) {
                if (job instanceof ActionImageDownloadJob) {
                    imageJobRuns.incrementAndGet();
                }
            }
        });
        login();
        waitForJobs();

        // The image is stored under the app's external Pictures folder, in PapMedia, under the
        // served file's name.
        File image = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PapMedia"), "thermometer.png");
        assertArrayEquals(served("thermometer.png"), Files.readAllBytes(image.toPath()));
        assertEquals(1, imageJobRuns.get());

        // The office changes the activity with the image; the pushed route download queues the
        // image again, and the stored file is kept.
        assertTrue(image.setLastModified(1000000L));
        // Cleared so that only reports from the second download are checked.
        Crashlytics.REPORTED.clear();
        backend.renameActivity(4005, "Arrival at the ramp");
        // The ACTUAL_ROUTE_DATA_LOAD push makes the app load the route again, which queues the
        // image job a second time.
        Robolectric.buildService(PapFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("driverapp@fcm.googleapis.com").addData("notificationType", "ACTUAL_ROUTE_DATA_LOAD").build());
        // First waits for the second run, then for the queue to drain, so the job has finished
        // before the file's time is checked.
        waitFor(() -> imageJobRuns.get() == 2);
        waitForJobs();
        assertEquals(1000000L, image.lastModified());
        assertTrue(Crashlytics.REPORTED.toString(), Crashlytics.REPORTED.isEmpty());
    }

    @Test
    public void anImageCutOffMidTransferLeavesNoFileBehind() throws Exception {
        login();
        waitForJobs();
        // The base url property is saved here and put back in finally so later code reaches the
        // fake backend again.
        String imageBaseUrl = System.getProperty("driverapp.action.image.url");
        // Port 0 picks a free port, a backlog of 1 is enough for the single request, and the
        // server listens on loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Announces 1000 bytes, sends 10 and drops the connection.
            Thread cutOff = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads up to the empty line that ends the request headers.
                    while (!request.readLine().isEmpty()) {
                        // the request's headers
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length promises 1000 bytes but only 10 follow; closing the socket
                    // then ends the body early.
                    out.write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: 1000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[10]);
                    out.flush();
                } catch (IOException ignored) {
                    // the test's assertions tell
                }
            });
            cutOff.start();
            // The url is switched after the server thread has started, so the download connects to
            // the cut-off server.
            System.setProperty("driverapp.action.image.url", "http://127.0.0.1:" + server.getLocalPort() + "/rest/");
            // The download runs as a queued job, so waitForJobs waits for it to end, and join
            // waits at most 5 s for the server thread.
            ActionImageLoader.getInstance().downloadImage("cut", "images/cut.png");
            waitForJobs();
            cutOff.join(5000);
        } finally {
            System.setProperty("driverapp.action.image.url", imageBaseUrl);
        }

        // A later run downloads it again, as it finds no file.
        assertFalse(ActionImageLoader.getInstance().getImageFileOnDisk("cut").exists());
    }
}
