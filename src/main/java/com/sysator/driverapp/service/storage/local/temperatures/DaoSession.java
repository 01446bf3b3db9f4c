/*
 * Bundles one data-access object per stored entity type over a single database handle, so callers
 * open one session and fetch each table's DAO through its getter. The constructor takes a shared
 * map of per-DAO configurations and copies each entry. It gives each copy an identity scope of the
 * requested type, builds the DAO on that copy with this session as owner, and registers the DAO
 * under its entity class. The copied configurations are kept as fields because clear() works on
 * them to drop the per-session entity caches. Fourteen entity types are covered: route, trip, call
 * and activity records, pictures, signatures, SMS types, temperature data and event registrations.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreight;
import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreightDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItem;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItemDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnitDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomField;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.event.CallEventRegistration;
import com.sysator.driverapp.routes.event.CallEventRegistrationDao;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPicture;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignature;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureDao;
import com.sysator.driverapp.service.storage.local.sms.SmsType;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends the greenDAO session base, which keeps the entity-class-to-DAO registry filled by
 * registerDao and offers generic insert, update, delete and load calls that find the DAO by the
 * entity's class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations from the constructor's map; each holds the identity
     * scope for its table, so these must outlive construction for clear() to reach the caches.
     */
    private final DaoConfig callTemperatureDataDaoConfig;
    private final DaoConfig callActivitySignatureDaoConfig;
    private final DaoConfig smsTypeDaoConfig;
    private final DaoConfig callActivityPictureDaoConfig;
    private final DaoConfig actualRouteTripCustomFieldDaoConfig;
    private final DaoConfig actualRouteDaoConfig;
    private final DaoConfig actualRouteTripDaoConfig;
    private final DaoConfig actualRouteTripCallActivityDaoConfig;
    private final DaoConfig actualRouteTripCallCustomFieldDaoConfig;
    private final DaoConfig actualRouteTripCallActivityReportItemDaoConfig;
    private final DaoConfig actualRouteTripCallDaoConfig;
    private final DaoConfig actualRouteTripCallTransportUnitDaoConfig;
    private final DaoConfig actualRouteCallFreightDaoConfig;
    private final DaoConfig callEventRegistrationDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and handed out unchanged by the
     * getters for the session's whole life.
     */
    private final CallTemperatureDataDao callTemperatureDataDao;
    private final CallActivitySignatureDao callActivitySignatureDao;
    private final SmsTypeDao smsTypeDao;
    private final CallActivityPictureDao callActivityPictureDao;
    private final ActualRouteTripCustomFieldDao actualRouteTripCustomFieldDao;
    private final ActualRouteDao actualRouteDao;
    private final ActualRouteTripDao actualRouteTripDao;
    private final ActualRouteTripCallActivityDao actualRouteTripCallActivityDao;
    private final ActualRouteTripCallCustomFieldDao actualRouteTripCallCustomFieldDao;
    private final ActualRouteTripCallActivityReportItemDao actualRouteTripCallActivityReportItemDao;
    private final ActualRouteTripCallDao actualRouteTripCallDao;
    private final ActualRouteTripCallTransportUnitDao actualRouteTripCallTransportUnitDao;
    private final ActualRouteCallFreightDao actualRouteCallFreightDao;
    private final CallEventRegistrationDao callEventRegistrationDao;

    /**
     * Expects daoConfigMap to hold an entry keyed by each of the fourteen DAO classes; a missing
     * key makes get return null and the clone call throw NullPointerException before any DAO is
     * built. The type decides caching: IdentityScopeType.Session keeps loaded entities by key, so
     * loading the same row twice yields the same object, while None keeps no cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database handle and the DAO registry that the registerDao calls
        // below fill.
        super(db);

        // Cloning first means initIdentityScope acts on this session's copy only, so two sessions
        // built from the same map do not share a cache; the same clone-then-init pair repeats for
        // every table below.
        callTemperatureDataDaoConfig = daoConfigMap.get(CallTemperatureDataDao.class).clone();
        callTemperatureDataDaoConfig.initIdentityScope(type);

        callActivitySignatureDaoConfig = daoConfigMap.get(CallActivitySignatureDao.class).clone();
        callActivitySignatureDaoConfig.initIdentityScope(type);

        smsTypeDaoConfig = daoConfigMap.get(SmsTypeDao.class).clone();
        smsTypeDaoConfig.initIdentityScope(type);

        callActivityPictureDaoConfig = daoConfigMap.get(CallActivityPictureDao.class).clone();
        callActivityPictureDaoConfig.initIdentityScope(type);

        actualRouteTripCustomFieldDaoConfig = daoConfigMap.get(ActualRouteTripCustomFieldDao.class).clone();
        actualRouteTripCustomFieldDaoConfig.initIdentityScope(type);

        actualRouteDaoConfig = daoConfigMap.get(ActualRouteDao.class).clone();
        actualRouteDaoConfig.initIdentityScope(type);

        actualRouteTripDaoConfig = daoConfigMap.get(ActualRouteTripDao.class).clone();
        actualRouteTripDaoConfig.initIdentityScope(type);

        actualRouteTripCallActivityDaoConfig = daoConfigMap.get(ActualRouteTripCallActivityDao.class).clone();
        actualRouteTripCallActivityDaoConfig.initIdentityScope(type);

        actualRouteTripCallCustomFieldDaoConfig = daoConfigMap.get(ActualRouteTripCallCustomFieldDao.class).clone();
        actualRouteTripCallCustomFieldDaoConfig.initIdentityScope(type);

        actualRouteTripCallActivityReportItemDaoConfig = daoConfigMap.get(ActualRouteTripCallActivityReportItemDao.class).clone();
        actualRouteTripCallActivityReportItemDaoConfig.initIdentityScope(type);

        actualRouteTripCallDaoConfig = daoConfigMap.get(ActualRouteTripCallDao.class).clone();
        actualRouteTripCallDaoConfig.initIdentityScope(type);

        actualRouteTripCallTransportUnitDaoConfig = daoConfigMap.get(ActualRouteTripCallTransportUnitDao.class).clone();
        actualRouteTripCallTransportUnitDaoConfig.initIdentityScope(type);

        actualRouteCallFreightDaoConfig = daoConfigMap.get(ActualRouteCallFreightDao.class).clone();
        actualRouteCallFreightDaoConfig.initIdentityScope(type);

        callEventRegistrationDaoConfig = daoConfigMap.get(CallEventRegistrationDao.class).clone();
        callEventRegistrationDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration has its identity scope, since each DAO is
        // constructed on its configuration; passing this lets each DAO reach the session it
        // belongs to.
        callTemperatureDataDao = new CallTemperatureDataDao(callTemperatureDataDaoConfig, this);
        callActivitySignatureDao = new CallActivitySignatureDao(callActivitySignatureDaoConfig, this);
        smsTypeDao = new SmsTypeDao(smsTypeDaoConfig, this);
        callActivityPictureDao = new CallActivityPictureDao(callActivityPictureDaoConfig, this);
        actualRouteTripCustomFieldDao = new ActualRouteTripCustomFieldDao(actualRouteTripCustomFieldDaoConfig, this);
        actualRouteDao = new ActualRouteDao(actualRouteDaoConfig, this);
        actualRouteTripDao = new ActualRouteTripDao(actualRouteTripDaoConfig, this);
        actualRouteTripCallActivityDao = new ActualRouteTripCallActivityDao(actualRouteTripCallActivityDaoConfig, this);
        actualRouteTripCallCustomFieldDao = new ActualRouteTripCallCustomFieldDao(actualRouteTripCallCustomFieldDaoConfig, this);
        actualRouteTripCallActivityReportItemDao = new ActualRouteTripCallActivityReportItemDao(actualRouteTripCallActivityReportItemDaoConfig, this);
        actualRouteTripCallDao = new ActualRouteTripCallDao(actualRouteTripCallDaoConfig, this);
        actualRouteTripCallTransportUnitDao = new ActualRouteTripCallTransportUnitDao(actualRouteTripCallTransportUnitDaoConfig, this);
        actualRouteCallFreightDao = new ActualRouteCallFreightDao(actualRouteCallFreightDaoConfig, this);
        callEventRegistrationDao = new CallEventRegistrationDao(callEventRegistrationDaoConfig, this);

        // Registration keys each DAO by its entity class, so a generic call such as insert with an
        // ActualRoute finds actualRouteDao; generic calls for an entity class left unregistered
        // fail because no DAO is found.
        registerDao(CallTemperatureData.class, callTemperatureDataDao);
        registerDao(CallActivitySignature.class, callActivitySignatureDao);
        registerDao(SmsType.class, smsTypeDao);
        registerDao(CallActivityPicture.class, callActivityPictureDao);
        registerDao(ActualRouteTripCustomField.class, actualRouteTripCustomFieldDao);
        registerDao(ActualRoute.class, actualRouteDao);
        registerDao(ActualRouteTrip.class, actualRouteTripDao);
        registerDao(ActualRouteTripCallActivity.class, actualRouteTripCallActivityDao);
        registerDao(ActualRouteTripCallCustomField.class, actualRouteTripCallCustomFieldDao);
        registerDao(ActualRouteTripCallActivityReportItem.class, actualRouteTripCallActivityReportItemDao);
        registerDao(ActualRouteTripCall.class, actualRouteTripCallDao);
        registerDao(ActualRouteTripCallTransportUnit.class, actualRouteTripCallTransportUnitDao);
        registerDao(ActualRouteCallFreight.class, actualRouteCallFreightDao);
        registerDao(CallEventRegistration.class, callEventRegistrationDao);
    }
    
    /**
     * Empties every table's identity scope without touching stored rows, so later loads read from
     * the database instead of returning cached objects. A table added to the constructor needs a
     * matching line here, or its cache survives clear().
     */
    public void clear() {
        callTemperatureDataDaoConfig.clearIdentityScope();
        callActivitySignatureDaoConfig.clearIdentityScope();
        smsTypeDaoConfig.clearIdentityScope();
        callActivityPictureDaoConfig.clearIdentityScope();
        actualRouteTripCustomFieldDaoConfig.clearIdentityScope();
        actualRouteDaoConfig.clearIdentityScope();
        actualRouteTripDaoConfig.clearIdentityScope();
        actualRouteTripCallActivityDaoConfig.clearIdentityScope();
        actualRouteTripCallCustomFieldDaoConfig.clearIdentityScope();
        actualRouteTripCallActivityReportItemDaoConfig.clearIdentityScope();
        actualRouteTripCallDaoConfig.clearIdentityScope();
        actualRouteTripCallTransportUnitDaoConfig.clearIdentityScope();
        actualRouteCallFreightDaoConfig.clearIdentityScope();
        callEventRegistrationDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; each getter here only returns a field assigned
     * once, so repeated calls hand back the same object.
     */
    public ActualRouteCallFreightDao getActualRouteCallFreightDao() {
        return actualRouteCallFreightDao;
    }

    public ActualRouteDao getActualRouteDao() {
        return actualRouteDao;
    }

    public ActualRouteTripCallActivityDao getActualRouteTripCallActivityDao() {
        return actualRouteTripCallActivityDao;
    }

    public ActualRouteTripCallActivityReportItemDao getActualRouteTripCallActivityReportItemDao() {
        return actualRouteTripCallActivityReportItemDao;
    }

    public ActualRouteTripCallCustomFieldDao getActualRouteTripCallCustomFieldDao() {
        return actualRouteTripCallCustomFieldDao;
    }

    public ActualRouteTripCallDao getActualRouteTripCallDao() {
        return actualRouteTripCallDao;
    }

    public ActualRouteTripCallTransportUnitDao getActualRouteTripCallTransportUnitDao() {
        return actualRouteTripCallTransportUnitDao;
    }

    public ActualRouteTripCustomFieldDao getActualRouteTripCustomFieldDao() {
        return actualRouteTripCustomFieldDao;
    }

    public ActualRouteTripDao getActualRouteTripDao() {
        return actualRouteTripDao;
    }

    public CallActivityPictureDao getCallActivityPictureDao() {
        return callActivityPictureDao;
    }

    public CallActivitySignatureDao getCallActivitySignatureDao() {
        return callActivitySignatureDao;
    }

    public CallEventRegistrationDao getCallEventRegistrationDao() {
        return callEventRegistrationDao;
    }

    public CallTemperatureDataDao getCallTemperatureDataDao() {
        return callTemperatureDataDao;
    }

    /**
     * Like the other getters, this returns the same instance even after clear(), which empties
     * caches but keeps the DAOs.
     */
    public SmsTypeDao getSmsTypeDao() {
        return smsTypeDao;
    }

}
