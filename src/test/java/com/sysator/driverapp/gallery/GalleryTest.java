/*
 * Drives a call's gallery from the departure check. Two pictures are taken, one with a description
 * and one without, and the test waits until the backend holds both uploads. The grid then lists
 * them, and a tap opens a preview with the title, the taken time and the picture. Back, or a tap
 * on the picture, returns to the grid, and a further back leaves for the dynamic fields screen.
 * waitForPicture advances the main looper until Picasso has set a bitmap, and taken formats an
 * upload's timestamp the way the preview must show it.
 */
package com.sysator.driverapp.gallery;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.R;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityFragment;
import com.sysator.driverapp.routes.takepicture.CameraApp;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Date;

import static com.sysator.driverapp.routes.actual.RouteListScreen.row;
import static com.sysator.driverapp.routes.actual.RouteListScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery of a call's pictures, a picture's preview and the way back to the grid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTestBase {

    /** Picasso hands a loaded picture over after its batch delay. */
    private BitmapDrawable waitForPicture(MainActivity main, ImageView view) {
        // Each poll advances the looper clock by 100 ms so that delayed delivery can run; it
        // yields null until the view holds a BitmapDrawable.
        return waitFor(() -> {
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) view.getDrawable() : null;
        });
    }

    /** The picture's time as the screen writes it, from the taken time the upload carried. */
    private String taken(String description) {
        // The upload is matched by its description, so two uploads with the same description would
        // give the first one's time.
        for (JsonElement upload : backend.uploads()) {
            if (description.equals(upload.getAsJsonObject().get("description").getAsString())) {
                Date taken = new Date(upload.getAsJsonObject().get("takenTimestamp").getAsLong());
                // Date and time use the app context's formats, so the expected text follows the
                // same locale settings as the screen.
                return DateFormat.getDateFormat(app).format(taken) + " " + DateFormat.getTimeFormat(app).format(taken);
            }
        }
        throw new AssertionError("no upload " + description);
    }

    @Test
    public void theCallsPicturesShowInAGridAndATapShowsOneWithItsTimeAndDescriptionUntilBack() throws Exception {
        CameraApp.onWifi(app);
        CameraApp.install(app);
        MainActivity main = login();
        waitForJobs();
        Fragment screen = CameraApp.departureCheck(main);
        CameraApp.takePicture(main, screen, "Seal of the trailer");
        // Pictures are named by the second they are taken in.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraApp.takePicture(main, screen, "");
        // Both pictures must be uploaded before the gallery opens; taken() also reads these
        // uploads.
        waitFor(() -> backend.uploads().size() == 2);

        CameraApp.option(main, screen, R.id.open_gallery_button);
        Fragment gallery = current(main);
        assertTrue(gallery instanceof GalleryFragment);
        View content = gallery.getView();
        assertEquals("Gallery", main.getTitle().toString());
        assertEquals("Central DC Riga", text(content, R.id.route_activity_header_call));
        assertEquals("T-2001", text(content, R.id.route_activity_header_route));

        RecyclerView grid = content.findViewById(R.id.image_gallery);
        View preview = content.findViewById(R.id.image_gallery_preview_layout);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = row(grid, 0), second = row(grid, 1);
        assertEquals("Seal of the trailer", text(first, R.id.gallery_cell_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.gallery_cell_title).getVisibility());
        // The picture without a description keeps its title view INVISIBLE rather than GONE, so
        // the view still takes up its space in the cell.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.gallery_cell_title).getVisibility());
        // Both cell images are awaited so that the grid has finished loading before the tap.
        waitForPicture(main, (ImageView) first.findViewById(R.id.gallery_cell_image));
        waitForPicture(main, (ImageView) second.findViewById(R.id.gallery_cell_image));

        first.findViewById(R.id.gallery_cell_image).performClick();
        // idle runs the work the click posted before the visibility checks.
        idle();
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("Seal of the trailer", text(content, R.id.image_gallery_preview_title));
        assertEquals(taken("Seal of the trailer"), text(content, R.id.image_gallery_preview_taken));
        BitmapDrawable picture = waitForPicture(main, (ImageView) content.findViewById(R.id.image_gallery_preview_image));
        assertEquals(1600, picture.getBitmap().getWidth());

        // Back closes the preview only.
        main.onBackPressed();
        idle();
        // It is the same fragment instance: the gallery handled back itself instead of the
        // fragment manager popping it.
        assertTrue(current(main) == gallery);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, preview.getVisibility());

        // A picture without description shows no title; a tap on the picture closes it.
        row(grid, 1).findViewById(R.id.gallery_cell_image).performClick();
        idle();
        // INVISIBLE, as in the grid cell, for the picture whose description was empty.
        assertEquals(View.INVISIBLE, content.findViewById(R.id.image_gallery_preview_title).getVisibility());
        assertEquals(taken(""), text(content, R.id.image_gallery_preview_taken));
        content.findViewById(R.id.image_gallery_preview_image).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, preview.getVisibility());

        main.onBackPressed();
        // With the preview closed, back now leaves the gallery for the dynamic fields screen it
        // was opened from.
        assertTrue(current(main) instanceof DynamicFieldsActivityFragment);
    }
}
