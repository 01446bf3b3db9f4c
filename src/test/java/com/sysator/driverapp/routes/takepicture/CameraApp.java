package com.sysator.driverapp.routes.takepicture;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.sysator.driverapp.routes.actual.RouteListScreen.answer;
import static com.sysator.driverapp.routes.actual.RouteListScreen.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's camera and the camera app as the app meets them (a camera feature, an app that
 * takes ACTION_IMAGE_CAPTURE, and what that app does with the intent it gets), and the way to an
 * activity screen's reveal menu.
 */
public final class CameraApp {

    private CameraApp() {
    }

    /**
     * The device has a camera and a camera app. The FileProvider keeps the roots it found in a
     * static cache, which would still point at an earlier test's folders: it is emptied here.
     */
    public static void install(Application app) throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The device is on Wi-Fi (the driver uploads pictures on Wi-Fi only). */
    public static void onWifi(Application app) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the driver's route from the route list: the departure check of the DC call opens. */
    public static Fragment departureCheck(MainActivity main) {
        idle();
        main.findViewById(R.id.start_route_button).performClick();
        idle();
        answer(dialog("Start the trip T-2001?"), DialogInterface.BUTTON_POSITIVE);
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(screen instanceof DynamicFieldsActivityFragment);
        return screen;
    }

    /** Opens the activity screen's reveal menu from the action bar and taps the option. */
    public static void option(MainActivity main, Fragment screen, int optionId) {
        shadowOf(main).clickMenuItem(R.id.reveal_menu);
        idle();
        screen.getView().findViewById(optionId).findViewWithTag("button").performClick();
        idle();
    }

    /** The next capture intent the app started for a result (request code 1 of the fragment), or null. */
    public static Intent nextCaptureRequest(Activity main) {
        idle();
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (request != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
        if (request == null) {
            return null;
        }
        assertEquals(1, request.requestCode & 0xffff);
        return request.intent;
    }

    public static Intent captureRequest(Activity main) {
        Intent capture = nextCaptureRequest(main);
        assertNotNull("the camera app was not started", capture);
        return capture;
    }

    /**
     * With the permissions granted: the camera option, a shot through the camera app, and the
     * comment saved in the dialog that follows.
     */
    public static void takePicture(MainActivity main, Fragment screen, String comment) throws IOException {
        option(main, screen, R.id.camera_button);
        Intent capture = captureRequest(main);
        shoot(main.getApplication(), capture, 1600, 1200, ExifInterface.ORIENTATION_NORMAL);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.takePictureComment)).setText(comment);
        dialog.findViewById(R.id.takePictureSave).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The file behind an output uri of the app's FileProvider: res/xml/file_paths names the
     * external files' Pictures/ folder "pictures".
     */
    public static File outputFile(Application app, Uri output) {
        assertEquals("content", output.getScheme());
        assertEquals("com.havibaltic.asteria.provider", output.getAuthority());
        assertEquals("pictures", output.getPathSegments().get(0));
        return new File(new File(app.getExternalFilesDir(null), "Pictures"),
                output.getPath().substring("/pictures/".length()));
    }

    /**
     * What the camera app does: writes a JPEG of the size, with the EXIF orientation, to the file
     * of the output uri the intent names.
     */
    public static void shoot(Application app, Intent capture, int width, int height, int orientation) throws IOException {
        File shot = outputFile(app, (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 2 ? 0xff0000 : 0x0000ff);
            }
        }
        ImageIO.write(image, "jpg", shot);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
