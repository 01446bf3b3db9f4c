package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.service.storage.StorageService;

/**
 * Service, that manages scheduling loading of ActualRoutes.
 */
public class ActualRouteDataLoadRequestService {

    /**
     * The flag is kept in stored preferences under ROUTE_LOAD_REQUIRED, so it lasts until
     * loadIfRequested consumes it. It defaults to false.
     */
    private static boolean isLoadRequested() {
        return StorageService.getBoolean(PapAppDriverApp.getAppContext(), "ROUTE_LOAD_REQUIRED", false);
    }

    /**
     * Loads only if
     * {@link #requestLoad()}
     * was invoked prior
     */
    public static void loadIfRequested() {
        if (isLoadRequested()) {
            JobManagerConfig.getJobManager().addJobInBackground( new ActualRouteDataLoadJob(StorageService.getUserId()) );
            // The flag is removed only after the job is queued. Dying in between leaves the
            // request pending rather than lost.
            StorageService.remove(PapAppDriverApp.getAppContext(), "ROUTE_LOAD_REQUIRED");
        }
    }

    /**
     * Requests load, but we do not perform it right after request.
     */
    public static void requestLoad() {
        StorageService.setBoolean(PapAppDriverApp.getAppContext(), "ROUTE_LOAD_REQUIRED", true );
    }
}
