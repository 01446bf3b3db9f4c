/*
 * Collects barcodes for a route activity and hands each one to the presenter through onSimpleScan.
 * Barcodes come from four sources: a continuously decoding camera view (used only on non-Zebra
 * devices), a text field that is submitted one second after typing starts or on Enter, a
 * manual-entry dialog, and scanner activity results. The presenter calls showScanner, hideScanner
 * and the count and message methods to switch the screen between list mode and scanning mode.
 * Swiping a list row asks the presenter to remove that entry. The debounce of the text field
 * depends on the shared flag isBarcodeScanningScheduled and on barcodeScanningHandler.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.permissions.CameraPermissionUtils;
import com.sysator.driverapp.framework.keyboard.KeyboardHelper;
import com.sysator.driverapp.framework.recyclerview.RecyclerViewHelper;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter.SimpleScannedSsccItemViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SimpleSsccScanningActivityFragment extends RouteActivityFragment<SimpleSsccScanningActivityPresenter> {

    /**
     * Debounce window in milliseconds, counted from the first change to the text field. For
     * example, characters typed at 0, 40 and 90 ms are submitted together once, at 1000 ms.
     */
    private static final int BARCODE_SCANNING_DELAY = 1000;

    /**
     * Matched case-insensitively as a substring of Build.MANUFACTURER. On matching devices the
     * camera view is never resumed, paused or made visible here.
     */
    private static final String ZEBRA_MANUFACTURER_NAME = "Zebra Technologies";

    /**
     * Built during construction, before any view exists. It only reaches the presenter when a
     * decode happens.
     */
    private BarcodeCallback callback = createBarcodeCallback();

    /**
     * Created once and attached to the list when the view is built.
     */
    private ItemTouchHelper removeSsccOnSwipeHelper = new ItemTouchHelper(createRemoveSsccOnSwipeCallback());

    /**
     * Set on the first text change and cleared by the pending pass or by resetBarcodeInput. While
     * it is true, further changes do not post another pass, so the window never restarts.
     */
    private boolean isBarcodeScanningScheduled = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * it runs the delayed passes there.
     */
    private final Handler barcodeScanningHandler = new Handler();

    private RecyclerView scannedSsccListView;

    private FloatingActionButton startScanningButton;

    private FloatingActionButton finishScanningButton;

    private DecoratedBarcodeView barcodeView;

    private TextView barcode;

    private TextView scannedSsccCount;

    private RelativeLayout startScanningLayout;

    private RelativeLayout finishScanningLayout;

    @NonNull
    private BarcodeCallback createBarcodeCallback() {
        // With continuous decoding this is called for every decoded frame. Nothing here filters
        // out repeats of the same code.
        return new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result.getText() != null) {
                    getPresenter().onSimpleScan(result.getText());
                }
            }

            // Candidate points are not used.
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        };
    }

    private TextView.OnEditorActionListener createBarcodeOnEnterListener() {
        return new TextView.OnEditorActionListener() {
            // Enter or Done processes the text at once. A pass that is still pending later finds
            // the field empty and does nothing, or is replaced when the next input starts.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    // On Enter or Done the current text is submitted at once.
                    if (barcode.getText() != null) {
                        processBarcodeAndResetInputIfNotBlank(barcode.getText().toString());
                    }
                }
                // Returning true for every action marks it as handled, including actions that
                // matched neither key nor Done.
                return true;
            }
        };
    }

    private View.OnClickListener createFinishSimpleScanningClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().finishSimpleMultipleSsccScanning();
            }
        };
    }

    @NonNull
    private ItemTouchHelper.SimpleCallback createRemoveSsccOnSwipeCallback() {
        return new ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only rows held by the scanned-SSCC holder can be swiped. Returning 0 disables
                // both directions for any other holder.
                if (viewHolder == null || !(viewHolder instanceof SimpleScannedSsccItemViewHolder)) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // We don't care since we don't modify order of the list
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
                if (viewHolder != null) {
                    // The holder's adapter position identifies the entry to remove. The presenter
                    // owns the list and its adapter.
                    getPresenter().removeSscc(viewHolder.getAdapterPosition());
                }
            }
        };
    }

    private View.OnClickListener createStartSimpleScanningClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().checkRightsAndStartSimpleMultipleSsccScanning();
            }
        };
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            // Changes made by resetBarcodeInput also land here. Any pass they post finds the field
            // blank and does nothing.
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    scheduleBarcodeProcessingWithDelay();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        };
    }

    /**
     * Back navigation uses this visibility check to tell whether scanning mode is active.
     */
    private boolean isScannerShown() {
        return barcodeView.getVisibility() == View.VISIBLE;
    }

    /**
     * Empty or whitespace-only text is ignored, and the field is left as it is.
     */
    private void processBarcodeAndResetInputIfNotBlank(String barcodeToProcess) {
        if (StringUtils.isNotBlank(barcodeToProcess)) {
            getPresenter().onSimpleScan(barcodeToProcess);
            resetBarcodeInput();
        }
    }

    /**
     * The field is cleared while the flag is still set, so the resulting text change posts no new
     * pass. Clearing the flag afterwards lets the next input open a fresh window.
     */
    private void resetBarcodeInput() {
        barcode.setText("");
        barcode.requestFocus();
        isBarcodeScanningScheduled = false;
    }

    /**
     * Only the first change posts a pass, and that pass later reads the whole field. The
     * removeCallbacksAndMessages call drops a stale pass, for example one left behind after Enter
     * already submitted the text.
     */
    private void scheduleBarcodeProcessingWithDelay() {
        if (!isBarcodeScanningScheduled) {
            isBarcodeScanningScheduled = true;
            barcodeScanningHandler.removeCallbacksAndMessages(null);
            barcodeScanningHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (barcode.getText() != null) {
                        processBarcodeAndResetInputIfNotBlank(barcode.getText().toString());
                    }
                    // Cleared even when the text was blank, so the next change can schedule again.
                    isBarcodeScanningScheduled = false;
                }
            }, BARCODE_SCANNING_DELAY);
        }
    }

    private void showManualInputWindow() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // The fragment root is passed only to resolve layout parameters; the view is not attached
        // to it.
        final View manualInputDialog = LayoutInflater.from(getContext())
                .inflate(R.layout.sscc_manual_input, (ViewGroup) getView(), false);
        final EditText input = (EditText) manualInputDialog.findViewById(R.id.barcode_input);
        alertDialogBuilder.setView(manualInputDialog);
        alertDialogBuilder.setPositiveButton(R.string.add,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The dialog closes first in every case. Blank input is ignored, and a
                        // non-blank entry also clears and refocuses the main field.
                        if (StringUtils.isNotBlank(input.getText())) {
                            getPresenter().onSimpleScan(input.getText().toString());
                            resetBarcodeInput();
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resetBarcodeInput();
                    }
                });
        alertDialogBuilder.setTitle(R.string.add_barcode);
        alertDialogBuilder.show();
        // Focus is requested after show so the soft keyboard targets the dialog's input field.
        input.requestFocus();

        KeyboardHelper.showSoftKeyboard(getActivity());
    }

    @Override
    protected void beforeViewContentLoad() {
        super.beforeViewContentLoad();
        if (!isZebraDevice()) {
            barcodeView.resume();
        }
        resetBarcodeInput();
    }

    @Override
    protected void beforeViewContentUnload() {
        super.beforeViewContentUnload();
        if (!isZebraDevice()) {
            barcodeView.pause();
        }
    }

    /**
     * The complete and start buttons always hide when the list scrolls. The finish button is bound
     * only when the caller says the start button is not visible.
     */
    public void bindFloatButtons(boolean isStartScanningButtonVisible) {
        RecyclerViewHelper.bindFloatingButtonHidingOnListScroll(scannedSsccListView, getCompleteActivityButton());
        RecyclerViewHelper.bindFloatingButtonHidingOnListScroll(scannedSsccListView, startScanningButton);
        if (!isStartScanningButtonVisible) {
            RecyclerViewHelper.bindFloatingButtonHidingOnListScroll(scannedSsccListView, finishScanningButton);
        }
    }

    @Override
    public boolean canProceedWithBackwardNavigation() {
        if (isScannerShown()) {
            getPresenter().finishSimpleMultipleSsccScanning();
            return false;
        }
        return super.canProceedWithBackwardNavigation();
    }

    @Override
    protected SimpleSsccScanningActivityPresenter createPresenter() {
        return new SimpleSsccScanningActivityPresenter(this);
    }

    @Override
    protected View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.actual_route_simple_sscc_scanning_activity, container, false);

        scannedSsccListView = (RecyclerView) result.findViewById(R.id.scannedSsccListView);
        scannedSsccListView.setAdapter(getPresenter().getAdapter());
        RecyclerViewHelper.setLinearLayout(scannedSsccListView, getContext());
        removeSsccOnSwipeHelper.attachToRecyclerView(scannedSsccListView);

        startScanningButton = (FloatingActionButton) result.findViewById(R.id.startsimplescanning_button);
        startScanningButton.setOnClickListener(createStartSimpleScanningClickListener());

        finishScanningButton = (FloatingActionButton) result.findViewById(R.id.finish_scanning_button);
        finishScanningButton.hide();
        finishScanningButton.setOnClickListener(createFinishSimpleScanningClickListener());

        startScanningLayout = (RelativeLayout) result.findViewById(R.id.start_scanning_button_layout);
        finishScanningLayout = (RelativeLayout) result.findViewById(R.id.finish_scanning_button_layout);

        barcodeView = (DecoratedBarcodeView) result.findViewById(R.id.barcode_scanner);
        // Keeps decoding after each result instead of stopping after the first one.
        barcodeView.decodeContinuous(callback);
        barcodeView.setStatusText("");

        barcode = (EditText) result.findViewById(R.id.barcode);
        barcode.requestFocus();
        barcode.addTextChangedListener(createTextWatcher());
        barcode.setOnEditorActionListener(createBarcodeOnEnterListener());

        scannedSsccCount = (TextView) result.findViewById(R.id.scanned_sscc_count);

        RecyclerViewHelper.setLinearLayout(scannedSsccListView, getContext());

        if (!isZebraDevice()) {
            startScanningButton.setVisibility(View.VISIBLE);
            startScanningLayout.setVisibility(View.VISIBLE);
        }

        KeyboardHelper.hideKeyboardForActivity(getActivity());

        return result;
    }

    /**
     * Returns to list mode and brings back the start and complete buttons in place of the finish
     * button.
     */
    public void hideScanner() {
        barcodeView.setVisibility(View.GONE);
        scannedSsccListView.setVisibility(View.VISIBLE);
        finishScanningButton.hide();
        finishScanningLayout.setVisibility(View.INVISIBLE);
        startScanningButton.show();
        showCompleteActivityButton();
        getCompleteActivityButton().setVisibility(View.VISIBLE);
    }

    public boolean isZebraDevice() {
        // The match is by substring, so a manufacturer string such as "ZEBRA TECHNOLOGIES" also
        // counts.
        return StringUtils.containsIgnoreCase(Build.MANUFACTURER, ZEBRA_MANUFACTURER_NAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that do not belong to the scanner
        // integration. Its contents are forwarded to the presenter as they are.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            getPresenter().onSimpleScan(scanningResult.getContents());
        } else {
            // It's not a scanner event, so pass result to superclass
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sscc_scanning_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu entry opens the manual-entry dialog.
            case R.id.scanning_menu:
                showManualInputWindow();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the camera permission request is handled here, and the presenter decides what the
        // grant results mean.
        if (requestCode == CameraPermissionUtils.REQUEST_CAMERA_PERMISSIONS_CODE){
            getPresenter().onRequestCameraPermissionsResult(grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setScannedSsccCount(String text) {
        scannedSsccCount.setText(text);
    }

    /**
     * The parameter shadows the barcode field, so this refers to the scanned value.
     */
    public void showBarcodeAddedMessage(String barcode) {
        showMessage(R.string.sscc_scanned, barcode);
    }

    /**
     * The list is hidden on every device, but the camera view is shown only on non-Zebra devices.
     * On Zebra devices input comes through the text field.
     */
    public void showScanner() {
        scannedSsccListView.setVisibility(View.GONE);
        if (!isZebraDevice()) {
            barcodeView.setVisibility(View.VISIBLE);
        }
        hideCompleteActivityButton();
        startScanningButton.hide();
        finishScanningButton.show();
        finishScanningLayout.setVisibility(View.VISIBLE);
        hideRevealMenuImmediate();
    }

    public void showSimpleSsccScanButton() {
        startScanningButton.show();
    }
}
