/*
 * Tests the camera option of an activity screen end to end under Robolectric with native graphics.
 * The option asks for or explains the permissions, then starts the camera app that CameraApp sets
 * up for a result with an output uri. The shot that app writes is shown in a comment dialog, and
 * the saved picture ends up in CALL_ACTIVITY_PICTURE and in the fake backend's uploads. Each test
 * logs in, waits for the queued jobs and opens the departure check first, because the option sits
 * on that screen's reveal menu. The first test follows the success path and checks the uploaded
 * image's size and turn; the second walks the cases that must leave no picture.
 */
package com.sysator.driverapp.routes.takepicture;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.sysator.driverapp.routes.actual.RouteListScreen.answer;
import static com.sysator.driverapp.routes.actual.RouteListScreen.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture taken on an activity screen through the camera app, resized and turned upright,
 * commented, stored and uploaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePictureTest extends AppTestBase {

    /**
     * Both permissions are asked for in one request, and the request is compared with this array
     * as an ordered list, so the order here must match the order the app asks in.
     */
    private static final String[] CAMERA_AND_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void thePictureIsTakenWithThePermissionsAskedForThenResizedTurnedUprightCommentedStoredAndUploaded() throws Exception {
        // Wi-Fi is set before login because pictures are uploaded on Wi-Fi only, and the upload
        // below has to go through.
        CameraApp.onWifi(app);
        // Without the camera feature and a resolvable capture activity the option shows the
        // camera-unavailable toast instead, as the second test shows.
        CameraApp.install(app);
        MainActivity main = login();
        waitForJobs();
        Fragment screen = CameraApp.departureCheck(main);
        // The permissions are denied after the screen is open so the tap below meets the
        // permission check; with no rationale flag set, the app asks at once.
        shadowOf(app).denyPermissions(CAMERA_AND_STORAGE);

        // Never refused before: the permissions are asked for at once.
        CameraApp.option(main, screen, R.id.camera_button);
        // The request code read back here is passed unchanged to onRequestPermissionsResult, so
        // the app can match the answer to its own request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA_AND_STORAGE), Arrays.asList(asked.requestedPermissions));
        // Robolectric does not answer the request by itself: the grant is recorded on the
        // application, and the result, both granted, is delivered by hand so the app goes on to
        // the camera.
        shadowOf(app).grantPermissions(CAMERA_AND_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The camera app gets a file of the app's own to write into.
        Intent capture = CameraApp.captureRequest(main);
        // The intent must grant the camera app read access to the content uri; outputFile then
        // checks the uri's scheme, authority and 'pictures' root and maps it to the file on disk.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File picture = CameraApp.outputFile(app, (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A landscape shot from a camera held upright: red on the left, blue on the right, EXIF
        // telling to turn it a quarter clockwise.
        CameraApp.shoot(app, capture, 2048, 1536, ExifInterface.ORIENTATION_ROTATE_90);
        // RESULT_OK comes with an empty intent, so the app has to find the shot in the file it
        // named, not in the result's data.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();

        // The comment dialog must show a preview of the shot; saving closes it and stores the
        // picture.
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment.isShowing());
        assertNotNull(((ImageView) comment.findViewById(R.id.takePictureImage)).getDrawable());
        ((EditText) comment.findViewById(R.id.takePictureComment)).setText("Seal of the trailer");
        comment.findViewById(R.id.takePictureSave).performClick();
        idle();
        assertFalse(comment.isShowing());

        // Waits until the stored picture row has an ACTIVITY_PICTURE_ID; the join below ties that
        // id to the upload's id.
        waitFor(() -> count("CALL_ACTIVITY_PICTURE WHERE ACTIVITY_PICTURE_ID IS NOT NULL") == 1);
        JsonObject upload = backend.uploads().get(0).getAsJsonObject();
        assertEquals("picture", upload.get("kind").getAsString());
        assertEquals(4001, upload.get("callActivityId").getAsLong());
        assertEquals("Seal of the trailer", upload.get("description").getAsString());
        assertEquals(picture.getName(), upload.get("fileName").getAsString());
        // The row keeps the full path of the original file, the comment, the taken timestamp the
        // upload sent and the id the backend gave the upload.
        assertEquals(1, count("CALL_ACTIVITY_PICTURE p JOIN ACTUAL_ROUTE_TRIP_CALL_ACTIVITY a ON a._id = p.INTERNAL_ACTIVITY_ID"
                        + " WHERE a.CALL_ACTIVITY_ID = 4001 AND p.FILENAME = ? AND p.DESCRIPTION = 'Seal of the trailer'"
                        + " AND p.TAKEN_TIMESTAMP = ? AND p.ACTIVITY_PICTURE_ID = ?",
                picture.getPath(), upload.get("takenTimestamp").getAsLong(), upload.get("id").getAsLong()));

        // At most 1024 px, upright: the red half is on top now.
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(backend.uploadedFile(upload.get("id").getAsLong())));
        // Worked size: the 2048 x 1536 shot is scaled so its longer side is 1024, giving 1024 x
        // 768, then turned a quarter, giving 768 wide and 1024 high.
        assertEquals(768, uploaded.getWidth());
        assertEquals(1024, uploaded.getHeight());
        // After a clockwise quarter turn the red left half is on top; x 384 is the middle column,
        // and y 100 and 924 lie well inside the top and bottom halves.
        assertTrue(isRed(uploaded.getRGB(384, 100)));
        assertTrue(isBlue(uploaded.getRGB(384, 924)));
    }

    /**
     * JPEG blurs colours, so a pixel counts as red when its red byte is above 200 and its blue
     * byte is below 60, not by exact value.
     */
    private static boolean isRed(int rgb) {
        return (rgb >> 16 & 0xff) > 200 && (rgb & 0xff) < 60;
    }

    /**
     * The mirror of isRed: the blue byte is high and the red byte is low; green is not checked.
     */
    private static boolean isBlue(int rgb) {
        return (rgb & 0xff) > 200 && (rgb >> 16 & 0xff) < 60;
    }

    @Test
    public void noCameraRefusedPermissionsAndACancelledShotTakeNoPicture() throws Exception {
        // CameraApp.install is not called, so the device has neither a camera feature nor a
        // capture activity.
        MainActivity main = login();
        waitForJobs();
        Fragment screen = CameraApp.departureCheck(main);

        CameraApp.option(main, screen, R.id.camera_button);
        assertEquals(app.getString(R.string.camera_unavailable), ShadowToast.getTextOfLatestToast());
        // nextCaptureRequest skips other started activities and returns null when no capture
        // intent is left.
        assertNull(CameraApp.nextCaptureRequest(main));

        CameraApp.install(app);
        shadowOf(app).denyPermissions(CAMERA_AND_STORAGE);
        // Refused before: the dialog tells why before they are asked for again.
        for (String permission : CAMERA_AND_STORAGE) {
            // The rationale flag is set for each permission, so the tap shows the explanation
            // dialog, and the positive answer leads to the request read below.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        CameraApp.option(main, screen, R.id.camera_button);
        answer(dialog(app.getString(R.string.camera_and_storage_access_needed)), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A partial grant, one granted and one denied, gets the toast that both are required, and
        // no camera app is started.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.take_picture_requires_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(CameraApp.nextCaptureRequest(main));

        shadowOf(app).grantPermissions(CAMERA_AND_STORAGE);
        // The permission dialog is kept so the checks below can tell that no new dialog opened:
        // getLatestDialog still returns it after it closed.
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        CameraApp.option(main, screen, R.id.camera_button);
        // Granted: no question asked, the camera app opens at once.
        assertTrue(ShadowDialog.getLatestDialog() == permissionDialog);
        Intent capture = CameraApp.captureRequest(main);
        // A cancelled shot must open no comment dialog, so the latest dialog is still the
        // permission dialog.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == permissionDialog);
        // Lets the queued jobs run first, so a stray save or upload would show in the counts.
        waitForJobs();
        assertEquals(0, count("CALL_ACTIVITY_PICTURE"));
        assertEquals(0, backend.uploads().size());
    }
}
