/*
 * Opens the greenDAO-backed SQLite database "pap-app-db" when an instance is constructed and keeps
 * one DaoSession for callers to reach the generated DAOs. The nested open helper brings older
 * schemas forward inside onUpgrade by running SQL statements. Each version case falls through into
 * the next, so an upgrade from version N applies every step from N onwards in ascending order. One
 * step does not touch the database at all: it copies the stored token into a key scoped to the
 * user through StorageService.
 */
package com.sysator.driverapp.framework.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.service.authentication.UserTokenService;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.temperatures.DaoMaster;
import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;
import org.greenrobot.greendao.database.Database;

public class LocalStorageDaoManager {
  /**
   * Assigned once in the constructor; getDaoSession guards it before handing it out.
   */
  private final DaoSession daoSession;

  @Inject
  public LocalStorageDaoManager(Context context) {
    // getWritableDb opens or creates the file, and Android's open helper calls onUpgrade during
    // that call when the stored schema version is older than the current one, so migrations run
    // before the session is built.
    PapDbOpenHelper helper = new PapDbOpenHelper(context, "pap-app-db");
    Database database = helper.getWritableDb();
    // The session is bound to this single writable database for the life of the manager.
    daoSession = new DaoMaster(database).newSession();
  }

  /**
   * Reaches the raw database through the session rather than keeping a second reference to it.
   */
  private Database getDatabase() {
    return getDaoSession().getDatabase();
  }

  public DaoSession getDaoSession() {
    // Validate.notNull throws NullPointerException with this message when the session is null.
    Validate.notNull(daoSession, "daoSession is undefined");
    return daoSession;
  }

  public static class PapDbOpenHelper extends DaoMaster.OpenHelper {
    public PapDbOpenHelper(Context context, String name) {
      super(context, name);
    }

    /**
     * Same as the two-argument constructor, but also passes a cursor factory on to the greenDAO
     * helper.
     */
    public PapDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
      // Cases fall through so every migration from oldVersion onwards is applied in order.
      switch (oldVersion) {
        case 40:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP ADD COLUMN 'NAME' TEXT;");
        case 41:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP ADD COLUMN 'CREATED_FROM_POOL' INTEGER;");
        case 42:
          // Creates the picture table and then its index. Case 43 below alters this table, so the
          // fall-through order must stay as it is for upgrades that start at 42 or earlier.
          db.execSQL("CREATE TABLE \"CALL_ACTIVITY_PICTURE\" (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"INTERNAL_ACTIVITY_ID\" INTEGER NOT NULL ," +
              "\"FILENAME\" TEXT NOT NULL ," +
              "\"ACTIVITY_PICTURE_ID\" INTEGER," +
              "\"DESCRIPTION\" TEXT);");
          // Index on INTERNAL_ACTIVITY_ID so pictures can be looked up by activity.
          db.execSQL("CREATE INDEX IDX_CALL_ACTIVITY_PICTURE_INTERNAL_ACTIVITY_ID ON CALL_ACTIVITY_PICTURE (\"INTERNAL_ACTIVITY_ID\" ASC);");
        case 43:
          db.execSQL("ALTER TABLE CALL_ACTIVITY_PICTURE ADD COLUMN 'TAKEN_TIMESTAMP' INTEGER;");
        case 44:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'ARRIVAL_PLUS_MINUS_WINDOW' INTEGER;");
        case 45:
          db.execSQL("CREATE TABLE SMS_TYPE (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"ID\" INTEGER NOT NULL ," +
              "\"MESSAGE\" TEXT);");
        case 46:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'TYPE_ID' INTEGER;");
        case 47:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL_ACTIVITY ADD COLUMN 'SHOW_WHEN_LATE_ONLY' INTEGER;");
        case 48:
          // Signature table with the same layout as the picture table, except it has NAME where
          // the picture table has DESCRIPTION and it includes TAKEN_TIMESTAMP from the start. It
          // is indexed on the activity the same way.
          db.execSQL("CREATE TABLE \"CALL_ACTIVITY_SIGNATURE\" (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"INTERNAL_ACTIVITY_ID\" INTEGER NOT NULL ," +
              "\"FILENAME\" TEXT NOT NULL ," +
              "\"ACTIVITY_SIGNATURE_ID\" INTEGER," +
              "\"NAME\" TEXT," +
              "\"TAKEN_TIMESTAMP\" INTEGER);");
          db.execSQL("CREATE INDEX IDX_CALL_ACTIVITY_SIGNATURE_INTERNAL_ACTIVITY_ID ON CALL_ACTIVITY_SIGNATURE (\"INTERNAL_ACTIVITY_ID\" ASC);");

        case 49:
          db.execSQL("CREATE TABLE \"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM\" (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"CALL_ACTIVITY_REPORT_ITEM_ID\" INTEGER NOT NULL ," +
              "\"CALL_ACTIVITY_ID\" INTEGER NOT NULL ," +
              "\"INTERNAL_CALL_ACTIVITY_ID\" INTEGER NOT NULL ," +
              "\"REPORT_ITEM_TYPE_ID\" INTEGER NOT NULL ," +
              "\"REPORT_ITEM_CALL_ID\" INTEGER NOT NULL ," +
              "\"REPORT_ITEM_CALL_ACTIVITY_ID\" INTEGER," +
              "\"REPORT_ITEM_ACTIVITY_ACTION_ID\" INTEGER," +
              "\"SEQUENCE\" INTEGER NOT NULL );");
          db.execSQL("CREATE INDEX IDX_ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM_INTERNAL_CALL_ACTIVITY_ID ON ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM (\"INTERNAL_CALL_ACTIVITY_ID\" ASC);");

        case 50:
          db.execSQL("CREATE TABLE \"ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT\" (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," +
              "\"CALL_TRANSPORT_UNIT_ID\" INTEGER NOT NULL ," +
              "\"NAME\" TEXT,\"DESCRIPTION\" TEXT,\"SCAN_CODE\" TEXT);");
          db.execSQL("CREATE INDEX IDX_ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT_INTERNAL_CALL_ID ON ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT (\"INTERNAL_CALL_ID\" ASC);");

        case 51:
          // Columns are added here because case 50 creates this table, so an upgrade that starts
          // at 50 or earlier reaches these statements only after the table exists.
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT ADD COLUMN 'TEMPERATURE_GROUP_NAME' TEXT;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT ADD COLUMN 'TEMPERATURE_GROUP_ID' INTEGER;");

        case 52:
          db.execSQL("CREATE TABLE \"ACTUAL_ROUTE_CALL_FREIGHT\" (" +
              "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
              "\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," +
              "\"CALL_FREIGHT_ID\" INTEGER NOT NULL ," +
              "\"QUANTITY\" REAL,\"TEMPERATURE_GROUP_NAME\" TEXT,\"PALLET_TYPE_NAME\" TEXT,\"NAME\" TEXT,\"WEIGHT\" REAL);");
          db.execSQL("CREATE INDEX IDX_ACTUAL_ROUTE_CALL_FREIGHT_INTERNAL_CALL_ID ON ACTUAL_ROUTE_CALL_FREIGHT (\"INTERNAL_CALL_ID\" ASC);");

        case 53:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'LATITUDE' REAL;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'LONGITUDE' REAL;");

        case 54:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP ADD COLUMN 'TRAILER' TEXT;");

        case 55:
          // Copy the stored token to a key scoped to the logged-in user.
          if (UserTokenService.isLoggedIn()) {
            Context appContext = PapAppDriverApp.getAppContext();
            String token = StorageService.get(appContext, "PAP_APP_TOKEN");
            String userScopedToken = "PAP_APP_TOKEN" + StorageService.getUserId();
            StorageService.set(appContext, userScopedToken, token);
          }

        // Cases 56 to 58 carry no statements, so those versions fall straight through to the step
        // at 59.
        case 56:

        case 57:

        case 58:

        case 59:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'PROCESS_ID' INTEGER;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'SPLIT_ID' INTEGER;");

        case 60:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_CALL_FREIGHT ADD COLUMN 'STACKABLE_PALLET' INTEGER;");

        case 61:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_CALL_FREIGHT ADD COLUMN 'STACKABLE_PALLET_COUNT' INTEGER;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_CALL_FREIGHT ADD COLUMN 'EXCHANGE_PALLETS' INTEGER;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_CALL_FREIGHT ADD COLUMN 'EXCHANGE_PALLET_COUNT' INTEGER;");

        case 62:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'LATITUDE_STRING' TEXT;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'LONGITUDE_STRING' TEXT;");

        case 63:
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'CALL_START_DATE_TIMESTAMP_RAW' INTEGER;");
          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL ADD COLUMN 'CALL_END_DATE_TIMESTAMP_RAW' INTEGER;");

        case 64:
          // Both temperature-related tables are created without any index.
          db.execSQL("CREATE TABLE \"CALL_TEMPERATURE_DATA\" (" +
                  "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                  "\"DEVICE_ID\" INTEGER," +
                  "\"USER_ID\" INTEGER," +
                  "\"FROZEN_TEMPERATURE\" REAL," +
                  "\"CHILLED_TEMPERATURE\" REAL," +
                  "\"RECORDING_TIME\" INTEGER);");
          db.execSQL("CREATE TABLE \"CALL_EVENT_REGISTRATION\" (" +
                  "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                  "\"DEVICE_ID\" INTEGER," +
                  "\"USER_ID\" INTEGER," +
                  "\"CALL_ID\" INTEGER," +
                  "\"AUTO_FILL_TEMPERATURES\" INTEGER," +
                  "\"TYPE_ID\" INTEGER);");

        case 65:

          db.execSQL("ALTER TABLE ACTUAL_ROUTE_TRIP_CALL_ACTIVITY ADD COLUMN 'PROCESS_ID' INTEGER;");

          // Stops after the last migration. Any oldVersion above 65 goes to default and changes
          // nothing.
          break;
        default:
          break;
      }
    }
  }
}
