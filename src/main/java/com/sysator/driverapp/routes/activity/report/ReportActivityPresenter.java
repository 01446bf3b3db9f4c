/*
 * Presenter for the report activity screen: it fills the fragment with report rows and always
 * treats completion as valid. loadViewContent clears the fragment's rows and loads the report data
 * for the current call and call activity. It then groups that data by section title and adds a
 * header view followed by one caption-and-value row per item. Completion runs locally through the
 * route execution service and produces a ReportActivityCompletionJob that sends the result to the
 * server. Saving, extra menu options and the information request callbacks do nothing here.
 */
package com.sysator.driverapp.routes.activity.report;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.android.functional.Function;
import com.sysator.driverapp.framework.layout.CaptionEditTextHelper;
import com.sysator.driverapp.framework.layout.SectionTextHelper;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionValidation;
import com.sysator.driverapp.routes.activity.RouteActivityInformation;
import com.sysator.driverapp.routes.activity.RouteActivityPresenter;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.activity.additionalmenu.ActivityAdditionalMenuOption;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityCompletionException;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemData;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;

public class ReportActivityPresenter extends RouteActivityPresenter<ReportActivityFragment, RouteActivityCompletionValidation,
        RouteActivitySaving, RouteActivityInformation, Call<RouteActivityInformation>> {

    @Inject
    ActivityLocalStorageService activityLocalStorageService;
    @Inject
    CallActivityReportItemLocalStorageService callActivityReportItemLocalStorageService;
    @Inject
    CallLocalStorageService callLocalStorageService;
    @Inject
    RouteExecutionService routeExecutionService;
    @Inject
    TripOverviewService tripOverviewService;

    public ReportActivityPresenter(ReportActivityFragment view) {
        // The injected fields are still null while the base constructor runs, because injection
        // happens only after super returns.
        super(view);
        ((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject(this);
    }

    /**
     * Creates one caption row from the item's name and value and appends it to the fragment's
     * container right away. It returns the helper so the caller can restyle the row.
     */
    private CaptionEditTextHelper addReportItemView(CallActivityReportItemData reportItemData) {
        final CaptionEditTextHelper reportItemHelper = new CaptionEditTextHelper(getContext());
        reportItemHelper.setCaption(reportItemData.getName());
        reportItemHelper.setValue(reportItemData.getValue());
        getView().addReportItemView(reportItemHelper.getView());

        return reportItemHelper;
    }

    private void addReportItemViews(List<CallActivityReportItemData> reportItems) {
        for (int j = 0; j < reportItems.size(); j++) {
            final CallActivityReportItemData reportItem = reportItems.get(j);
            final CaptionEditTextHelper helper = addReportItemView(reportItem);
            // Only the last row of each section gets the light underline; for three items that is
            // j equal to 2. An empty list adds no rows.
            if (j == reportItems.size() - 1) {
                helper.setUnderlineColorLight();
            }
        }
    }

    private void addReportItemViewsToLayout(Map<String, List<CallActivityReportItemData>> reportItemsBySection) {
        // Each section is emitted as its header followed by its items, in the map's key order. If
        // groupBy maps section S1 to [a, b] and S2 to [c], the container ends up as S1, a, b, S2,
        // c, with b and c underlined lightly.
        for (String sectionName : reportItemsBySection.keySet()) {
            addSectionReportItemView(sectionName);

            final List<CallActivityReportItemData> reportItems = reportItemsBySection.get(sectionName);
            addReportItemViews(reportItems);
        }
    }

    private SectionTextHelper addSectionReportItemView(String sectionName) {
        final SectionTextHelper sectionTextHelper = new SectionTextHelper(getContext(), sectionName);
        getView().addReportItemView(sectionTextHelper.getView());
        return sectionTextHelper;
    }

    @Override
    protected RouteActivityCompletionJob completeSuccessfullyValidatedActivity(RouteActivityCompletionValidation validationData) throws ActivityCompletionException {
        final Long internalCallActivityId = getInternalCallActivityId();
        // Local completion comes first and may throw ActivityCompletionException, in which case no
        // job is created.
        final ActivityCompletionResult result = routeExecutionService.completeCallActivity(internalCallActivityId);

        // The user id is read now and stored in the job, so the later request is made for the user
        // stored at completion time.
        return new ReportActivityCompletionJob(result, internalCallActivityId, StorageService.getUserId());
    }

    @Override
    protected List<ActivityAdditionalMenuOption> createAdditionalMenuActivitySpecificOptions() {
        return Collections.emptyList();
    }

    @Override
    protected ActivityLocalStorageService getActivityLocalStorageService() {
        return activityLocalStorageService;
    }

    @Override
    protected CallLocalStorageService getCallLocalStorageService() {
        return callLocalStorageService;
    }

    @Override
    protected RouteActivityCompletionValidation getEmptyValidationWhenActivityIsSkipped() {
        // A skipped report activity counts as valid, with no extra data.
        return new RouteActivityCompletionValidation(true, null);
    }

    @Override
    protected RouteExecutionService getRouteExecutionService() {
        return routeExecutionService;
    }

    @Override
    protected TripOverviewService getTripOverviewService() {
        return tripOverviewService;
    }

    @Override
    public void loadViewContent() {
        super.loadViewContent();

        // Clearing first keeps a repeated call from duplicating every row.
        getView().removeAllReportItemViews();

        final Long internalCallActivityId = getInternalCallActivityId();
        final Long internalCallId = getInternalCallId();
        // Report data is looked up by both the internal call id and the internal call activity id;
        // the context is passed through to the storage service.
        final List<CallActivityReportItemData> reportData = callActivityReportItemLocalStorageService.getReportData(internalCallId,
                internalCallActivityId, getContext());
        final Map<String, List<CallActivityReportItemData>> reportItemsBySection = Utils.groupBy(reportData,
                new Function<CallActivityReportItemData, String>() {
                    @Override
                    public String apply(CallActivityReportItemData value) {
                        // The section title is the grouping key, so items with the same title
                        // share one header.
                        return value.getSectionTitle();
                    }
                });

        addReportItemViewsToLayout(reportItemsBySection);
    }

    @Override
    protected void onInformationRequestFailure() {
        // no-op
    }

    @Override
    protected void onInformationRequestSuccess(RouteActivityInformation information, RouteActivitySaving saving) {
        // no-op
    }

    @Override
    protected void saveDataOnPhone() {
        // no-op
    }

    @Override
    protected RouteActivityCompletionValidation validateRouteActivityCompletion(boolean isSoftLimitValidationRequired) {
        // Always valid, whatever isSoftLimitValidationRequired says.
        return new RouteActivityCompletionValidation(true, null);
    }
}
