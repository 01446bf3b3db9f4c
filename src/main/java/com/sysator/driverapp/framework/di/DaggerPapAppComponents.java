/*
 * Supplies the app's local-storage DAOs and services to presenters and background jobs through
 * Dagger. The only required input is one PapAppDependencyModule, given to the Builder. The
 * constructor then runs initialize, which links each provider to its module factory and to the
 * providers it depends on, in dependency order. Most DAO and service providers are wrapped in
 * DoubleCheck, so each yields one instance per component that every injected object shares, all
 * built on one LocalStorageDaoManager; five plain factories yield a new object on each request.
 * Each inject method passes its target to a members injector that reads these providers, so no DAO
 * or service is built until an injection first asks for it.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.gallery.GalleryPresenter;
import com.sysator.driverapp.gallery.GalleryPresenter_MembersInjector;
import com.sysator.driverapp.login.LoginPresenter;
import com.sysator.driverapp.login.LoginPresenter_MembersInjector;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.main.MainPresenter;
import com.sysator.driverapp.main.MainPresenter_MembersInjector;
import com.sysator.driverapp.main.calendar.CalendarPresenter;
import com.sysator.driverapp.main.calendar.CalendarPresenter_MembersInjector;
import com.sysator.driverapp.pool.trip.PoolPresenter;
import com.sysator.driverapp.pool.trip.PoolPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityCompletionJob;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityCompletionJob_MembersInjector;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityPresenter;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityPresenter;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsCompletionJob;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsCompletionJob_MembersInjector;
import com.sysator.driverapp.routes.activity.report.ReportActivityPresenter;
import com.sysator.driverapp.routes.activity.report.ReportActivityPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityPresenter;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningCompletionJob;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningCompletionJob_MembersInjector;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.TemperatureSubscriptionJob;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.TemperatureSubscriptionJob_MembersInjector;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityCompletionJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityCompletionJob_MembersInjector;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityPresenter;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityPresenter_MembersInjector;
import com.sysator.driverapp.routes.activity.signature.SignatureActivitySignatureSendingJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivitySignatureSendingJob_MembersInjector;
import com.sysator.driverapp.routes.activity.unsupported.UnsupportedActivityCompletionJob;
import com.sysator.driverapp.routes.activity.unsupported.UnsupportedActivityCompletionJob_MembersInjector;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadJob;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadJob_MembersInjector;
import com.sysator.driverapp.routes.actual.ActualRouteDepartureJob;
import com.sysator.driverapp.routes.actual.ActualRouteDepartureJob_MembersInjector;
import com.sysator.driverapp.routes.actual.ActualRoutePresenter;
import com.sysator.driverapp.routes.actual.ActualRoutePresenter_MembersInjector;
import com.sysator.driverapp.routes.actual.LanguageChangeJob;
import com.sysator.driverapp.routes.actual.LanguageChangeJob_MembersInjector;
import com.sysator.driverapp.routes.event.CallEventRegistrationLocalStorageDao;
import com.sysator.driverapp.routes.event.CallEventRegistrationLocalStorageDao_Factory;
import com.sysator.driverapp.routes.event.CallEventRegistrationService;
import com.sysator.driverapp.routes.event.CallEventRegistrationService_Factory;
import com.sysator.driverapp.routes.routeinformation.RouteInformationPresenter;
import com.sysator.driverapp.routes.routeinformation.RouteInformationPresenter_MembersInjector;
import com.sysator.driverapp.routes.sms.SmsDelayPresenter;
import com.sysator.driverapp.routes.sms.SmsDelayPresenter_MembersInjector;
import com.sysator.driverapp.routes.sms.SmsJob;
import com.sysator.driverapp.routes.sms.SmsJob_MembersInjector;
import com.sysator.driverapp.routes.takepicture.TakePictureSubmitJob;
import com.sysator.driverapp.routes.takepicture.TakePictureSubmitJob_MembersInjector;
import com.sysator.driverapp.routes.temperatures.TemperaturesSavingJob;
import com.sysator.driverapp.routes.temperatures.TemperaturesSavingJob_MembersInjector;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageDao;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.calendar.CalendarDao;
import com.sysator.driverapp.service.storage.local.calendar.CalendarService;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.service.storage.local.sms.SentCallSmsTypeJob;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageDao;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataLocalStorageDao;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataLocalStorageDao_Factory;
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
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageDao_Factory;
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageService_Factory;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;
import com.sysator.driverapp.user.UserDeviceJob;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements every inject method of PapAppComponents. Instances come only from Builder.build,
 * because the constructor is private. Each instance holds its own set of cached objects, so two
 * components never share a cached DAO or service, even when built from the same module.
 */
@SuppressWarnings("all")
public final class DaggerPapAppComponents implements PapAppComponents {
  /**
   * Every Provider field is assigned only in initialize. The DoubleCheck-wrapped ones return the
   * same object on every get(). The plain factory ones (call event DAO and service, temperature
   * DAO, freight DAO and service) create a new object on each get().
   */
  private Provider<AlgorithmCalculationDao> provideAlgorithmCalculationDaoProvider;

  private Provider<AlgorithmCalculationService> provideAlgorithmCalculationServiceProvider;

  /**
   * Base of the storage graph: every module DAO factory and several service factories take this
   * provider. DoubleCheck makes it hand out a single LocalStorageDaoManager for the life of the
   * component.
   */
  private Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  /**
   * Typed as the general ActivityLocalStorageDao; in this file it feeds only the activity local
   * storage service.
   */
  private Provider<ActivityLocalStorageDao>
      provideActualRouteTripCallActivityLocalStorageDaoProvider;

  private Provider<ActivityLocalStorageService> provideActivityLocalStorageServiceProvider;

  private Provider<RouteLocalStorageDao> provideActualRouteLocalStorageDaoProvider;

  private Provider<TripLocalStorageDao> provideActualRouteTripLocalStorageDaoProvider;

  private Provider<TripLocalStorageService> provideTripLocalStorageServiceProvider;

  /**
   * Shared by three services: the call service, the transport unit service and the picture service
   * each receive this same cached call DAO provider.
   */
  private Provider<CallLocalStorageDao> provideActualRouteTripCallLocalStorageDaoProvider;

  private Provider<CallLocalStorageService> provideCallLocalStorageServiceProvider;

  /**
   * The most widely used dependency here: nine presenters and the trip overview service read it.
   * Because it is cached, they all see one RouteExecutionService.
   */
  private Provider<RouteExecutionService> provideRouteExecutionServiceProvider;

  private Provider<TransportUnitLocalStorageDao> provideTransportUnitLocalStorageDaoProvider;

  private Provider<TransportUnitLocalStorageService> provideTransportUnitLocalStorageServiceProvider;

  private Provider<CallActivityReportItemLocalStorageDao>
      provideCallActivityReportItemLocalStorageDaoProvider;

  private Provider<CallActivityReportItemLocalStorageService>
      provideCallActivityReportItemLocalStorageServiceProvider;

  private Provider<RouteLocalStorageService> provideRouteLocalStorageServiceProvider;

  /**
   * Each members injector keeps only the providers given to create and builds nothing itself;
   * objects are fetched from those providers when injectMembers runs.
   */
  private MembersInjector<ActualRoutePresenter> actualRoutePresenterMembersInjector;

  private Provider<CallActivityPictureLocalStorageDao>
      provideCallActivityPictureLocalStorageDaoProvider;

  private Provider<CallActivityPictureLocalStorageService>
      provideCallActivityPictureLocalStorageServiceProvider;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private Provider<TripOverviewService> provideTripOverviewServiceProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new call event DAO on top of the shared
   * LocalStorageDaoManager.
   */
  private Provider<CallEventRegistrationLocalStorageDao>
      callEventRegistrationLocalStorageDaoProvider;

  /**
   * Also unscoped, and built from the unscoped DAO provider, so each presenter injection that
   * needs it receives its own service with its own DAO.
   */
  private Provider<CallEventRegistrationService> callEventRegistrationServiceProvider;

  /**
   * Unscoped factory, but its only consumer in this file is the cached temperature data service,
   * so in practice one DAO is made when that service is first built.
   */
  private Provider<CallTemperatureDataLocalStorageDao> callTemperatureDataLocalStorageDaoProvider;

  private Provider<CallTemperatureDataService> provideCallTemperatureDataServiceProvider;

  private MembersInjector<DynamicFieldsActivityPresenter>
      dynamicFieldsActivityPresenterMembersInjector;

  private MembersInjector<SimpleSsccScanningActivityPresenter>
      simpleSsccScanningActivityPresenterMembersInjector;

  private MembersInjector<DrivingActivityPresenter> drivingActivityPresenterMembersInjector;

  private MembersInjector<SimpleSsccScanningCompletionJob>
      simpleSsccScanningCompletionJobMembersInjector;

  private MembersInjector<DynamicFieldsCompletionJob> dynamicFieldsCompletionJobMembersInjector;

  private MembersInjector<DrivingActivityCompletionJob> drivingActivityCompletionJobMembersInjector;

  private MembersInjector<ActualRouteDepartureJob> actualRouteDepartureJobMembersInjector;

  private Provider<CalendarDao> provideCalendarDaoProvider;

  private Provider<CalendarService> provideCalendarServiceProvider;

  private MembersInjector<CalendarPresenter> calendarPresenterMembersInjector;

  private MembersInjector<ActualRouteDataLoadJob> actualRouteDataLoadJobMembersInjector;

  private MembersInjector<LanguageChangeJob> languageChangeJobMembersInjector;

  private MembersInjector<PoolPresenter> poolPresenterMembersInjector;

  private MembersInjector<GalleryPresenter> galleryPresenterMembersInjector;

  private MembersInjector<TakePictureSubmitJob> takePictureSubmitJobMembersInjector;

  private Provider<SmsTypeLocalStorageDao> provideSmsTypeLocalStorageDaoProvider;

  private Provider<SmsTypeLocalStorageService> provideSmsTypeLocalStorageServiceProvider;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<SmsDelayPresenter> smsDelayPresenterMembersInjector;

  private MembersInjector<SmsJob> smsJobMembersInjector;

  private Provider<CallActivitySignatureLocalStorageDao>
      provideCallActivitySignatureLocalStorageDaoProvider;

  private Provider<CallActivitySignatureLocalStorageService>
      provideCallActivitySignatureLocalStorageServiceProvider;

  private MembersInjector<SignatureActivityPresenter> signatureActivityPresenterMembersInjector;

  private MembersInjector<UnsupportedActivityCompletionJob>
      unsupportedActivityCompletionJobMembersInjector;

  private MembersInjector<SignatureActivitySignatureSendingJob>
      signatureActivitySignatureSendingJobMembersInjector;

  private MembersInjector<SignatureActivityCompletionJob>
      signatureActivityCompletionJobMembersInjector;

  private MembersInjector<ReportActivityPresenter> reportActivityPresenterMembersInjector;

  /**
   * Unscoped: a new freight DAO per request, built on the shared LocalStorageDaoManager.
   */
  private Provider<FreightLocalStorageDao> freightLocalStorageDaoProvider;

  /**
   * Unscoped and built from the unscoped freight DAO provider, so each RouteInformationPresenter
   * injection gets a new freight service and DAO.
   */
  private Provider<FreightLocalStorageService> freightLocalStorageServiceProvider;

  private MembersInjector<RouteInformationPresenter> routeInformationPresenterMembersInjector;

  private MembersInjector<TemperaturesSavingJob> temperaturesSavingJobMembersInjector;

  private MembersInjector<TemperatureSubscriptionJob> temperatureSubscriptionJobMembersInjector;

  /**
   * All wiring happens here, once per component; by this point Builder.build has already checked
   * that the module is set.
   */
  private DaggerPapAppComponents(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers; the module must be supplied on the returned Builder before build is
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters: each create call receives the current value of the fields it
   * names, so a provider must be assigned before any later line passes it on. Moving a line above
   * its dependencies would pass a null in. For example, the activity service is assigned only
   * after the activity DAO, the manager and the algorithm service, which are its three provider
   * inputs. Nothing is instantiated here; DoubleCheck and the factories only record what to call
   * on the first get().
   */
  private void initialize(final Builder builder) {
    // Assigned first because every DAO factory below takes it; DoubleCheck caches the manager on
    // its first get() and returns that same object afterward.
    this.localStorageDaoManagerProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_LocalStorageDaoManagerFactory.create(
                builder.papAppDependencyModule));
    // Route DAO; later used by the route execution service and the route local storage service.
    this.provideActualRouteLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideActualRouteLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The trip DAO feeds both the trip service and, further down, the calendar service.
    this.provideActualRouteTripLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideActualRouteTripLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The trip service takes both the manager and the trip DAO provider, so both must already be
    // assigned.
    this.provideTripLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideTripLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideActualRouteTripLocalStorageDaoProvider));
    // Call DAO, assigned before the call, transport unit and picture services that read it.
    this.provideActualRouteTripCallLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideActualRouteTripCallLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    this.provideCallLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideActualRouteTripCallLocalStorageDaoProvider));
    // Activity DAO, needed by the activity service a few lines below.
    this.provideActualRouteTripCallActivityLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideActualRouteTripCallActivityLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The algorithm DAO and service come before the activity service because that service depends
    // on the algorithm service provider.
    this.provideAlgorithmCalculationDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideAlgorithmCalculationDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    this.provideAlgorithmCalculationServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideAlgorithmCalculationServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideAlgorithmCalculationDaoProvider));
    // The activity service combines the manager, the activity DAO and the algorithm service; it is
    // the provider read by the most injectors in this component.
    this.provideActivityLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideActivityLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideActualRouteTripCallActivityLocalStorageDaoProvider,
                provideAlgorithmCalculationServiceProvider));
    // Sits on top of the route DAO and the trip, call and activity services, so it must follow all
    // four. The first get() can build that whole chain once; later gets, from any presenter, reuse
    // every cached piece.
    this.provideRouteExecutionServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideRouteExecutionServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideActualRouteLocalStorageDaoProvider,
                provideTripLocalStorageServiceProvider,
                provideCallLocalStorageServiceProvider,
                provideActivityLocalStorageServiceProvider));
    // Report item DAO, assigned here and consumed by the report item service after the transport
    // unit providers exist.
    this.provideCallActivityReportItemLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    this.provideTransportUnitLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideTransportUnitLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The transport unit service takes its own DAO and the call DAO directly, not the manager or
    // the call service.
    this.provideTransportUnitLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideTransportUnitLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                provideTransportUnitLocalStorageDaoProvider,
                provideActualRouteTripCallLocalStorageDaoProvider));
    // Depends on four other providers (report item DAO, activity, call and transport unit
    // services), so it must come after the transport unit service.
    this.provideCallActivityReportItemLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideCallActivityReportItemLocalStorageDaoProvider,
                provideActivityLocalStorageServiceProvider,
                provideCallLocalStorageServiceProvider,
                provideTransportUnitLocalStorageServiceProvider));
    // The route local storage service depends on the report item service, so it is placed after
    // it; the departure, data load, language change and pool injectors read it.
    this.provideRouteLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideRouteLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideActualRouteLocalStorageDaoProvider,
                provideCallActivityReportItemLocalStorageServiceProvider));
    // ActualRoutePresenter receives the execution, route, call and trip services, all cached, so
    // it shares them with the other presenters.
    this.actualRoutePresenterMembersInjector =
        ActualRoutePresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideRouteLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTripLocalStorageServiceProvider);
    this.provideCallActivityPictureLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivityPictureLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The picture service takes the manager, the picture DAO and the call DAO; the main and
    // gallery presenters and the picture submit job share it.
    this.provideCallActivityPictureLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivityPictureLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideCallActivityPictureLocalStorageDaoProvider,
                provideActualRouteTripCallLocalStorageDaoProvider));
    // MainPresenter gets execution, activity, picture and call services; the picture service must
    // be assigned before this line.
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideActivityLocalStorageServiceProvider,
            provideCallActivityPictureLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider);
    // Built from three cached services and not from the manager. DoubleCheck makes one
    // TripOverviewService shared by the dynamic fields, scanning, driving, signature and report
    // presenters.
    this.provideTripOverviewServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideTripOverviewServiceFactory.create(
                builder.papAppDependencyModule,
                provideRouteExecutionServiceProvider,
                provideCallLocalStorageServiceProvider,
                provideActivityLocalStorageServiceProvider));
    // Plain factory over the manager: no module method and no caching, so a new DAO is made on
    // every request.
    this.callEventRegistrationLocalStorageDaoProvider =
        CallEventRegistrationLocalStorageDao_Factory.create(localStorageDaoManagerProvider);
    // Each get() builds a new service and asks the DAO provider for a new DAO as well.
    this.callEventRegistrationServiceProvider =
        CallEventRegistrationService_Factory.create(callEventRegistrationLocalStorageDaoProvider);
    this.callTemperatureDataLocalStorageDaoProvider =
        CallTemperatureDataLocalStorageDao_Factory.create(localStorageDaoManagerProvider);
    // Caches the temperature data service, so the unscoped DAO factory above it is called only
    // when this service is first built.
    this.provideCallTemperatureDataServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallTemperatureDataServiceFactory.create(
                builder.papAppDependencyModule, callTemperatureDataLocalStorageDaoProvider));
    // Needs six providers, including the unscoped call event service, so every
    // DynamicFieldsActivityPresenter injection gets a fresh CallEventRegistrationService.
    this.dynamicFieldsActivityPresenterMembersInjector =
        DynamicFieldsActivityPresenter_MembersInjector.create(
            provideActivityLocalStorageServiceProvider,
            provideRouteExecutionServiceProvider,
            provideTripOverviewServiceProvider,
            provideCallLocalStorageServiceProvider,
            callEventRegistrationServiceProvider,
            provideCallTemperatureDataServiceProvider);
    // Same pattern as the dynamic fields presenter, plus the transport unit service; the call
    // event service is again fresh per injection.
    this.simpleSsccScanningActivityPresenterMembersInjector =
        SimpleSsccScanningActivityPresenter_MembersInjector.create(
            provideActivityLocalStorageServiceProvider,
            provideRouteExecutionServiceProvider,
            provideTripOverviewServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTransportUnitLocalStorageServiceProvider,
            callEventRegistrationServiceProvider);
    this.drivingActivityPresenterMembersInjector =
        DrivingActivityPresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideActivityLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTripOverviewServiceProvider);
    // The scanning, dynamic fields and driving completion jobs each receive only the activity
    // service, the same cached instance that the presenters use.
    this.simpleSsccScanningCompletionJobMembersInjector =
        SimpleSsccScanningCompletionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
    this.dynamicFieldsCompletionJobMembersInjector =
        DynamicFieldsCompletionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
    this.drivingActivityCompletionJobMembersInjector =
        DrivingActivityCompletionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
    // The departure job only needs the route local storage service.
    this.actualRouteDepartureJobMembersInjector =
        ActualRouteDepartureJob_MembersInjector.create(provideRouteLocalStorageServiceProvider);
    this.provideCalendarDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCalendarDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // The calendar service takes the calendar DAO and the trip DAO directly, not the trip service.
    this.provideCalendarServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCalendarServiceFactory.create(
                builder.papAppDependencyModule,
                provideCalendarDaoProvider,
                provideActualRouteTripLocalStorageDaoProvider));
    // CalendarPresenter reads the calendar service and the trip service, both cached.
    this.calendarPresenterMembersInjector =
        CalendarPresenter_MembersInjector.create(
            provideCalendarServiceProvider, provideTripLocalStorageServiceProvider);
    this.actualRouteDataLoadJobMembersInjector =
        ActualRouteDataLoadJob_MembersInjector.create(provideRouteLocalStorageServiceProvider);
    this.languageChangeJobMembersInjector =
        LanguageChangeJob_MembersInjector.create(provideRouteLocalStorageServiceProvider);
    // The pool presenter reads the route storage and route execution services.
    this.poolPresenterMembersInjector =
        PoolPresenter_MembersInjector.create(
            provideRouteLocalStorageServiceProvider, provideRouteExecutionServiceProvider);
    // The gallery presenter and the picture submit job below share one cached picture service.
    this.galleryPresenterMembersInjector =
        GalleryPresenter_MembersInjector.create(
            provideCallActivityPictureLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider);
    this.takePictureSubmitJobMembersInjector =
        TakePictureSubmitJob_MembersInjector.create(
            provideCallActivityPictureLocalStorageServiceProvider);
    this.provideSmsTypeLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideSmsTypeLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // SMS type service built from its DAO only; the login presenter, SMS delay presenter and SMS
    // job all share it.
    this.provideSmsTypeLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideSmsTypeLocalStorageServiceFactory.create(
                builder.papAppDependencyModule, provideSmsTypeLocalStorageDaoProvider));
    // LoginPresenter receives only the SMS type service.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(provideSmsTypeLocalStorageServiceProvider);
    this.smsDelayPresenterMembersInjector =
        SmsDelayPresenter_MembersInjector.create(
            provideSmsTypeLocalStorageServiceProvider, provideCallLocalStorageServiceProvider);
    this.smsJobMembersInjector =
        SmsJob_MembersInjector.create(provideSmsTypeLocalStorageServiceProvider);
    this.provideCallActivitySignatureLocalStorageDaoProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageDaoFactory.create(
                builder.papAppDependencyModule, localStorageDaoManagerProvider));
    // Signature service over the manager and signature DAO; the signature presenter and the
    // signature sending job share it.
    this.provideCallActivitySignatureLocalStorageServiceProvider =
        DoubleCheck.provider(
            PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageServiceFactory.create(
                builder.papAppDependencyModule,
                localStorageDaoManagerProvider,
                provideCallActivitySignatureLocalStorageDaoProvider));
    // The signature presenter adds the signature service to the four providers common to the
    // activity presenters.
    this.signatureActivityPresenterMembersInjector =
        SignatureActivityPresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideActivityLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTripOverviewServiceProvider,
            provideCallActivitySignatureLocalStorageServiceProvider);
    // Like the other completion jobs, the unsupported-activity job gets only the activity service.
    this.unsupportedActivityCompletionJobMembersInjector =
        UnsupportedActivityCompletionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
    this.signatureActivitySignatureSendingJobMembersInjector =
        SignatureActivitySignatureSendingJob_MembersInjector.create(
            provideCallActivitySignatureLocalStorageServiceProvider);
    this.signatureActivityCompletionJobMembersInjector =
        SignatureActivityCompletionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
    // The report presenter adds the report item service to the four providers common to the
    // activity presenters.
    this.reportActivityPresenterMembersInjector =
        ReportActivityPresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideActivityLocalStorageServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTripOverviewServiceProvider,
            provideCallActivityReportItemLocalStorageServiceProvider);
    // The freight DAO and service use plain factories, so neither is cached.
    this.freightLocalStorageDaoProvider =
        FreightLocalStorageDao_Factory.create(localStorageDaoManagerProvider);
    this.freightLocalStorageServiceProvider =
        FreightLocalStorageService_Factory.create(freightLocalStorageDaoProvider);
    // Reads five providers. The freight service is uncached, so each injection gets a new freight
    // service and DAO; the others are shared singletons.
    this.routeInformationPresenterMembersInjector =
        RouteInformationPresenter_MembersInjector.create(
            provideRouteExecutionServiceProvider,
            provideCallLocalStorageServiceProvider,
            provideTripLocalStorageServiceProvider,
            freightLocalStorageServiceProvider,
            provideTransportUnitLocalStorageServiceProvider);
    // The temperature saving job is the only injector that reads the cached temperature data
    // service.
    this.temperaturesSavingJobMembersInjector =
        TemperaturesSavingJob_MembersInjector.create(provideCallTemperatureDataServiceProvider);
    // The temperature subscription job gets the activity service, not the temperature data
    // service.
    this.temperatureSubscriptionJobMembersInjector =
        TemperatureSubscriptionJob_MembersInjector.create(
            provideActivityLocalStorageServiceProvider);
  }

  /**
   * Fills the presenter's injected members from the picture and call services; repeating it on the
   * same object reassigns the same cached instances.
   */
  @Override
  public void inject(GalleryPresenter presenter) {
    galleryPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    loginPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * The no-op injector leaves MainActivity untouched; the method exists only to satisfy the
   * interface, and the activity receives no dependencies from this component.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    MembersInjectors.<MainActivity>noOp().injectMembers(mainActivity);
  }

  @Override
  public void inject(MainPresenter presenter) {
    // The first call here can trigger construction of the whole execution, activity, picture and
    // call service chain; later calls only read cached objects.
    mainPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CalendarPresenter presenter) {
    calendarPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(PoolPresenter presenter) {
    poolPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(DrivingActivityCompletionJob job) {
    drivingActivityCompletionJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(DrivingActivityPresenter presenter) {
    drivingActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(DynamicFieldsActivityPresenter presenter) {
    // Each call gives the presenter a newly built CallEventRegistrationService, because that
    // provider is uncached.
    dynamicFieldsActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(DynamicFieldsCompletionJob job) {
    dynamicFieldsCompletionJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(ReportActivityPresenter presenter) {
    reportActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SimpleSsccScanningActivityPresenter presenter) {
    // As with the dynamic fields presenter, every call creates a new call event service for this
    // presenter.
    simpleSsccScanningActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SimpleSsccScanningCompletionJob job) {
    simpleSsccScanningCompletionJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(TemperatureSubscriptionJob temperatureSubscriptionJob) {
    temperatureSubscriptionJobMembersInjector.injectMembers(temperatureSubscriptionJob);
  }

  @Override
  public void inject(SignatureActivityCompletionJob job) {
    signatureActivityCompletionJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(SignatureActivityPresenter presenter) {
    signatureActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SignatureActivitySignatureSendingJob job) {
    signatureActivitySignatureSendingJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(UnsupportedActivityCompletionJob job) {
    unsupportedActivityCompletionJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(ActualRouteDataLoadJob job) {
    // The injected route local storage service is the same cached instance used by the departure
    // and language change jobs.
    actualRouteDataLoadJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(ActualRouteDepartureJob job) {
    actualRouteDepartureJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(ActualRoutePresenter presenter) {
    actualRoutePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(LanguageChangeJob job) {
    languageChangeJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(RouteInformationPresenter presenter) {
    // Every call gives this presenter a new freight service and DAO; its other dependencies come
    // from cache.
    routeInformationPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SmsDelayPresenter presenter) {
    smsDelayPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SmsJob job) {
    smsJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(TakePictureSubmitJob job) {
    takePictureSubmitJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(TemperaturesSavingJob temperaturesSavingJob) {
    // Injects the cached temperature data service, which is created on the first such call.
    temperaturesSavingJobMembersInjector.injectMembers(temperaturesSavingJob);
  }

  @Override
  public void inject(SentCallSmsTypeJob sentCallSmsTypeJob) {
    // No-op: SentCallSmsTypeJob receives nothing from this component.
    MembersInjectors.<SentCallSmsTypeJob>noOp().injectMembers(sentCallSmsTypeJob);
  }

  @Override
  public void inject(UserDeviceJob userDeviceJob) {
    // No-op as well: UserDeviceJob is accepted but its members are not set here.
    MembersInjectors.<UserDeviceJob>noOp().injectMembers(userDeviceJob);
  }

  /**
   * Holds the single required module. build may be called more than once, and each call returns a
   * separate component with its own caches, all using the same module object.
   */
  public static final class Builder {
    private PapAppDependencyModule papAppDependencyModule;

    private Builder() {}

    public PapAppComponents build() {
      // Fails fast with an IllegalStateException that names the module class, instead of letting
      // initialize pass a null module into every factory.
      if (papAppDependencyModule == null) {
        throw new IllegalStateException(
            PapAppDependencyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPapAppComponents(this);
    }

    public Builder papAppDependencyModule(PapAppDependencyModule papAppDependencyModule) {
      // Preconditions.checkNotNull throws a NullPointerException, so a null module is rejected
      // here rather than in build; a second call replaces the module set earlier.
      this.papAppDependencyModule = Preconditions.checkNotNull(papAppDependencyModule);
      return this;
    }
  }
}
