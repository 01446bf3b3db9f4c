/*
 * Ties the app's greenDAO tables together, with one list of DAO classes driving both table
 * creation and session setup. The constructor registers each DAO class with the base master, which
 * builds a DaoConfig per table; newSession passes the shared database and those configs to a
 * DaoSession, which builds the DAOs. OpenHelper creates every table through createAllTables when
 * Android opens a database that has no schema yet, while upgrades are left to a subclass. A new
 * DAO therefore needs an entry in both lists, or it will either lack a table or lack a config.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sysator.driverapp.routes.actual.json.ActualRouteCallFreightDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivityReportItemDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnitDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomFieldDao;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripDao;
import com.sysator.driverapp.routes.event.CallEventRegistrationDao;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureDao;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 66): knows all DAOs. Every DAO that DaoSession builds is
 * registered here and created in createAllTables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version LocalStorageDaoManager.PapDbOpenHelper upgrades to: its last step, case 65,
     * brings a database to 66.
     */
    public static final int SCHEMA_VERSION = 66;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag reaches each createTable unchanged, so with true a rerun skips tables that
        // already exist; CallActivitySignatureDao also applies it to its index.
        CallTemperatureDataDao.createTable(db, ifNotExists);
        CallActivitySignatureDao.createTable(db, ifNotExists);
        SmsTypeDao.createTable(db, ifNotExists);
        CallActivityPictureDao.createTable(db, ifNotExists);
        ActualRouteTripCustomFieldDao.createTable(db, ifNotExists);
        ActualRouteDao.createTable(db, ifNotExists);
        ActualRouteTripDao.createTable(db, ifNotExists);
        ActualRouteTripCallActivityDao.createTable(db, ifNotExists);
        ActualRouteTripCallCustomFieldDao.createTable(db, ifNotExists);
        ActualRouteTripCallActivityReportItemDao.createTable(db, ifNotExists);
        ActualRouteTripCallDao.createTable(db, ifNotExists);
        ActualRouteTripCallTransportUnitDao.createTable(db, ifNotExists);
        ActualRouteCallFreightDao.createTable(db, ifNotExists);
        CallEventRegistrationDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        // The base class keeps db and fills daoConfigMap as the registrations below run; both
        // newSession overloads read these two fields.
        super(db, SCHEMA_VERSION);
        // Each registration reads the DAO's TABLENAME and Properties to build its DaoConfig, which
        // DaoSession then clones.
        registerDaoClass(CallTemperatureDataDao.class);
        registerDaoClass(CallActivitySignatureDao.class);
        registerDaoClass(SmsTypeDao.class);
        registerDaoClass(CallActivityPictureDao.class);
        registerDaoClass(ActualRouteTripCustomFieldDao.class);
        registerDaoClass(ActualRouteDao.class);
        registerDaoClass(ActualRouteTripDao.class);
        registerDaoClass(ActualRouteTripCallActivityDao.class);
        registerDaoClass(ActualRouteTripCallCustomFieldDao.class);
        registerDaoClass(ActualRouteTripCallActivityReportItemDao.class);
        registerDaoClass(ActualRouteTripCallDao.class);
        registerDaoClass(ActualRouteTripCallTransportUnitDao.class);
        registerDaoClass(ActualRouteCallFreightDao.class);
        registerDaoClass(CallEventRegistrationDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same cached object, so edits to a loaded entity are seen by later reads through that
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets a caller choose another scope, such as None, where each load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. Upgrades
     * are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Android compares SCHEMA_VERSION with the version stored in the database file to
            // choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The factory is handed to Android to build the cursors for queries on this database.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only for a database with no schema yet,
            // so no table can exist.
            createAllTables(db, false);
        }
    }

}
