/*
 * Binds one stop's details into a sub-layout found by id inside a given view, so the same class
 * can fill any copy of the stop layout. The constructor resolves every child view once inside that
 * sub-layout, and the setters then fill text and toggle sections. The document party, order number
 * and order reference sections are only ever made visible here, never hidden, so their hidden
 * state comes from the layout. Notes and route notes each hide themselves when blank, and the
 * shared notes block collapses once both are hidden. A GLN value is drawn as a CODE_128 barcode
 * image with its text.
 */
package com.sysator.driverapp.routes.routeinformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.android.GoogleMapsUtils;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsComponent {

    /**
     * The sub-layout that showLayout reveals; every child lookup is scoped to it, so the same ids
     * elsewhere in the parent view are not picked up.
     */
    private final View layout;
    private final TextView notes;
    private final TextView name;
    private final TextView address;
    private final TextView dates;
    private final TextView times;
    private final TextView routeNotes;
    private final TextView stopInfoCoordinates;
    private final LinearLayout stopInfoCoordinatesLayout;
    private final LinearLayout stopNotesLayout;
    /**
     * Taken from the outer view and used for string formatting, colors and starting map
     * navigation.
     */
    private final Context context;
    private final TextView stopInfoOrderReference;
    private final LinearLayout stopInfoOrderReferenceLayout;
    private final TextView stopInfoOrderNumber;
    private final LinearLayout stopInfoOrderNumberLayout;
    private final TextView documentPartyName;
    private final ImageView loadingUnloadingArrow;
    private final TextView loadingUnloadingInfo;
    private final TextView workingTimeTextView;
    private final LinearLayout workingTimeLayout;
    private final LinearLayout loadingUnloadingLayout;
    private final ImageView glnBarcodeImageView;
    private final LinearLayout glnBarcodeLayout;
    private final TextView glnBarcodeText;

    public StopDetailsComponent(View view, int layoutId) {
        this.layout = view.findViewById(layoutId);
        this.context = view.getContext();
        this.notes = (TextView) layout.findViewById(R.id.stop_info_notes);
        this.documentPartyName = (TextView) layout.findViewById(R.id.stop_info_document_party_name);
        this.name = (TextView) layout.findViewById(R.id.stop_info_name);
        this.address = (TextView) layout.findViewById(R.id.stop_stop_info_address);
        this.dates = (TextView) layout.findViewById(R.id.stop_info_date);
        this.routeNotes = (TextView) layout.findViewById(R.id.route_info_notes);
        this.times = (TextView) layout.findViewById(R.id.stop_info_time);
        this.stopInfoCoordinates = (TextView) layout.findViewById(R.id.stop_info_coordinates);
        this.stopNotesLayout = (LinearLayout) layout.findViewById(R.id.stop_notes_layout);
        this.stopInfoCoordinatesLayout = (LinearLayout) layout.findViewById(R.id.stop_info_coordinates_layout);
        this.stopInfoOrderReference = (TextView) layout.findViewById(R.id.stop_info_order_reference);
        this.stopInfoOrderReferenceLayout = (LinearLayout) layout.findViewById(R.id.stop_info_order_reference_layout);
        this.stopInfoOrderNumber = (TextView) layout.findViewById(R.id.stop_info_order_number);
        this.stopInfoOrderNumberLayout = (LinearLayout) layout.findViewById(R.id.stop_info_order_number_layout);
        this.loadingUnloadingArrow = (ImageView) layout.findViewById(R.id.loading_unloading_arrow);
        this.loadingUnloadingInfo = (TextView) layout.findViewById(R.id.loading_unloading_info);
        this.workingTimeTextView = (TextView) layout.findViewById(R.id.working_time);
        this.workingTimeLayout = (LinearLayout) layout.findViewById(R.id.working_time_layout);
        this.loadingUnloadingLayout = (LinearLayout) layout.findViewById(R.id.loading_unloading_layout);
        this.glnBarcodeImageView = (ImageView) layout.findViewById(R.id.gln_barcode_image);
        this.glnBarcodeLayout = (LinearLayout) layout.findViewById(R.id.gln_barcode_layout);
        this.glnBarcodeText = (TextView) layout.findViewById(R.id.gln_barcode_text);
    }

    /**
     * Captures the same latitude and longitude strings that are shown as text, so a tap navigates
     * to exactly what is displayed.
     */
    private View.OnClickListener createOpenCoordinatesInMapClickListener(final String latitude, final String longitude) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleMapsUtils.openGoogleMapsNavigation(context, latitude, longitude);
            }
        };
    }

    /**
     * Runs after either notes setter and collapses the shared block only when both note views are
     * GONE, so the order of setNotes and setRouteNotes does not matter. The times view also loses
     * its background when the block collapses. Nothing in this class makes the block visible
     * again.
     */
    private void disableLayoutIfStopAndRouteAreBlank() {
        if (routeNotes.getVisibility() == View.GONE &&
                notes.getVisibility() == View.GONE) {
            stopNotesLayout.setVisibility(View.GONE);
            times.setBackground(null);
        }
    }

    /**
     * Encodes into a 300 by 70 CODE_128 matrix and turns it into a bitmap. The layout is shown
     * only after encoding succeeds; on WriterException the error goes to CrashReporter and the
     * barcode section keeps its previous visibility.
     */
    private void generateGlnBarcodeAndShow(String glnBarcodeString) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(glnBarcodeString, BarcodeFormat.CODE_128, 300, 70);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            glnBarcodeLayout.setVisibility(View.VISIBLE);
            glnBarcodeImageView.setImageBitmap(bitmap);
            glnBarcodeText.setText(glnBarcodeString);
        } catch (WriterException e) {
            CrashReporter.exception(e);
        }
    }

    private void hideGlnBarcode() {
        glnBarcodeLayout.setVisibility(View.GONE);
    }

    public void setAddress(String stopAddress) {
        this.address.setText(StringUtils.defaultString(stopAddress));
    }

    public void setArrowImage(Drawable drawable) {
        loadingUnloadingArrow.setImageDrawable(drawable);
    }

    /**
     * Always shows the coordinate row; String.format prints a null argument as "null", and the
     * same values go to the map listener.
     */
    public void setCoordinates(String latitude, String longitude) {
        this.stopInfoCoordinatesLayout.setVisibility(View.VISIBLE);
        this.stopInfoCoordinates.setText(
                String.format("%s, %s", latitude, longitude));
        this.stopInfoCoordinatesLayout.setOnClickListener(createOpenCoordinatesInMapClickListener(latitude, longitude));
    }

    /**
     * Unlike most setters here, passes both values straight through with no null defaulting.
     */
    public void setDateAndTime(String stopDate, String stopTime) {
        this.dates.setText(stopDate);
        this.times.setText(stopTime);
    }

    /**
     * A blank name leaves the view untouched rather than hiding it, so its visibility stays
     * whatever the layout or an earlier call set.
     */
    public void setDocumentPartyName(String stopDocumentPartyName) {
        if (StringUtils.isNotBlank(stopDocumentPartyName)) {
            documentPartyName.setText(stopDocumentPartyName);
            documentPartyName.setVisibility(View.VISIBLE);
        }
    }

    public void setDomesticModeLayout() {
        loadingUnloadingLayout.setVisibility(View.GONE);
    }

    public void setName(String stopName) {
        this.name.setText(StringUtils.defaultString(stopName));
    }

    /**
     * A non-blank value is written without setting visibility, so it relies on the view being
     * visible already. A blank value hides it, and no setter here shows it again.
     */
    public void setNotes(String stopNotes) {
        if (StringUtils.isNotBlank(stopNotes)) {
            notes.setText(StringUtils.defaultString(stopNotes));
        } else {
            notes.setVisibility(View.GONE);
        }

        disableLayoutIfStopAndRouteAreBlank();
    }

    /**
     * Text comes from the order_number format resource with the number as argument; a blank value
     * leaves the row as it was.
     */
    public void setOrderNumber(String stopOrderNumber) {
        if (StringUtils.isNotBlank(stopOrderNumber)) {
            stopInfoOrderNumber.setText(context.getString(R.string.order_number, stopOrderNumber));
            stopInfoOrderNumberLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as setOrderNumber, using the order_reference_number format resource.
     */
    public void setOrderReference(String stopOrderReference) {
        if (StringUtils.isNotBlank(stopOrderReference)) {
            stopInfoOrderReference.setText(context.getString(R.string.order_reference_number, stopOrderReference));
            stopInfoOrderReferenceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors setNotes for the route-level notes view.
     */
    public void setRouteNotes(String routeNotes) {
        if (StringUtils.isNotBlank(routeNotes)) {
            this.routeNotes.setText(StringUtils.defaultString(routeNotes));
        } else {
            this.routeNotes.setVisibility(View.GONE);
        }

        disableLayoutIfStopAndRouteAreBlank();
    }

    /**
     * Colors the loading/unloading row with list_selection; no method here resets it.
     */
    public void setSelectedStyle() {
        loadingUnloadingLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_selection));
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTitle(int stringResourceId) {
        this.loadingUnloadingInfo.setText(stringResourceId);
    }

    /**
     * Unlike the order rows, this hides the working time row when the value is blank, so it can
     * switch both ways.
     */
    public void setWorkingTime(String workingTime) {
        if (StringUtils.isNotBlank(workingTime)) {
            workingTimeTextView.setText(workingTime);
            workingTimeLayout.setVisibility(View.VISIBLE);
        } else {
            workingTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A blank value hides the barcode section; otherwise a new bitmap is generated on every call.
     */
    public void showGlnBarcode(String glnBarcode) {
        if (StringUtils.isNotBlank(glnBarcode)) {
            generateGlnBarcodeAndShow(glnBarcode);
        } else {
            hideGlnBarcode();
        }
    }

    /**
     * Only reveals the sub-layout; no method here hides it.
     */
    public void showLayout() {
        layout.setVisibility(View.VISIBLE);
    }
}
