/*
 * Tells Dagger how to build the app's local storage layer. There is one LocalStorageDaoManager
 * created from the application, DAOs that each take that manager, and services built from the
 * manager, DAOs and other services. Dagger matches parameters to providers by type and builds each
 * provider's arguments first. Because every method is @Singleton, it creates each object at most
 * once per component and gives that same instance to every consumer. For example, asking for
 * RouteLocalStorageService builds the manager and RouteLocalStorageDao, then
 * CallActivityReportItemLocalStorageService, which needs the activity, call and transport unit
 * services and, below them, the algorithm calculation service and its DAO.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageDao;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.calendar.CalendarDao;
import com.sysator.driverapp.service.storage.local.calendar.CalendarService;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageDao;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataLocalStorageDao;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PapAppDependencyModule
{
    /**
     * This is the only state the module keeps, and it is used solely to build the
     * LocalStorageDaoManager.
     */
    private final PapAppDriverApp application;

    /**
     * Dagger cannot create this module itself because of the application argument, so the
     * component can only be built when an instance is passed in.
     */
    public PapAppDependencyModule(PapAppDriverApp applicationInstance)
    {
        this.application = applicationInstance;
    }

    @Provides
    @Singleton
    LocalStorageDaoManager localStorageDaoManager()
    {
        return new LocalStorageDaoManager(application);
    }


    @Provides
    @Singleton
    ActivityLocalStorageService provideActivityLocalStorageService(LocalStorageDaoManager localStorageDaoManager, ActivityLocalStorageDao activityLocalStorageDao, AlgorithmCalculationService algorithmCalculationService)
    {
        return new ActivityLocalStorageService(localStorageDaoManager, activityLocalStorageDao, algorithmCalculationService);
    }

    @Provides
    @Singleton
    RouteLocalStorageDao provideActualRouteLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new RouteLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    ActivityLocalStorageDao provideActualRouteTripCallActivityLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new ActivityLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    CallLocalStorageDao provideActualRouteTripCallLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new CallLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    TripLocalStorageDao provideActualRouteTripLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new TripLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    AlgorithmCalculationDao provideAlgorithmCalculationDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new AlgorithmCalculationDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    AlgorithmCalculationService provideAlgorithmCalculationService(LocalStorageDaoManager localStorageDaoManager, AlgorithmCalculationDao algorithmCalculationDao)
    {
        return new AlgorithmCalculationService(localStorageDaoManager, algorithmCalculationDao);
    }

    @Provides
    @Singleton
    CalendarDao provideCalendarDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new CalendarDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    CalendarService provideCalendarService(CalendarDao calendarDao, TripLocalStorageDao tripDao)
    {
        return new CalendarService(calendarDao, tripDao);
    }

    @Provides
    @Singleton
    CallActivityPictureLocalStorageDao provideCallActivityPictureLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new CallActivityPictureLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    CallActivityPictureLocalStorageService provideCallActivityPictureLocalStorageService(LocalStorageDaoManager localStorageDaoManager, CallActivityPictureLocalStorageDao callActivityPictureLocalStorageDao, CallLocalStorageDao callLocalStorageDao)
    {
        return new CallActivityPictureLocalStorageService(localStorageDaoManager, callActivityPictureLocalStorageDao, callLocalStorageDao);
    }

    @Provides
    @Singleton
    CallActivityReportItemLocalStorageDao provideCallActivityReportItemLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new CallActivityReportItemLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    CallActivityReportItemLocalStorageService provideCallActivityReportItemLocalStorageService(LocalStorageDaoManager localStorageDaoManager, CallActivityReportItemLocalStorageDao callActivityReportItemLocalStorageDao, ActivityLocalStorageService activityLocalStorageService, CallLocalStorageService callLocalStorageService, TransportUnitLocalStorageService transportUnitLocalStorageService)
    {
        return new CallActivityReportItemLocalStorageService(localStorageDaoManager, callActivityReportItemLocalStorageDao, activityLocalStorageService, callLocalStorageService, transportUnitLocalStorageService);
    }

    @Provides
    @Singleton
    CallActivitySignatureLocalStorageDao provideCallActivitySignatureLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new CallActivitySignatureLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    CallActivitySignatureLocalStorageService provideCallActivitySignatureLocalStorageService(LocalStorageDaoManager localStorageDaoManager, CallActivitySignatureLocalStorageDao callActivitySignatureLocalStorageDao)
    {
        return new CallActivitySignatureLocalStorageService(localStorageDaoManager, callActivitySignatureLocalStorageDao);
    }

    @Provides
    @Singleton
    CallLocalStorageService provideCallLocalStorageService(LocalStorageDaoManager localStorageDaoManager, CallLocalStorageDao callLocalStorageDao)
    {
        return new CallLocalStorageService(localStorageDaoManager, callLocalStorageDao);
    }

    @Provides
    @Singleton
    CallTemperatureDataService provideCallTemperatureDataService(CallTemperatureDataLocalStorageDao callTemperatureDataLocalStorageDao)
    {
        return new CallTemperatureDataService(callTemperatureDataLocalStorageDao);
    }

    @Provides
    @Singleton
    RouteExecutionService provideRouteExecutionService(LocalStorageDaoManager localStorageDaoManager, RouteLocalStorageDao routeLocalStorageDao, TripLocalStorageService tripLocalStorageService, CallLocalStorageService callLocalStorageService, ActivityLocalStorageService activityLocalStorageService)
    {
        // It shares the same call and activity service instances with TripOverviewService and the
        // report item service, so any state held in those singletons is common to all of them.
        return new RouteExecutionService(localStorageDaoManager, routeLocalStorageDao, tripLocalStorageService, callLocalStorageService, activityLocalStorageService);
    }

    /**
     * The third argument is the report item service.
     */
    @Provides
    @Singleton
    RouteLocalStorageService provideRouteLocalStorageService(LocalStorageDaoManager localStorageDaoManager, RouteLocalStorageDao routeLocalStorageDao, CallActivityReportItemLocalStorageService callActivityReportItemLocalStorageService)
    {
        // It depends on the report item service, so it sits at the top of the chain that runs down
        // through the activity, call and transport unit services.
        return new RouteLocalStorageService(localStorageDaoManager, routeLocalStorageDao, callActivityReportItemLocalStorageService);
    }

    @Provides
    @Singleton
    SmsTypeLocalStorageDao provideSmsTypeLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new SmsTypeLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    SmsTypeLocalStorageService provideSmsTypeLocalStorageService(SmsTypeLocalStorageDao smsTypeLocalStorageDao)
    {
        // This gets only its DAO; the manager reaches it through that DAO.
        return new SmsTypeLocalStorageService(smsTypeLocalStorageDao);
    }

    @Provides
    @Singleton
    TransportUnitLocalStorageDao provideTransportUnitLocalStorageDao(LocalStorageDaoManager localStorageDaoManager)
    {
        return new TransportUnitLocalStorageDao(localStorageDaoManager);
    }

    @Provides
    @Singleton
    TransportUnitLocalStorageService provideTransportUnitLocalStorageService(TransportUnitLocalStorageDao transportUnitLocalStorageDao, CallLocalStorageDao callLocalStorageDao)
    {
        // This takes the call DAO rather than the call service, so building it does not require
        // CallLocalStorageService.
        return new TransportUnitLocalStorageService(transportUnitLocalStorageDao, callLocalStorageDao);
    }

    @Provides
    @Singleton
    TripLocalStorageService provideTripLocalStorageService(LocalStorageDaoManager localStorageDaoManager, TripLocalStorageDao tripLocalStorageDao)
    {
        return new TripLocalStorageService(localStorageDaoManager, tripLocalStorageDao);
    }

    @Provides
    @Singleton
    TripOverviewService provideTripOverviewService(RouteExecutionService routeExecutionService, CallLocalStorageService callLocalStorageService, ActivityLocalStorageService activityLocalStorageService)
    {
        // Requesting this builds RouteExecutionService first, which needs the trip, call and
        // activity services. That in turn builds the manager, the route, trip, call and activity
        // DAOs and the algorithm calculation pieces before this constructor runs.
        return new TripOverviewService(routeExecutionService, callLocalStorageService, activityLocalStorageService);
    }
}
