/*
 * Turns the stored report item definitions of one call activity into flat label/value rows for
 * display. getReportData loads the call's activities and the item definitions, then hands each
 * item to createReportItemData, which picks a builder by the item's type id. Arrival time reads
 * the call; SSCC_COUNT and DYNAMIC_FIELD_VALUE parse the saved JSON of a matching activity;
 * TRIP_LOADED_TRANSPORT_UNITS walks every call of the trip. Builders return null when data is
 * missing, and such items add no rows. The class keeps no state beyond its injected collaborators.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

import android.content.Context;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActionSaving;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActionType;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActionValue;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivitySaving;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItem;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class CallActivityReportItemLocalStorageService {

	private final LocalStorageDaoManager localStorageDaoManager;
	private final CallActivityReportItemLocalStorageDao callActivityReportItemLocalStorageDao;
	private final ActivityLocalStorageService activityLocalStorageService;
	private final CallLocalStorageService callLocalStorageService;
  private final TransportUnitLocalStorageService transportUnitLocalStorageService;

	@Inject
	public CallActivityReportItemLocalStorageService(
		LocalStorageDaoManager localStorageDaoManager,
		CallActivityReportItemLocalStorageDao callActivityReportItemLocalStorageDao,
		ActivityLocalStorageService activityLocalStorageService,
    CallLocalStorageService callLocalStorageService,
    TransportUnitLocalStorageService transportUnitLocalStorageService) {
		this.localStorageDaoManager = localStorageDaoManager;
		this.callActivityReportItemLocalStorageDao = callActivityReportItemLocalStorageDao;
		this.activityLocalStorageService = activityLocalStorageService;
		this.callLocalStorageService = callLocalStorageService;
    this.transportUnitLocalStorageService = transportUnitLocalStorageService;
  }

	/**
	 * Finds the activity the item refers to among the call's activities, rebuilds its saving from
	 * type id and JSON, and wraps the single resulting row. A missing activity, a null saving or
	 * no usable value all give null.
	 */
	private List<CallActivityReportItemData> createActivityActionLevelReportItem(List<ActualRouteTripCallActivity> activities, ActualRouteTripCallActivityReportItem reportItem) {
		ActualRouteTripCallActivity activity = getReportItemCallActivity(activities, reportItem);
		if (activity != null) {
			RouteActivitySaving saving = RouteActivityInformationConverter.toSaving(activity.getActivityTypeId(), activity.getSavingJson());
			if (saving != null) {
				CallActivityReportItemData reportItemData = createActivityActionReportItemData(saving, reportItem, activity.getName());
				if (reportItemData != null) {
					return Collections.singletonList(reportItemData);
				}
			}
		}

		return null;
	}

	/**
	 * Applies only when the item type is DYNAMIC_FIELD_VALUE and the saving holds dynamic fields.
	 * The loop takes the first value whose activity action id matches the item's; a matching entry
	 * with a blank value is passed over and the search continues with later entries. The section
	 * title is the activity's name.
	 */
	private CallActivityReportItemData createActivityActionReportItemData(RouteActivitySaving saving, ActualRouteTripCallActivityReportItem reportItem, String activityActionName) {
		if (CallActivityReportItemTypes.Type.getById(reportItem.getReportItemTypeId()) == CallActivityReportItemTypes.Type.DYNAMIC_FIELD_VALUE && saving instanceof DynamicFieldsActionSaving) {
			DynamicFieldsActionSaving dynamicFieldsActionSaving = (DynamicFieldsActionSaving) saving;
			List<DynamicFieldsActionValue> dynamicFieldsActionValues = dynamicFieldsActionSaving.getValues();
			if (Utils.notEmptyCollection(dynamicFieldsActionValues)) {
				for (DynamicFieldsActionValue dynamicFieldsActionValue : dynamicFieldsActionValues) {
					if (Utils.equals(reportItem.getReportItemActivityActionId(), dynamicFieldsActionValue.getActivityActionId())) {
						// Single-selection fields show the chosen option's description rather than
						// the stored value, so a blank description skips the entry even if a value
						// exists.
						if (Utils.equals(dynamicFieldsActionValue.getActionTypeId(), DynamicFieldsActionType.SINGLE_SELECTION.getId())) {
							if (StringUtils.isNotBlank(dynamicFieldsActionValue.getValueDescription())) {
								return new CallActivityReportItemData(dynamicFieldsActionValue.getName(), dynamicFieldsActionValue.getValueDescription(), activityActionName);
							}
						} else {
							if (StringUtils.isNotBlank(dynamicFieldsActionValue.getValue())) {
								return new CallActivityReportItemData(dynamicFieldsActionValue.getName(), dynamicFieldsActionValue.getValue(), activityActionName);
							}
						}

					}
				}
			}
		}

		return null;
	}

	private List<CallActivityReportItemData> createCallActivityLevelReportItem(List<ActualRouteTripCallActivity> activities, ActualRouteTripCallActivityReportItem reportItem, Context context) {
		ActualRouteTripCallActivity activity = getReportItemCallActivity(activities, reportItem);
		if (activity != null) {
			RouteActivitySaving saving = RouteActivityInformationConverter.toSaving(activity.getActivityTypeId(), activity.getSavingJson());
			if (saving != null) {
				CallActivityReportItemData reportItemData = createCallActivityReportItemData(saving, reportItem, activity.getName(), context);
				if (reportItemData != null) {
					return Collections.singletonList(reportItemData);
				}
			}
		}

		return null;
	}

	private CallActivityReportItemData createCallActivityReportItemData(RouteActivitySaving saving, ActualRouteTripCallActivityReportItem reportItem, String activityName, final Context context) {
		// Applies only to SSCC_COUNT items whose saving is a simple SSCC scan. The value is the
		// number of scanned items as text, with a null item list counted as zero; for example,
		// three scanned items give the value 3 under the transport units label.
		if (CallActivityReportItemTypes.Type.getById(reportItem.getReportItemTypeId()) == CallActivityReportItemTypes.Type.SSCC_COUNT && saving instanceof SimpleSsccScanningActivitySaving) {
			SimpleSsccScanningActivitySaving simpleSsccScanningActivitySaving = (SimpleSsccScanningActivitySaving) saving;
			int units = (simpleSsccScanningActivitySaving.getItems() != null) ? simpleSsccScanningActivitySaving.getItems().size() : 0;


			final String name = context.getString(R.string.transport_units);
			return new CallActivityReportItemData(name, String.valueOf(units), activityName);

		}

		return null;
	}

	/**
	 * Unlike the other builders, this looks up the activity by the item's internal call activity
	 * id through the activity storage service instead of the passed list, then reads its call.
	 */
	private List<CallActivityReportItemData> createCallLevelReportItem(ActualRouteTripCallActivityReportItem reportItem, Context context) {

		ActualRouteTripCallActivity activity = activityLocalStorageService.getByInternalId(reportItem.getInternalCallActivityId());

		if(activity != null) {
			ActualRouteTripCall call = activity.getCall();

			if(call != null) {
			  // Only ARRIVAL_TIME yields a row, and only once the call has an actual start
			  // timestamp; while that timestamp is null the item adds nothing. The timestamp is
			  // wrapped in a Joda DateTime and formatted by Utils.toLongDate.
			  if (CallActivityReportItemTypes.Type.getById(reportItem.getReportItemTypeId()) == CallActivityReportItemTypes.Type.ARRIVAL_TIME && call.getActualStartDateTimestamp() != null) {
					final String name = context.getString(R.string.arrival_time);
			    final String sectionTitle = context.getString(R.string.arrival);
					return Collections.singletonList(new CallActivityReportItemData(name, Utils.toLongDate(new DateTime(call.getActualStartDateTimestamp())),
						sectionTitle));
				}
			}
		}

		return null;
	}

	/**
	 * Each predicate matches exactly one type id, so at most one branch applies. A null or unknown
	 * type id falls through to null, and the caller then skips the item.
	 */
	private List<CallActivityReportItemData> createReportItemData(List<ActualRouteTripCallActivity> activities, ActualRouteTripCallActivityReportItem reportItem, Context context) {

		if (CallActivityReportItemTypes.Type.isCallLevelReportItemType(reportItem.getReportItemTypeId())) {
			return createCallLevelReportItem(reportItem, context);
		} else if (CallActivityReportItemTypes.Type.isCallActivityLevelReportItemType(reportItem.getReportItemTypeId())) {
			return createCallActivityLevelReportItem(activities, reportItem, context);
		} else if (CallActivityReportItemTypes.Type.isActivityActionLevelReportItemType(reportItem.getReportItemTypeId())) {
			return createActivityActionLevelReportItem(activities, reportItem);
    } else if (CallActivityReportItemTypes.Type.isTripLevelReportItemType(reportItem.getReportItemTypeId())) {
			return createTripLevelReportItem(reportItem);
		}

		return null;
	}

  /**
   * Lists every transport unit of every call in the item's trip, one row per unit. The section
   * title is the call name, the label is the temperature group name and the unit name joined by "
   * - ", and the value is the scan code. Calls keep the order returned by the call storage
   * service, and units within a call are ordered by temperature. For example, a trip of two calls
   * holding 3 and 0 units yields 3 rows.
   */
  private List<CallActivityReportItemData> createTripLevelReportItem(ActualRouteTripCallActivityReportItem reportItem) {
		if (CallActivityReportItemTypes.Type.getById(reportItem.getReportItemTypeId()) == CallActivityReportItemTypes.Type.TRIP_LOADED_TRANSPORT_UNITS) {
    	// The trip id is reached through the item's own call activity and its call; if either is
    	// missing, no rows are produced.
    	if (reportItem.getCallActivity() != null && reportItem.getCallActivity().getCall() != null) {
    		List<CallActivityReportItemData> reportItems = new ArrayList<>();
    		List<ActualRouteTripCall> calls = callLocalStorageService.getByInternalTripId(reportItem.getCallActivity().getCall().getInternalTripId());
    		for(ActualRouteTripCall call : calls) {
				  List<ActualRouteTripCallTransportUnit> transportUnits = transportUnitLocalStorageService.getByInternalCallIdOrderByTemperature(call.getInternalId());
				  for(ActualRouteTripCallTransportUnit transportUnit : transportUnits) {
				    final CallActivityReportItemData callActivityReportItemData = new CallActivityReportItemData();
				    callActivityReportItemData.setSectionTitle(call.getName());
				    callActivityReportItemData.setName(transportUnit.getTemperatureGroupName() + " - " + transportUnit.getName());
				    callActivityReportItemData.setValue(transportUnit.getScanCode());

				    reportItems.add(callActivityReportItemData);
					}
				}

				return reportItems;

			}
		}

  	return null;
	}

	/**
	 * Linear search that returns the first activity whose call activity id equals the item's
	 * report item call activity id, or null when none match.
	 */
	private ActualRouteTripCallActivity getReportItemCallActivity(List<ActualRouteTripCallActivity> activities, ActualRouteTripCallActivityReportItem reportItem) {
		for (ActualRouteTripCallActivity activity : activities) {
			if (Utils.equals(reportItem.getReportItemCallActivityId(), activity.getCallActivityId())) {
				return activity;
			}
		}

		return null;
	}

	public List<ActualRouteTripCallActivityReportItem> getByInternalCallActivityId(Long internalCallActivityId) {
		return callActivityReportItemLocalStorageDao.getByInternalCallActivityId(internalCallActivityId);
	}

  /**
   * Returns an empty list and reports a message when either id is missing. Otherwise items are
   * processed in stored order, and each item can add zero, one or many rows, so the result size
   * may differ from the item count. For example, an arrival time item without a timestamp plus a
   * trip units item covering 4 units give 4 rows.
   */
  public List<CallActivityReportItemData> getReportData(Long internalCallId, Long internalCallActivityId, Context context) {
		if (internalCallId == null || internalCallActivityId == null) {
			CrashReporter.message("Unable to retrieve report data. internalCallId '%s' and internalCallActivityId '%s'", internalCallId, internalCallActivityId);
			return Collections.emptyList();
		} else {
			// Activities are loaded once per report and reused by every item that looks up an
			// activity in the list.
			List<ActualRouteTripCallActivity> activities = activityLocalStorageService.getByInternalCallId(internalCallId);
			List<ActualRouteTripCallActivityReportItem> reportItems = getByInternalCallActivityId(internalCallActivityId);

			List<CallActivityReportItemData> result = new ArrayList<>(reportItems.size());
			for (ActualRouteTripCallActivityReportItem item : reportItems) {
				List<CallActivityReportItemData> dataList = createReportItemData(activities, item, context);
				if (dataList != null && !dataList.isEmpty()) {
					result.addAll(dataList);
				}
			}

			return result;
		}
  }

}
