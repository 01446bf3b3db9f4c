/*
 * Shows the details of one route stop: a cargo list with pallet and weight totals, plus either a
 * domestic layout with a single details block or an international layout with separate loading and
 * unloading blocks and buyer/sender fields. onCreate passes the internal call id from the
 * arguments to the presenter. afterPresenterNotifiedOnCreateView inflates the layout and caches
 * its views in fields. The presenter then pushes data in through the public setters, which need
 * those cached fields to be assigned first. Each cargo setter clears the container before adding
 * rows, so calling it again replaces the list instead of appending to it.
 */
package com.sysator.driverapp.routes.routeinformation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.utils.DrawableUtils;
import com.sysator.driverapp.routes.actual.CallProcess;
import com.sysator.driverapp.routes.actual.CallTimestampHelper;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class RouteInformationFragment extends PresentedFragment<RouteInformationPresenter> {

    /**
     * Argument key for the internal call id. onCreate reads it with Bundle.getLong, so a missing
     * entry yields 0 rather than an error.
     */
    public static final String CALL_ID_KEY = "internalCallId";
    /**
     * Wrappers for the loading and unloading blocks of the layout. In domestic mode only the
     * loading wrapper is filled, whatever the call's process type.
     */
    private StopDetailsComponent stopLoadingDetailsInfoHelper, stopUnloadingDetailsInfoHelper;
    private LinearLayout cargoContainerLayout;
    private LinearLayout totalsLayout, buyerSenderLayout, unloadingLayout;
    private LinearLayout topLineLayoutInternational;
    private TextView buyerTextView, senderTextView, referenceNumberTextView, orderNumberTextView;
    private TextView totalQuantityTextView, totalWeightTextView;

    private void addCargo(View cargoView) {
        cargoContainerLayout.addView(cargoView);
    }

    /**
     * A null quantity counts as 0 so the running total still adds up. For example, quantities 2,
     * null and 3 give a total of 5.
     */
    private double getFreightQuantity(ActualRouteCallFreight freight) {

        double freightQuantity = 0;
        if (freight.getQuantity() != null) {
            freightQuantity = freight.getQuantity();
        }
        return freightQuantity;
    }

    /**
     * A null weight counts as 0, in the same way as getFreightQuantity.
     */
    private double getFreightWeight(ActualRouteCallFreight freight) {
        double freightWeight = 0;
        if (freight.getWeight() != null) {
            freightWeight = freight.getWeight();
        }
        return freightWeight;
    }

    /**
     * Returns "" when Utils.getRoundedOrEmpty gives blank text, so the TextView is cleared rather
     * than showing the label with no number.
     */
    private String getKg(double weight) {
        String roundedOrEmpty = Utils.getRoundedOrEmpty(weight);
        if (StringUtils.isNotBlank(roundedOrEmpty)) {
            return getContext().getString(R.string.total_weight, roundedOrEmpty);
        }
        return "";
    }

    /**
     * Any process id other than LOADING gets the unload icon. The current stop is tinted with the
     * primary color and the others grey.
     */
    private Drawable getLoadingOrUnloadingIcon(ActualRouteTripCall call, boolean isCurrentStop) {
        int drawable;
        int color = isCurrentStop ? R.color.colorPrimary : R.color.icon_grey;
        if (CallProcess.Type.LOADING.getId() == call.getProcessId()) {
            drawable = R.drawable.load_icon;
        } else {
            drawable = R.drawable.unload_icon;
        }
        return DrawableUtils.getTintedDrawable(getContext(), drawable, color);
    }

    private int getLoadingTitle(boolean isCurrentStop) {
        if (isCurrentStop) {
            return R.string.currently_at_loading;
        } else {
            return R.string.loading;
        }
    }

    /**
     * Same rule as getKg, using the pallet label. The double total is autoboxed into the Double
     * parameter.
     */
    private String getPll(Double quantity) {
        String roundedOrEmpty = Utils.getRoundedOrEmpty(quantity);
        if (StringUtils.isNotBlank(roundedOrEmpty)) {
            return getContext().getString(R.string.total_pll, roundedOrEmpty);
        }
        return "";
    }

    /**
     * Any process id other than LOADING maps to the unloading block. This lets the loading and
     * unloading calls of one split fill different blocks.
     */
    private StopDetailsComponent getStopDetailComponent(ActualRouteTripCall call) {
        return CallProcess.Type.LOADING.getId() == call.getProcessId()
                ? stopLoadingDetailsInfoHelper
                : stopUnloadingDetailsInfoHelper;
    }

    /**
     * For example, a loading call that is the current stop gets currently_at_loading, and a
     * non-current unloading call gets unloading.
     */
    private int getUnLoadingOrLoadingTitle(ActualRouteTripCall call, boolean isCurrentStop) {

        if (CallProcess.Type.LOADING.getId() == call.getProcessId()) {
            return getLoadingTitle(isCurrentStop);
        } else {
            return getUnLoadingTitle(isCurrentStop);
        }
    }

    private int getUnLoadingTitle(boolean isCurrentStop) {
        if (isCurrentStop) {
            return R.string.currently_at_unloading;
        } else {
            return R.string.unloading;
        }
    }

    /**
     * Hides the totals as well as the rows. It is used when a stop has neither freights nor
     * transport units.
     */
    private void hideCargoLayout() {
        hideTotals();
        cargoContainerLayout.setVisibility(View.GONE);
    }

    private void setArrowForLoadingUnloading(StopDetailsComponent stopDetailsComponent, Drawable drawable) {
        stopDetailsComponent.setArrowImage(drawable);
    }

    private void setBuyerSenderFields(View view) {
        buyerTextView = (TextView) view.findViewById(R.id.buyer);
        senderTextView = (TextView) view.findViewById(R.id.sender);
        referenceNumberTextView = (TextView) view.findViewById(R.id.order_reference);
        orderNumberTextView = (TextView) view.findViewById(R.id.order_number);
    }

    /**
     * Name, address, date, notes, route notes, order number and working time are passed on even
     * when null. Coordinates are set only when both are non-null, and the order reference and
     * document party name only when non-null.
     */
    private void setCallInfo(StopDetailsComponent stopDetailsComponent, String routeNotes,
                             String placeName, String placeAddress, String day,
                             String time, String notes, String latitude, String longitude, String orderReference,
                             String orderNumber, String documentPartyName, String workingTime) {
        stopDetailsComponent.setName(placeName);
        stopDetailsComponent.setAddress(placeAddress);
        stopDetailsComponent.setDateAndTime(day, time);
        stopDetailsComponent.setNotes(notes);
        stopDetailsComponent.setRouteNotes(routeNotes);
        stopDetailsComponent.setOrderNumber(orderNumber);
        if (latitude != null && longitude != null)
            stopDetailsComponent.setCoordinates(latitude, longitude);
        if (orderReference != null)
            stopDetailsComponent.setOrderReference(orderReference);
        if (documentPartyName != null)
            stopDetailsComponent.setDocumentPartyName(documentPartyName);
        stopDetailsComponent.setWorkingTime(workingTime);
    }

    private void setTotalFreightWeight(double totalWeight) {
        totalWeightTextView.setText(getKg(totalWeight));
    }

    private void unsetCargo() {
        cargoContainerLayout.removeAllViews();
    }

    @Override
    protected RouteInformationPresenter createPresenter() {
        return new RouteInformationPresenter(this);
    }

    /**
     * Freights take priority over transport units. Transport units are shown without totals
     * because no quantity or weight is summed for them. Both lists must be non-null because
     * isEmpty is called on them.
     */
    public void addStopInformation(List<ActualRouteCallFreight> freights, List<ActualRouteTripCallTransportUnit> transportUnits) {

        if (!freights.isEmpty()) {
            setFreights(freights);
        } else if (!transportUnits.isEmpty()) {
            setTransportUnits(transportUnits);
            hideTotals();
        } else {
            hideCargoLayout();
        }
    }

    @Override
    protected void beforeViewContentLoad() {

    }

    @Override
    protected void beforeViewContentUnload() {

    }

    @Override
    protected View afterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id looked up below must exist in route_information_layout. The unloading
        // StopDetailsComponent and unloadingLayout refer to the same view, and unloadingLayout is
        // kept so the domestic layout can hide it.
        View view = inflater.inflate(R.layout.route_information_layout, null);
        totalsLayout = (LinearLayout) view.findViewById(R.id.stop_details_cargo_totals_info);
        stopLoadingDetailsInfoHelper = new StopDetailsComponent(view, R.id.stop_loading_info);
        stopUnloadingDetailsInfoHelper = new StopDetailsComponent(view, R.id.stop_unloading_info);
        cargoContainerLayout = (LinearLayout) view.findViewById(R.id.stop_cargo_container);
        totalQuantityTextView = (TextView) view.findViewById(R.id.stop_cargo_total_quantity);
        totalWeightTextView = (TextView) view.findViewById(R.id.stop_cargo_total_weight);
        buyerSenderLayout = (LinearLayout) view.findViewById(R.id.buyer_sender_info);
        unloadingLayout = (LinearLayout) view.findViewById(R.id.stop_unloading_info);
        topLineLayoutInternational = (LinearLayout) view.findViewById(R.id.top_line_layout_international);
        // The buyer, sender and order text views are looked up inside the buyer/sender container
        // only, not the whole view.
        setBuyerSenderFields(buyerSenderLayout);
        return view;
    }

    public void hideTotals() {
        totalsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null here, so a fragment created without arguments fails with a
        // NullPointerException.
        long internalCallId = arguments.getLong(CALL_ID_KEY);
        getPresenter().setInternalCallId(internalCallId);
    }

    public void setBuyerSenderInfo(String sender, String buyer, String orderReference, String orderNumber) {
        senderTextView.setText(sender);
        buyerTextView.setText(buyer);
        referenceNumberTextView.setText(orderReference);
        orderNumberTextView.setText(orderNumber);
    }

    /**
     * Always fills the loading block. Day and time both come from the call's start timestamp
     * alone. Working time is passed as null.
     */
    public void setCallInfoForDomesticMode(ActualRouteTripCall call, String routeNotes, String callStopText,
                                           String orderReference, String orderNumber, String documentPartyName,
                                           String glnBarcode) {
        stopLoadingDetailsInfoHelper.showLayout();
        DateTime callLoadingDate = CallTimestampHelper.getCallDateTime(getContext(),
                call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw());

        String day = Utils.toSentenceDate(callLoadingDate);
        String time = Utils.toTime(callLoadingDate);
        setCallInfo(stopLoadingDetailsInfoHelper, routeNotes, call.getName(), call.getAddress(),
                day, time, callStopText, call.getLatitudeString(),
                call.getLongitudeString(), orderReference, orderNumber, documentPartyName, null);
        stopLoadingDetailsInfoHelper.showGlnBarcode(glnBarcode);
    }

    /**
     * Hides the international-only parts: the top line, the unloading block and the buyer/sender
     * section.
     */
    public void setDomesticModeLayout() {
        topLineLayoutInternational.setVisibility(View.GONE);
        unloadingLayout.setVisibility(View.GONE);
        buyerSenderLayout.setVisibility(View.GONE);
        stopLoadingDetailsInfoHelper.setDomesticModeLayout();
    }

    /**
     * Builds one cargo row per freight and sums the totals. For example, freights (2 pallets, 100
     * kg) and (3 pallets, null weight) give totals of 5 and 100. An empty list gives totals of 0,
     * and what those display as depends on Utils.getRoundedOrEmpty.
     */
    public void setFreights(List<ActualRouteCallFreight> freights) {
        View cargoItemLayout;
        StopCargoComponent stopCargoComponent;
        unsetCargo();
        double totalProductQuantity = 0;
        double totalProductWeight = 0;
        for (ActualRouteCallFreight freight : freights) {
            // The row is inflated without a parent and is attached only by addCargo.
            cargoItemLayout = LayoutInflater.from(getContext()).inflate(R.layout.cargo_item_layout, null, false);
            stopCargoComponent = new StopCargoComponent(cargoItemLayout);
            stopCargoComponent.setName(freight.getName());
            stopCargoComponent.setTemperature(freight.getTemperatureGroupName());

            double freightQuantity = getFreightQuantity(freight);
            stopCargoComponent.setPallets(freightQuantity, freight.getPalletTypeName(), freight.getExchangePallets(), freight.getExchangePalletCount(), freight.getStackablePallet(), freight.getStackablePalletCount());

            double freightWeight = getFreightWeight(freight);
            stopCargoComponent.setWeight(freightWeight);
            addCargo(cargoItemLayout);
            totalProductWeight += freightWeight;
            totalProductQuantity += freightQuantity;
        }
        totalQuantityTextView.setText(getPll(totalProductQuantity));
        setTotalFreightWeight(totalProductWeight);
    }

    /**
     * Fills whichever block matches the call's process type. Route notes are cleared to "", and
     * null order reference and document party name leave those fields untouched. Only the current
     * stop gets the selected style.
     */
    public void setLoadingUnloadingInfoForInternationalMode(ActualRouteTripCall call, String callStopText, boolean isCurrentStop, String loadUnloadDateOrInterval, String loadUnloadTime, String workingTime) {
        StopDetailsComponent stopDetailsComponent = getStopDetailComponent(call);
        stopDetailsComponent.showLayout();
        setCallInfo(stopDetailsComponent, "", call.getName(), call.getAddress(),
                loadUnloadDateOrInterval, loadUnloadTime, callStopText, call.getLatitudeString(),
                call.getLongitudeString(), null, null, null, workingTime);

        setArrowForLoadingUnloading(stopDetailsComponent, getLoadingOrUnloadingIcon(call, isCurrentStop));
        stopDetailsComponent.setTitle(getUnLoadingOrLoadingTitle(call, isCurrentStop));
        if (isCurrentStop)
            stopDetailsComponent.setSelectedStyle();
    }

    /**
     * Rows show the scan code in place of pallet data. No totals are computed, so the caller hides
     * them.
     */
    public void setTransportUnits(List<ActualRouteTripCallTransportUnit> transportUnits) {
        unsetCargo();
        View cargoItemLayout;
        StopCargoComponent stopCargoComponent;
        for (ActualRouteTripCallTransportUnit transportUnit : transportUnits) {

            cargoItemLayout = LayoutInflater.from(getContext()).inflate(R.layout.cargo_item_layout, null, false);
            stopCargoComponent = new StopCargoComponent(cargoItemLayout);
            stopCargoComponent.setPalletsOrScancode(transportUnit.getScanCode());
            stopCargoComponent.setName(transportUnit.getName());
            stopCargoComponent.setTemperature(transportUnit.getTemperatureGroupName());
            addCargo(cargoItemLayout);
        }
    }
}
