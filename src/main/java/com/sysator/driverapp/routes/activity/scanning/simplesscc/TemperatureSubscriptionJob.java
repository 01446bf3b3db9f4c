/*
 * Subscribes the devices of scanned SSCC items to temperature reporting once a call activity is
 * finished. create builds a persisted job in the temperatures subscription group that waits for a
 * network connection. onRun loads the activity by internal ID and, only when its process is
 * registration for temperatures, sends the call ID and the item SSCCs through the tokenized
 * TemperaturesService; any other activity, or a null process ID, ends the job without a request.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter.SimpleScannedSsccItem;
import com.sysator.driverapp.routes.actual.ActivityProcess;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.temperatures.TemperatureSubscriptionData;
import com.sysator.driverapp.service.storage.local.temperatures.TemperaturesService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class TemperatureSubscriptionJob extends BasicJob {

  /**
   * Transient, so serialization of the persisted job skips it; the members injector must set it
   * before onRun.
   */
  @Inject
  transient ActivityLocalStorageService activityLocalStorageService;

  /**
   * Stored as given and written out with the job when it persists, which works because
   * SimpleScannedSsccItem is Serializable.
   */
  private final List<SimpleScannedSsccItem> items;
  private final long finishedCallActivityInternalId;

  public TemperatureSubscriptionJob(Params params, long userId, long finishedCallActivityInternalId, List<SimpleScannedSsccItem> items) {
    super(params, userId);
    this.items = items;
    this.finishedCallActivityInternalId = finishedCallActivityInternalId;
  }

  public static TemperatureSubscriptionJob create(long userId, long finishedCallActivityInternalId, List<SimpleScannedSsccItem> scannedItems) {
    // Jobs sharing a group name run one at a time in the job queue; requireNetwork holds the job
    // until a connection exists, and persist keeps it across app restarts.
    Params params = new Params(JobPriority.MEDIUM.getValue()).groupBy(JobGroup.TEMPERATURES_SUBSCRIBE.getName())
            .requireNetwork().persist();
    return new TemperatureSubscriptionJob(params, userId, finishedCallActivityInternalId, scannedItems);
  }

  private TemperatureSubscriptionData createTemperatureData(ActualRouteTripCallActivity activity) {
    TemperatureSubscriptionData temperatureSubscriptionData = new TemperatureSubscriptionData();
    temperatureSubscriptionData.setCallId(activity.getCall().getCallId());

    // Each item gives its SSCC as a device ID, in list order and with duplicates kept; an empty
    // item list sends an empty ID list.
    List<String> deviceIds = new ArrayList<>();
    for (SimpleScannedSsccItem item : items) {
      deviceIds.add(item.getSscc());
    }
    temperatureSubscriptionData.setDeviceIds(deviceIds);
    return temperatureSubscriptionData;
  }

  @Override
  public void onRun() throws Throwable {
    ActualRouteTripCallActivity activity = activityLocalStorageService.load(finishedCallActivityInternalId);
    Validate.notNull(activity, "Unable to find call activity by ID %s", finishedCallActivityInternalId);
    Long processId = activity.getProcessId();
    if (processId != null) {
      if (ActivityProcess.Type.REGISTER_TO_RECEIVE_TEMPERATURES.getId() == processId) {
        executeCall(ServiceGenerator.createServiceTokenized(TemperaturesService.class, getUserId())
                .subscribeToReceiveTemperatures(createTemperatureData(activity)));
      }
    }

  }
}
