/*
 * Runs the simple SSCC scanning activity, where a driver scans barcodes into the list held by a
 * SimpleScannedSsccAdapter and then completes the activity. When the activity information arrives,
 * onInformationRequestSuccess reads three flags, loads the call's expected transport units (and
 * those of the trip's other calls) only if validation is required, prefills the list once and
 * merges saved items once. Each scan goes through onSimpleScan: it is normalised, checked against
 * the previous code, validated, refused if it belongs to another call, and then either added or
 * confirmed by the driver first. completeActivity compares the scanned count with the expected
 * units, and completion stores the result, may bind a temperature device and queues a temperature
 * subscription job.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.DateTimeUtils;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.CameraUtils;
import com.sysator.driverapp.framework.android.DialogUtils;
import com.sysator.driverapp.framework.android.SoundUtils;
import com.sysator.driverapp.framework.android.permissions.CameraPermissionUtils;
import com.sysator.driverapp.framework.scanning.SsccValidator;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.activity.RouteActivityPresenter;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter.SimpleScannedSsccAdapter;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter.SimpleScannedSsccItem;
import com.sysator.driverapp.routes.actual.ActivityProcess;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.routes.event.CallEventRegistration;
import com.sysator.driverapp.routes.event.CallEventRegistrationService;
import com.sysator.driverapp.routes.event.EventType;
import com.sysator.driverapp.service.feature.Feature;
import com.sysator.driverapp.service.feature.parsebarcodeforsweden.ParseBarcodeForSwedenFeature;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

import retrofit2.Call;

/**
 * The type arguments tie the base presenter to this activity's fragment, validation, saved-state
 * and information types, with the information fetched as a retrofit Call.
 */
public class SimpleSsccScanningActivityPresenter extends RouteActivityPresenter
		<SimpleSsccScanningActivityFragment, SimpleSsccScanningCompletionValidation,
				SimpleSsccScanningActivitySaving, SimpleSsccScanningActivityInformation, Call<SimpleSsccScanningActivityInformation>> {

	/**
	 * These six services are injected at the end of the constructor, so they are null until the
	 * constructor's inject call returns.
	 */
	@Inject
	ActivityLocalStorageService activityLocalStorageService;

	@Inject
	RouteExecutionService routeExecutionService;

	@Inject
	TripOverviewService tripOverviewService;

	@Inject
	CallLocalStorageService callLocalStorageService;

	@Inject
	TransportUnitLocalStorageService transportUnitLocalStorageService;

	@Inject
	CallEventRegistrationService callEventRegistrationService;

	/**
	 * Set by startSimpleMultipleSsccScanning and cleared by finishSimpleMultipleSsccScanning; it
	 * decides whether the complete button is hidden and whether the camera scanner is reopened
	 * after the information reloads.
	 */
	private boolean scannerIsShown = false;
	/**
	 * Saved items are merged only on the first successful information load, so a reload does not
	 * add them again.
	 */
	private boolean isSavedDataLoaded = false;
	/**
	 * The list is prefilled from the expected transport units at most once for the life of this
	 * presenter.
	 */
	private boolean isListPrefilled = false;
	private SimpleScannedSsccAdapter adapter;
	/**
	 * Expected units of this call. The list is empty when validation is not required or the
	 * information request failed, and an empty list turns off the count check, the "x/y" counter
	 * and the wrong-store confirmation.
	 */
	private List<ActualRouteTripCallTransportUnit> transportUnits;
	/**
	 * A scanned code that matches a unit in this list is refused because it belongs to another
	 * call of the trip.
	 */
	private List<ActualRouteTripCallTransportUnit> transportUnitsInOtherCallsOfTrip;
	/**
	 * Holds the last parsed code, so the same code arriving twice in a row is handled only once;
	 * it is cleared on reload, on removal of that item and when some dialogs are dismissed.
	 */
	private String lastScannedBarcode;
	private boolean isSsccValidationRequired;
	private boolean ignoreSsccStructure;
	/**
	 * When true, each accepted scan replaces the list content instead of adding to it. The
	 * constructor does not set it, so it is false until information arrives.
	 */
	private boolean oneBarcodeOnly;

	/**
	 * The view, the adapter and the empty lists are set before injection runs, and nothing in this
	 * body uses the injected services.
	 */
	public SimpleSsccScanningActivityPresenter(SimpleSsccScanningActivityFragment view) {
		super(view);
		this.adapter = new SimpleScannedSsccAdapter();
		this.transportUnits = Collections.emptyList();
		this.transportUnitsInOtherCallsOfTrip = Collections.emptyList();
		this.lastScannedBarcode = null;
		this.isSsccValidationRequired = false;
		this.ignoreSsccStructure = false;

		((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
	}

	@Override
	public void beforeViewCreate(Context context) {
		super.beforeViewCreate(context);
	}

	public SimpleScannedSsccAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Copies each saved item into a new SimpleScannedSsccItem and adds it unless it is already
	 * listed. A null saving or an empty item list adds nothing.
	 */
	private void addSavedSsccToList(SimpleSsccScanningActivitySaving savedValidationResult) {
		if (savedValidationResult != null) {
			List<SimpleScannedSsccItem> ssccItems = savedValidationResult.getItems();
			if (Utils.notEmptyCollection(ssccItems)) {
				for (SimpleScannedSsccItem item : ssccItems) {
					adapter.addItemToTopIfNotExists(new SimpleScannedSsccItem(
							item.getSscc(), item.getBarcodeOfWrongStop(),
							item.getTimestampRaw(), item.getTimestamp(),
							item.getTemperatureName(), item.getTransportUnitName(), item.getScannedByDriver()));
				}
			}
		}
	}


	@Override
	public void loadViewContent() {
		super.loadViewContent();
		// The complete button stays hidden while the camera scanner is on screen.
		if (this.scannerIsShown) {
			getView().hideCompleteActivityButton();
		}
	}

	@Override
	public boolean completeActivity(boolean isSoftLimitValidationRequired) {
		// With no expected units there is nothing to compare the scans against, so completion goes
		// straight to the base class.
		if (this.transportUnits.isEmpty()) {
			return super.completeActivity(isSoftLimitValidationRequired);
		}

		//check list size
		if (this.transportUnits.size() != this.adapter.getScannedSsccCount()) {
			approveActivityCompletionWhenNotEverythingIsScanned();
			return false;
		}

		return super.completeActivity(isSoftLimitValidationRequired);
	}

	/**
	 * The listener runs only on the positive button. Cancelling the dialog leaves the activity
	 * open.
	 */
	private void approveActivityCompletionWhenNotEverythingIsScanned() {
		DialogUtils.showConfirmation(getContext(), R.string.transport_units_loading_list_mismatch, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls the superclass directly to bypass the count check, so the confirmation
				// does not reopen the dialog. The soft-limit check is never requested here.
				SimpleSsccScanningActivityPresenter.super.completeActivity(false);
			}
		});
	}

	@Override
	protected SimpleSsccScanningCompletionValidation validateRouteActivityCompletion(boolean isSoftLimitValidationRequired) {
		// Validation always succeeds here; the result simply wraps the items currently held by the
		// adapter.
		SimpleSsccScanningActivitySaving saving = new SimpleSsccScanningActivitySaving(this.adapter.getSsccItems());
		return new SimpleSsccScanningCompletionValidation(true, saving);
	}

	@Override
	protected void saveDataOnPhone() {
		// Stores the current list locally under this activity's internal id, using the same saving
		// type that completion uses.
		SimpleSsccScanningActivitySaving saving = new SimpleSsccScanningActivitySaving(this.adapter.getSsccItems());
		this.routeExecutionService.saveRouteActivity(getInternalCallActivityId(), saving);
	}

	@Override
	protected SimpleSsccScanningCompletionValidation getEmptyValidationWhenActivityIsSkipped() {
		// A skipped activity counts as completed with an empty item list.
		return new SimpleSsccScanningCompletionValidation(true, new SimpleSsccScanningActivitySaving(Collections.<SimpleScannedSsccItem>emptyList()));
	}

	@Override
	protected SimpleSsccScanningCompletionJob completeSuccessfullyValidatedActivity(SimpleSsccScanningCompletionValidation validationResult) throws ActivityCompletionException {
		// Validate.notNull throws NullPointerException with the formatted message when the
		// validation carries no result.
		SimpleSsccScanningActivitySaving result = Validate.notNull(validationResult.getResult(), "Validation %s result is undefined", validationResult);
		// The completion time is the device's wall-clock time in milliseconds at this moment.
		final long actualCompletedDate = new Date().getTime();
		ActivityCompletionResult activityCompletionResult = this.routeExecutionService.completeCallActivity(getInternalCallActivityId(), result, actualCompletedDate);

		List<SimpleScannedSsccItem> ssccItems = result.getItems();
		// The temperature device binding runs only after the completion has been stored by
		// routeExecutionService.
		saveTemperatureRequestIfProcessIsTurnedOn(ssccItems, getInternalCallActivityId());

		TemperatureSubscriptionJob temperatureSubscriptionJob = TemperatureSubscriptionJob.create(StorageService.getUserId(), getInternalCallActivityId(), result.getItems());
		// The job is queued in the background, and completion does not wait for it to run.
		JobManagerConfig.getJobManager().addJobInBackground(temperatureSubscriptionJob);

		return new SimpleSsccScanningCompletionJob(activityCompletionResult, getInternalCallActivityId(), StorageService.getUserId());
	}

	/**
	 * Acts only when the activity's process id equals the bind-temperature-device process; a null
	 * process id skips it. Exactly one scanned item is needed. For example, 2 items send a
	 * crash-report message with the count 2, and nothing is bound.
	 */
	private void saveTemperatureRequestIfProcessIsTurnedOn(List<SimpleScannedSsccItem> ssccItems, long internalCallActivityId) {
		ActualRouteTripCallActivity activity = activityLocalStorageService.load(internalCallActivityId);
		Long processId = activity.getProcessId();
		if (processId != null && ActivityProcess.Type.BIND_TEMPERATURE_DEVICE_TO_CALL.getId() == processId.longValue()) {
			if (ssccItems.size() == 1) {
				saveOrUpdateDeviceIdToAutoFillTemperatures(ssccItems, activity);
			} else {
				CrashReporter.message("Only one device temperatures are supported for auto filling got %s for user %s and activity %s",
						ssccItems.size(), StorageService.getUserId(), activity.getCallActivityId());
			}
		}
	}

	/**
	 * Looks up the registration by call id, user id and event type. If none exists it creates one
	 * with auto-fill on and the scanned SSCC as the device id; an existing one gets only its
	 * device id replaced, and its auto-fill flag is left as stored.
	 */
	private void saveOrUpdateDeviceIdToAutoFillTemperatures(List<SimpleScannedSsccItem> ssccItems, ActualRouteTripCallActivity activity) {
		SimpleScannedSsccItem ssccItem = ssccItems.get(0);
		CallEventRegistration registrationFromStorage = callEventRegistrationService.getByCallUserIdAndType(activity.getCall().getCallId(), StorageService.getUserId(), EventType.BIND_TEMPERATURE_DEVICE_TO_CALL);

		if (registrationFromStorage == null) {
			CallEventRegistration registration = new CallEventRegistration();
			registration.setAutoFillTemperatures(true);
			registration.setCallId(activity.getCall().getCallId());
			registration.setUserId(StorageService.getUserId());
			registration.setDeviceId(ssccItem.getSscc());
			registration.setTypeId(EventType.BIND_TEMPERATURE_DEVICE_TO_CALL.getId());
			callEventRegistrationService.save(registration);
		} else {
			registrationFromStorage.setDeviceId(ssccItem.getSscc());
			callEventRegistrationService.update(registrationFromStorage);
		}
	}

	@Override
	protected List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions() {
		return Collections.emptyList();
	}

	@Override
	protected void onInformationRequestFailure() {
		// Clearing the expected units makes completion skip the count check.
		// transportUnitsInOtherCallsOfTrip is left as it was.
		this.transportUnits = Collections.emptyList();
	}

	@Override
	protected void onInformationRequestSuccess(SimpleSsccScanningActivityInformation activityInformation, SimpleSsccScanningActivitySaving savedInformation) {
		// Boolean.TRUE.equals treats a null flag as false.
		this.isSsccValidationRequired = Boolean.TRUE.equals(activityInformation.getValidationRequired());
		this.ignoreSsccStructure = Boolean.TRUE.equals(activityInformation.getIgnoreSsccStructure());
		this.oneBarcodeOnly = Boolean.TRUE.equals(activityInformation.getOneBarcodeOnly());

		if (this.isSsccValidationRequired) {
			// Expected units come ordered by temperature, and this order feeds both the
			// temperature groups and the prefill.
			this.transportUnits = this.transportUnitLocalStorageService.getByInternalCallIdOrderByTemperature(getInternalCallId());
			this.transportUnitsInOtherCallsOfTrip = this.transportUnitLocalStorageService.getOtherCallsOfTripTransportUnits(getInternalCallId());
		} else {
			this.transportUnits = Collections.emptyList();
			this.transportUnitsInOtherCallsOfTrip = Collections.emptyList();
		}

		// The caption is used as the group name for units that have no temperature group.
		adapter.setUndefinedTemperatureCaption(getView().getString(R.string.other_temperatures));
		adapter.setTemperatureGroupsFromTransportUnits(this.transportUnits);

		// Prefills only when there is no saved data, validation is required and no prefill has
		// happened yet. Each prefilled item has the unit's scan code, no timestamp,
		// scannedByDriver false, and "other temperatures" when the unit has no group.
		if (!this.isListPrefilled && savedInformation == null && this.isSsccValidationRequired) {
			this.adapter.clear();
			for (ActualRouteTripCallTransportUnit transportUnit : this.transportUnits) {
				String temperatureGroupName = SimpleScannedSsccAdapter.getTemperatureNameOrOtherTemperature(transportUnit.getTemperatureGroupName(), getView().getString(R.string.other_temperatures));
				SimpleScannedSsccItem item = new SimpleScannedSsccItem(transportUnit.getScanCode(), false, null, null, temperatureGroupName, StringUtils.defaultString(transportUnit.getName()), false);
				this.adapter.prefill(item);
			}
			this.isListPrefilled = true;
		}

		this.adapter.updateItemsInList();

		getView().bindFloatButtons(isActivityAlreadyFinished());

		// The camera scan controls are handled only on non-Zebra devices. A scanner that was open
		// before the reload is checked and opened again, otherwise the scan button is shown.
		if (!getView().isZebraDevice()) {
			if (this.scannerIsShown) {
				checkRightsAndStartSimpleMultipleSsccScanning();
			} else {
				getView().showSimpleSsccScanButton();
			}
		}

		// Saved items are merged after the prefill, and only on the first load.
		if (!this.isSavedDataLoaded) {
			addSavedSsccToList(savedInformation);
			this.isSavedDataLoaded = true;
		}

		updateScannedSsccCount();
		// Clears the last code so that a code scanned before the reload is processed again.
		resetLastScannedBarcode();
	}

	@Override
	protected ActivityLocalStorageService getActivityLocalStorageService() {
		return this.activityLocalStorageService;
	}

	@Override
	protected RouteExecutionService getRouteExecutionService() {
		return this.routeExecutionService;
	}

	@Override
	protected TripOverviewService getTripOverviewService() {
		return tripOverviewService;
	}

	@Override
	protected CallLocalStorageService getCallLocalStorageService() {
		return callLocalStorageService;
	}


	public void checkRightsAndStartSimpleMultipleSsccScanning() {
		// When the camera is available but the permission check fails, nothing starts here;
		// onRequestCameraPermissionsResult starts scanning once a grant arrives.
		if (CameraUtils.isCameraAvailable(getContext())) {
			if (CameraPermissionUtils.isCameraReady(getContext(), getView())) {
				startSimpleMultipleSsccScanning();
			}
		} else {
			getView().showMessage(R.string.camera_unavailable);
		}
	}

	private void startSimpleMultipleSsccScanning() {
		getView().showScanner();
		this.scannerIsShown = true;
	}

	public void onRequestCameraPermissionsResult(int[] grantResults) {
		// An empty result array counts as a denial, as Android returns one when a permission
		// request is interrupted.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startSimpleMultipleSsccScanning();
		} else {
			getView().showMessage(R.string.scanner_requires_permissions);
		}
	}

	/**
	 * The Sweden-specific parse runs only when that feature is active, and it is told to enforce
	 * the SSCC structure unless ignoreSsccStructure is set. The SSCC beginning is added afterwards
	 * in every case.
	 */
	private String parseBarcode(String barcode) {
		if (Feature.isActive(getContext(), Feature.PARSE_BARCODE_FOR_SWEDEN)) {
			ParseBarcodeForSwedenFeature feature = new ParseBarcodeForSwedenFeature();
			barcode = feature.parse(barcode, !this.ignoreSsccStructure);
		}
		return SsccValidator.addPrecedingSsccBeginningIfMissing(barcode);
	}

	private boolean isBarcodeNotAddedToListYet(String barcode) {
		return !this.adapter.isBarcodeAlreadyScanned(barcode);
	}

	public void onSimpleScan(String barcode) {
		barcode = parseBarcode(barcode);
		// The same code arriving twice in a row is ignored until lastScannedBarcode is reset.
		if (Utils.notEquals(this.lastScannedBarcode, barcode)) {
			this.lastScannedBarcode = barcode;

			// An invalid code is dropped silently but still stays as lastScannedBarcode, so
			// repeating it right away is not validated again.
			if (SsccValidator.isValidSscc(barcode) || this.ignoreSsccStructure) {
				SoundUtils.makeBeep();

				if (isBarcodeNotAddedToListYet(barcode)) {
					// The other-call check runs first, so a code listed both here and in this
					// call's units is refused. Dismissing the info dialog resets the last code, so
					// the code can be scanned again.
					ActualRouteTripCallTransportUnit scannedItem = getTransportUnitByBarcode(barcode, this.transportUnitsInOtherCallsOfTrip);
					if (scannedItem != null) {
						DialogUtils.showInfoDialog(getContext(),
								R.string.barcode_cannot_be_unloaded_at_this_point,
								createSsccOfAnotherCallScannedClickListener(), R.string.ok);
						return;
					}

					String temperature;
					String transportUnit;

					// A code matching an expected unit takes that unit's temperature group and
					// name, with an empty string for a null name.
					if ((scannedItem = getTransportUnitByBarcode(barcode, this.transportUnits)) != null) {
						temperature = SimpleScannedSsccAdapter.getTemperatureNameOrOtherTemperature(scannedItem.getTemperatureGroupName(), getView().getString(R.string.other_temperatures));
						transportUnit = StringUtils.defaultString(scannedItem.getName());
					}
					else if (this.transportUnits.isEmpty()) {
						temperature = getView().getString(R.string.other_temperatures);
						transportUnit = "";
					} else {
						// A code not expected at this call needs the driver's confirmation.
						// Accepting adds it flagged as wrong stop, and cancelling resets the last
						// code.
						DialogUtils.showConfirmation(getContext(), R.string.sscc_wrong_store,
								createAddBarcodeToListListener(barcode),
								createCancelAddingBarcodeToListListener());
						return;
					}

					replaceOrAddBarcodeToScannedList(barcode, false, temperature, transportUnit, true);
				} else {
					// The last code is not reset here, so scanning the same duplicate again right
					// away shows no dialog.
					DialogUtils.showInfoDialog(getContext(),
							R.string.barcode_was_already_scanned,
							DialogUtils.createEmptyClickListener(), R.string.ok);
				}
			}
		}
	}

	/**
	 * Linear search that returns the first unit whose scan code equals the barcode, or null if
	 * none matches.
	 */
	private ActualRouteTripCallTransportUnit getTransportUnitByBarcode(String barcode, List<ActualRouteTripCallTransportUnit> transportUnits) {
		for (ActualRouteTripCallTransportUnit transportUnit : transportUnits) {
			if (Utils.equals(transportUnit.getScanCode(), barcode)) {
				return transportUnit;
			}
		}
		return null;
	}

	private void replaceOrAddBarcodeToScannedList(String barcode, boolean isBarcodeOfWrongStop, String temperatureGroup, String transportUnitName, Boolean scannedByDriver) {
		// One DateTime supplies both the backend JSON timestamp and the millisecond value, so the
		// two always agree.
		DateTime dateTime = new DateTime();
		String timeStamp = DateTimeUtils.dateToBackendJson(dateTime);

		if (oneBarcodeOnly) {
			adapter.replaceOnlyItem(new SimpleScannedSsccItem(barcode, isBarcodeOfWrongStop, timeStamp, dateTime.getMillis(), temperatureGroup, transportUnitName, scannedByDriver));
			getView().showBarcodeAddedMessage(barcode);
		} else {
			// The message and the counter update happen only when the item was actually added.
			// Both branches mark the activity as modified.
			if (this.adapter.addItemToTopIfNotExists(new SimpleScannedSsccItem(barcode, isBarcodeOfWrongStop, timeStamp, dateTime.getMillis(), temperatureGroup, transportUnitName, scannedByDriver))) {
				getView().showBarcodeAddedMessage(barcode);
				updateScannedSsccCount();
			}
		}

		setModified(true);
	}

	/**
	 * For example, 3 scanned codes with 5 expected units show "3/5", and 3 scanned codes with no
	 * expected units show "3".
	 */
	private void updateScannedSsccCount() {
		String scannedSsccCount;

		if (this.transportUnits.size() == 0) {
			scannedSsccCount = String.valueOf(this.adapter.getScannedSsccCount());
		} else {
			scannedSsccCount = String.format("%s/%s", this.adapter.getScannedSsccCount(), this.transportUnits.size());
		}

		getView().setScannedSsccCount(scannedSsccCount);
	}

	private void resetLastScannedBarcode() {
		this.lastScannedBarcode = null;
	}


	public void finishSimpleMultipleSsccScanning() {
		getView().hideScanner();
		this.scannerIsShown = false;
	}

	/**
	 * removeItem returns the removed barcode. If it was the last scanned code, the code is reset
	 * so that rescanning it right away is processed.
	 */
	public void removeSscc(int position) {
		setModified(true);

		String barcode = this.adapter.removeItem(position);
		updateScannedSsccCount();

		if (Utils.equals(barcode, this.lastScannedBarcode)) {
			resetLastScannedBarcode();
		}
	}

	private DialogInterface.OnClickListener createAddBarcodeToListListener(final String barcode) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A confirmed wrong-store code is stored flagged as wrong stop, under "other
				// temperatures" and with an empty unit name.
				replaceOrAddBarcodeToScannedList(barcode, true, getView().getString(R.string.other_temperatures), "", true);
			}
		};
	}

	private DialogInterface.OnClickListener createCancelAddingBarcodeToListListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resetting the last code means that scanning the refused code again brings the
				// confirmation back.
				resetLastScannedBarcode();
			}
		};
	}

	private DialogInterface.OnClickListener createSsccOfAnotherCallScannedClickListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resetting the last code lets the driver rescan the same code and see the refusal
				// dialog again.
				resetLastScannedBarcode();
			}
		};
	}

}
