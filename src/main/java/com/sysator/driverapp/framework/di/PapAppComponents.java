/*
 * Declares the Dagger component that builds the singleton object graph from
 * PapAppDependencyModule. It injects that graph into the app's presenters, background jobs and
 * main activity. Each inject method fills the @Inject members of the object passed in, so
 * presenters and jobs receive their storage services without building them. The module takes the
 * application in its constructor, so the component must be built with that module instance before
 * any inject call. The same component instance then has to be reused so the @Singleton bindings
 * stay shared.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.gallery.GalleryPresenter;
import com.sysator.driverapp.login.LoginPresenter;
import com.sysator.driverapp.main.MainActivity;
import com.sysator.driverapp.main.MainPresenter;
import com.sysator.driverapp.main.calendar.CalendarPresenter;
import com.sysator.driverapp.pool.trip.PoolPresenter;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityCompletionJob;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityPresenter;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsActivityPresenter;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsCompletionJob;
import com.sysator.driverapp.routes.activity.report.ReportActivityPresenter;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningActivityPresenter;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningCompletionJob;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.TemperatureSubscriptionJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityCompletionJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityPresenter;
import com.sysator.driverapp.routes.activity.signature.SignatureActivitySignatureSendingJob;
import com.sysator.driverapp.routes.activity.unsupported.UnsupportedActivityCompletionJob;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadJob;
import com.sysator.driverapp.routes.actual.ActualRouteDepartureJob;
import com.sysator.driverapp.routes.actual.ActualRoutePresenter;
import com.sysator.driverapp.routes.actual.LanguageChangeJob;
import com.sysator.driverapp.routes.routeinformation.RouteInformationPresenter;
import com.sysator.driverapp.routes.sms.SmsDelayPresenter;
import com.sysator.driverapp.routes.sms.SmsJob;
import com.sysator.driverapp.routes.takepicture.TakePictureSubmitJob;
import com.sysator.driverapp.routes.temperatures.TemperaturesSavingJob;
import com.sysator.driverapp.service.storage.local.sms.SentCallSmsTypeJob;
import com.sysator.driverapp.user.UserDeviceJob;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PapAppDependencyModule.class})
public interface PapAppComponents
{
    // Dagger matches on the declared parameter type, so passing a subclass of a listed type
    // injects only the members of the listed class. Any new presenter or job with @Inject fields
    // needs its own method here.
    void inject(GalleryPresenter presenter);
    void inject(LoginPresenter loginPresenter);
    void inject(MainActivity mainActivity);
    void inject(MainPresenter mainPresenter);
    void inject(CalendarPresenter calendarPresenter);
    void inject(PoolPresenter poolPresenter);
    // Jobs are injected the same way as presenters. A job's dependencies are only set once its
    // inject call has run, so it must not use them before that.
    void inject(DrivingActivityCompletionJob drivingActivityCompletionJob);
    void inject(DrivingActivityPresenter drivingActivityPresenter);
    void inject(DynamicFieldsActivityPresenter dynamicFieldsActivityPresenter);
    void inject(DynamicFieldsCompletionJob dynamicFieldsCompletionJob);
    void inject(ReportActivityPresenter reportActivityPresenter);
    void inject(SimpleSsccScanningActivityPresenter simpleSsccScanningActivityPresenter);
    void inject(SimpleSsccScanningCompletionJob simpleSsccScanningCompletionJob);
    void inject(TemperatureSubscriptionJob temperatureSubscriptionJob);
    void inject(SignatureActivityCompletionJob signatureActivityCompletionJob);
    void inject(SignatureActivityPresenter signatureActivityPresenter);
    void inject(SignatureActivitySignatureSendingJob signatureActivitySignatureSendingJob);
    void inject(UnsupportedActivityCompletionJob unsupportedActivityCompletionJob);
    void inject(ActualRouteDataLoadJob actualRouteDataLoadJob);
    void inject(ActualRouteDepartureJob actualRouteDepartureJob);
    void inject(ActualRoutePresenter actualRoutePresenter);
    void inject(LanguageChangeJob languageChangeJob);
    void inject(RouteInformationPresenter routeInformationPresenter);
    void inject(SmsDelayPresenter smsDelayPresenter);
    void inject(SmsJob smsJob);
    void inject(TakePictureSubmitJob takePictureSubmitJob);
    void inject(TemperaturesSavingJob temperaturesSavingJob);
    void inject(SentCallSmsTypeJob sentCallSmsTypeJob);
    void inject(UserDeviceJob userDeviceJob);
}
