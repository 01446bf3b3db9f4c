/*
 * Drives one signature activity through the screen. Completing is tried three ways that must be
 * refused: with the pad empty, without a name, and with the pad cleared. Each refusal keeps the
 * screen and stores nothing. A fourth attempt with both signature and name succeeds, and the
 * stored picture file, the upload the test backend received and the served completion are checked.
 * The activity is then reopened from the trip overview to check that it shows the stored name and
 * picture read only, and that completing it again adds no upload and no second row.
 */
package com.sysator.driverapp.routes.activity.signature;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sysator.driverapp.R;
import com.sysator.driverapp.routes.activity.RouteActivityTestBase;
import com.sysator.driverapp.routes.activity.report.ReportActivityFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The receiver signs on the pad and gives a name; the signature is saved as a picture,
 * stored, uploaded and the activity completed. A finished signature opens read only.
 */
public class SignatureActivityTest extends RouteActivityTestBase {

    @Test
    public void signatureAndNameAreRequiredAndTheSignatureIsSavedStoredAndUploadedThenShownReadOnly() throws Exception {
        onWifi();
        SignatureActivityFragment signature = reachRimiSignature();
        View content = signature.getView();
        SignatureView pad = content.findViewById(R.id.signature_view);
        EditText name = content.findViewById(R.id.signature_name);

        // Neither signed nor named.
        complete(signature);
        assertEquals("The signature is missing", ShadowToast.getTextOfLatestToast());
        // Signed, without a name.
        sign(pad);
        complete(signature);
        assertEquals("The name is missing", name.getError().toString());
        // Named, with the pad cleared.
        click(main, R.id.signature_clear);
        name.setText("Anna Liepa");
        // Clears earlier toasts, so the next assertion can only pass on a toast raised by this
        // completion and not on the identical one left by the first attempt.
        ShadowToast.reset();
        complete(signature);
        assertEquals("The signature is missing", ShadowToast.getTextOfLatestToast());
        assertTrue(signature.isResumed());
        // After the three refused completions there is still no signature row, and the activity's
        // local status is still 2.
        assertEquals(0, count("CALL_ACTIVITY_SIGNATURE"));
        assertEquals(2, localStatus(4008));

        // Signing again after the clear is what lets this completion pass, since the name was
        // already set above.
        sign(pad);
        complete(signature);
        ReportActivityFragment report = waitForActivity(ReportActivityFragment.class, 4009);
        // The picture row is found through the activity's internal _id. The table links to the
        // activity by INTERNAL_ACTIVITY_ID, not by the backend's CALL_ACTIVITY_ID 4008.
        File picture = new File(stringQuery("SELECT FILENAME FROM CALL_ACTIVITY_SIGNATURE WHERE NAME = 'Anna Liepa'"
                + " AND INTERNAL_ACTIVITY_ID = (SELECT _id FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = 4008)"));
        // The file name must be IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(picture.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("PapMedia", picture.getParentFile().getName());
        // The decoded picture is exactly as wide as the pad, so the bitmap is saved at the pad's
        // size.
        assertEquals(pad.getWidth(), BitmapFactory.decodeFile(picture.getPath()).getWidth());

        // s/image/signature takes the picture with the name; its id is kept.
        waitForJobs();
        assertEquals(1, backend.uploads().size());
        JsonObject upload = backend.uploads().get(0).getAsJsonObject();
        assertEquals("signature", upload.get("kind").getAsString());
        assertEquals(4008, upload.get("callActivityId").getAsLong());
        assertEquals("Anna Liepa", upload.get("name").getAsString());
        // The backend got the stored file byte for byte, and the id it gave the upload is written
        // back as ACTIVITY_SIGNATURE_ID.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), backend.uploadedFile(upload.get("id").getAsLong()));
        assertEquals(upload.get("id").getAsLong(), longQuery("SELECT ACTIVITY_SIGNATURE_ID FROM CALL_ACTIVITY_SIGNATURE"));
        // s/activity/signature/complete.
        waitForServedFinished(4008);
        // The next activity, 4009, reached the backend with status 2 once 4008 was completed.
        assertEquals(2, servedActivity(4009).get("statusId").getAsLong());

        // Opened again from the trip overview, the signature is shown as taken and only moves on.
        overviewRow(report, "Receiver signature").findViewById(R.id.split_details_activity_name).performClick();
        SignatureActivityFragment signed = waitForActivity(SignatureActivityFragment.class, 4008);
        content = signed.getView();
        name = content.findViewById(R.id.signature_name);
        assertEquals("Anna Liepa", name.getText().toString());
        // The name field is filled but disabled, and the picture view replaces the drawing pad,
        // whose clear button is hidden.
        assertFalse(name.isEnabled());
        assertEquals(View.VISIBLE, content.findViewById(R.id.taken_signature_view).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.signature_view).getVisibility());
        assertFalse(content.findViewById(R.id.signature_clear).isShown());
        complete(signed);
        waitForActivity(ReportActivityFragment.class, 4009);
        waitForJobs();
        // Completing the read-only screen moved on without a second upload or a second signature
        // row.
        assertEquals(1, backend.uploads().size());
        assertEquals(1, count("CALL_ACTIVITY_SIGNATURE"));
    }
}
