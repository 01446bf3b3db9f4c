/*
 * Loads one call's data from the local storage services and pushes it into
 * RouteInformationFragment. The services are injected in the constructor through the app
 * component. setInternalCallId must run before loadViewContent, because every lookup uses that id.
 * loadViewContent first hands the cargo to the view. It then picks international mode when the
 * call has a split id, filling loading and unloading blocks from the split's partner calls, and
 * otherwise picks domestic mode with the trip's route note.
 */
package com.sysator.driverapp.routes.routeinformation;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.DateTimeUtils;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.routes.actual.CallProcess;
import com.sysator.driverapp.routes.actual.CallTimestampHelper;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class RouteInformationPresenter extends FragmentPresenter<RouteInformationFragment> {

    @Inject RouteExecutionService routeExecutionService;
    @Inject CallLocalStorageService callLocalStorageService;
    @Inject TripLocalStorageService tripLocalStorageService;
    @Inject FreightLocalStorageService freightLocalStorageService;
    @Inject TransportUnitLocalStorageService transportUnitLocalStorageService;

    /**
     * Null until setInternalCallId is called from the fragment's onCreate.
     */
    private Long internalCallId;

    public RouteInformationPresenter(RouteInformationFragment view) {
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * Returns "" when neither date is present. Returns a single date when start and end fall on
     * the same calendar day. Otherwise returns the interval from start to end.
     */
    private String getLoadUnloadDateOrInterval(ActualRouteTripCall call) {
        DateTime callEndDateTime = CallTimestampHelper.getCallDateTime(getContext(),
                call.getCallEndDateTimestamp(), call.getCallEndDateTimestampRaw());
        DateTime callStartDateTime = CallTimestampHelper.getCallDateTime(getContext(),
                call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw());

        DateTime endDate = DateTimeUtils.toDateWithoutTimeOrNull(callEndDateTime);
        DateTime startDate = DateTimeUtils.toDateWithoutTimeOrNull(callStartDateTime);

        if (endDate == null && startDate == null)
            return "";

        // For example, start 08:00 and end 17:00 on the same day give a single date, while start
        // at 22:00 and end at 02:00 the next day give an interval.
        if (startDate != null && startDate.equals(endDate))
            return DateTimeUtils.formatDateAndMonth(callStartDateTime);
        return DateTimeUtils.getDateInterval(callStartDateTime, callEndDateTime);

    }

    /**
     * Returns a time interval only when both timestamps resolve; if either is missing the result
     * is "".
     */
    private String getLoadUnloadTime(ActualRouteTripCall call) {

        DateTime callEndDateTime = CallTimestampHelper.getCallDateTime(getContext(),
                call.getCallEndDateTimestamp(), call.getCallEndDateTimestampRaw());
        DateTime callStartDateTime = CallTimestampHelper.getCallDateTime(getContext(),
                call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw());

        if (callEndDateTime != null && callStartDateTime != null) {
            return DateTimeUtils.getTimeInterval(callStartDateTime, callEndDateTime);
        }
        return "";
    }

    /**
     * Reloads the call to reach its trip. It returns null and sends a crash-report message when
     * the call or the trip is missing.
     */
    private String getRouteNote() {
        ActualRouteTripCall call = callLocalStorageService.load(internalCallId);
        if (call != null) {
            return tryToGetRouteInformationFromActualRouteTrip(call.getTrip());
        }
        CrashReporter.message("Unable to load call by internal id %s", internalCallId);
        return null;
    }

    /**
     * The presence of a split id is the only thing that selects international mode.
     */
    private boolean isInternationalModeInformationProvided(ActualRouteTripCall call) {
        return call.getSplitId() != null;
    }

    private void setCallInfoForInternationalMode(ActualRouteTripCall splitCall, ActualRouteTripCall call, String callStopText) {
        // The block for the call being viewed is marked current, and its split partner is not.
        boolean isCurrentStop = splitCall.getCallId().equals(call.getCallId());

        String workingTime = callLocalStorageService.getCallWorkingTime(splitCall.getInternalId());
        getView().setLoadingUnloadingInfoForInternationalMode(splitCall, callStopText, isCurrentStop, getLoadUnloadDateOrInterval(splitCall), getLoadUnloadTime(splitCall), workingTime);
    }

    /**
     * Fetches the loading and unloading calls of the same trip and split, and each one found fills
     * its own block. The loading call's document party becomes the sender and the unloading call's
     * the buyer. Either stays "" when that partner call is not found.
     */
    private void setLoadingUnloadingInfoForInternationalMode(String callStopText, String orderReference, String orderNumber, ActualRouteTripCall call) {
        // Unboxing is safe here because loadViewContent calls this only after
        // isInternationalModeInformationProvided confirmed a non-null split id.
        long splitId = call.getSplitId();
        ActualRouteTripCall loadingCall = callLocalStorageService.getOneBySplitAndProcessIdOrNothing(call.getInternalTripId(), splitId, CallProcess.Type.LOADING.getId());
        ActualRouteTripCall unloadingCall = callLocalStorageService.getOneBySplitAndProcessIdOrNothing(call.getInternalTripId(), splitId, CallProcess.Type.UNLOADING.getId());
        String loadingDocumentPartyName = "";
        if (loadingCall != null) {
            setCallInfoForInternationalMode(loadingCall, call, callStopText);
            loadingDocumentPartyName = callLocalStorageService.getDocumentPartyName(loadingCall.getInternalId());
        }
        String unloadingDocumentPartyName = "";
        if (unloadingCall != null) {
            setCallInfoForInternationalMode(unloadingCall, call, callStopText);
            unloadingDocumentPartyName = callLocalStorageService.getDocumentPartyName(unloadingCall.getInternalId());
        }
        getView().setBuyerSenderInfo(loadingDocumentPartyName, unloadingDocumentPartyName, orderReference, orderNumber);
    }

    private String tryToGetRouteInformationFromActualRouteTrip(ActualRouteTrip trip) {
        if (trip != null) {
            return tripLocalStorageService.getRouteInformation(trip.getInternalId());
        } else {
            CrashReporter.message("Unable to load actual route trip by internal call id %s", internalCallId);
        }
        return null;
    }

    @Override
    public void loadViewContent() {

        // Each field is fetched separately by internal call id, before the call itself is loaded.
        final String callStopText = callLocalStorageService.getCallStopText(internalCallId);
        final String callOrderReferenceNumber = callLocalStorageService.getCallOrderReferenceNumber(internalCallId);
        final String callOrderNumber = callLocalStorageService.getCallOrderNumber(internalCallId);
        final String documentPartyName = callLocalStorageService.getDocumentPartyName(internalCallId);
        final String glnBarcode = callLocalStorageService.getGlnBarcode(internalCallId);

        List<ActualRouteCallFreight> freights = freightLocalStorageService.getByInternalCallId(internalCallId);
        List<ActualRouteTripCallTransportUnit> transportUnits = transportUnitLocalStorageService.getByInternalCallIdOrderByTemperature(internalCallId);

        // Cargo is shown before the mode is decided, so both modes get the same cargo section.
        getView().addStopInformation(freights, transportUnits);
        ActualRouteTripCall call = callLocalStorageService.load(internalCallId);
        // A null call falls into the domestic branch. getRouteNote then reports the failure, call
        // info is skipped, and the domestic layout is still applied.
        if (call != null && isInternationalModeInformationProvided(call))
            setLoadingUnloadingInfoForInternationalMode(callStopText, callOrderReferenceNumber, callOrderNumber, call);
        else {
            String routeNote = getRouteNote();
            if (call != null)
                getView().setCallInfoForDomesticMode(call, routeNote, callStopText, callOrderReferenceNumber, callOrderNumber, documentPartyName, glnBarcode);
            getView().setDomesticModeLayout();
        }
        // The title is set last, on every path.
        getView().setTitle(getContext().getString(R.string.information));
    }

    @Override
    public void unloadViewContent() {

    }

    public void setInternalCallId(Long internalCallId) {
        this.internalCallId = internalCallId;
    }
}
