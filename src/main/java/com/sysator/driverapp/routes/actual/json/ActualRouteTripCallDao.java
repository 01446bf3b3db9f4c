/*
 * Maps ActualRouteTripCall objects to rows of the ACTUAL_ROUTE_TRIP_CALL SQLite table through
 * greenDAO's AbstractDao, which uses the bindValues overloads to write an entity's 28 fields into
 * statement slots 1 to 28 and the readEntity overloads to rebuild one from cursor columns starting
 * at a given offset. Column order is fixed in four places that must agree: the ordinals in
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets. Nullable fields are
 * bound only when non-null and read back as null from NULL columns, while the NOT NULL columns are
 * bound and read without a check. Calls for one trip come from a cached query on INTERNAL_TRIP_ID,
 * and the deep-load methods LEFT JOIN ACTUAL_ROUTE_TRIP so each call is returned with its trip,
 * which needs the DaoSession given to the two-argument constructor.
 */
package com.sysator.driverapp.routes.actual.json;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ACTUAL_ROUTE_TRIP_CALL".
*/
public class ActualRouteTripCallDao extends AbstractDao<ActualRouteTripCall, Long> {

    /**
     * Public table name; createTable, dropTable and the deep SELECT spell the same name out
     * literally, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CALL";

    /**
     * Properties of entity ActualRouteTripCall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, flagged by the fourth argument true and stored in "_id". A property with
         * ordinal n is bound to statement slot n+1 and read from cursor column offset+n, so this
         * one is slot 1 and column offset+0.
         */
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        /**
         * Links a call to the _id of an ACTUAL_ROUTE_TRIP row; the deep join and the per-trip
         * query both match on it, and createTable indexes it.
         */
        public final static Property InternalTripId = new Property(1, Long.class, "internalTripId", false, "INTERNAL_TRIP_ID");
        public final static Property CallId = new Property(2, Long.class, "callId", false, "CALL_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Sequence = new Property(5, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property CallStartDateTimestamp = new Property(7, Long.class, "callStartDateTimestamp", false, "CALL_START_DATE_TIMESTAMP");
        public final static Property CallStartDateTimestampRaw = new Property(8, Long.class, "callStartDateTimestampRaw", false, "CALL_START_DATE_TIMESTAMP_RAW");
        public final static Property CallEndDateTimestamp = new Property(9, Long.class, "callEndDateTimestamp", false, "CALL_END_DATE_TIMESTAMP");
        public final static Property CallEndDateTimestampRaw = new Property(10, Long.class, "callEndDateTimestampRaw", false, "CALL_END_DATE_TIMESTAMP_RAW");
        public final static Property ActualStartDateTimestamp = new Property(11, Long.class, "actualStartDateTimestamp", false, "ACTUAL_START_DATE_TIMESTAMP");
        public final static Property ActualEndDateTimestamp = new Property(12, Long.class, "actualEndDateTimestamp", false, "ACTUAL_END_DATE_TIMESTAMP");
        /**
         * Declared as primitive boolean and stored in an INTEGER column as 1 or 0, the same as
         * FirstCall below.
         */
        public final static Property LastCall = new Property(13, boolean.class, "lastCall", false, "LAST_CALL");
        public final static Property FirstCall = new Property(14, boolean.class, "firstCall", false, "FIRST_CALL");
        public final static Property Version = new Property(15, Integer.class, "version", false, "VERSION");
        public final static Property StatusId = new Property(16, Long.class, "statusId", false, "STATUS_ID");
        public final static Property DurationMinutes = new Property(17, Integer.class, "durationMinutes", false, "DURATION_MINUTES");
        public final static Property DistanceMeters = new Property(18, Integer.class, "distanceMeters", false, "DISTANCE_METERS");
        public final static Property MinutesSpentAtCall = new Property(19, Integer.class, "minutesSpentAtCall", false, "MINUTES_SPENT_AT_CALL");
        public final static Property ArrivalPlusMinusWindow = new Property(20, Integer.class, "arrivalPlusMinusWindow", false, "ARRIVAL_PLUS_MINUS_WINDOW");
        public final static Property TypeId = new Property(21, Long.class, "typeId", false, "TYPE_ID");
        public final static Property Latitude = new Property(22, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(23, Double.class, "longitude", false, "LONGITUDE");
        public final static Property LatitudeString = new Property(24, String.class, "latitudeString", false, "LATITUDE_STRING");
        public final static Property LongitudeString = new Property(25, String.class, "longitudeString", false, "LONGITUDE_STRING");
        public final static Property ProcessId = new Property(26, Long.class, "processId", false, "PROCESS_ID");
        public final static Property SplitId = new Property(27, Long.class, "splitId", false, "SPLIT_ID");
    }

    /**
     * Per-trip query, built on the first call to _queryActualRouteTrip_Calls and then shared by
     * every later call.
     */
    private org.greenrobot.greendao.query.Query<ActualRouteTripCall> actualRouteTrip_CallsQuery;
    /**
     * Used to attach entities and to reach the ActualRouteTripDao for deep loads; it stays null
     * when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attached entities receive a null session, and the deep-load
     * methods, which call daoSession.getActualRouteTripDao(), need the other constructor.
     */
    public ActualRouteTripCallDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here for attachEntity and the deep
     * joins.
     */
    public ActualRouteTripCallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get "IF NOT EXISTS ", so
        // running this against an existing schema changes nothing; with false, a second run fails
        // on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's property ordinal. INTERNAL_TRIP_ID, CALL_ID,
        // LAST_CALL, FIRST_CALL, VERSION and STATUS_ID are NOT NULL, matching the fields bound
        // without a null check. "_id" INTEGER PRIMARY KEY makes the id the SQLite rowid, and
        // AUTOINCREMENT keeps deleted ids from being handed out again. The index on
        // INTERNAL_TRIP_ID serves the per-trip lookup.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CALL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_TRIP_ID\" INTEGER NOT NULL ," + // 1: internalTripId
                "\"CALL_ID\" INTEGER NOT NULL ," + // 2: callId
                "\"NAME\" TEXT," + // 3: name
                "\"ADDRESS\" TEXT," + // 4: address
                "\"SEQUENCE\" INTEGER," + // 5: sequence
                "\"IMAGE_URL\" TEXT," + // 6: imageUrl
                "\"CALL_START_DATE_TIMESTAMP\" INTEGER," + // 7: callStartDateTimestamp
                "\"CALL_START_DATE_TIMESTAMP_RAW\" INTEGER," + // 8: callStartDateTimestampRaw
                "\"CALL_END_DATE_TIMESTAMP\" INTEGER," + // 9: callEndDateTimestamp
                "\"CALL_END_DATE_TIMESTAMP_RAW\" INTEGER," + // 10: callEndDateTimestampRaw
                "\"ACTUAL_START_DATE_TIMESTAMP\" INTEGER," + // 11: actualStartDateTimestamp
                "\"ACTUAL_END_DATE_TIMESTAMP\" INTEGER," + // 12: actualEndDateTimestamp
                "\"LAST_CALL\" INTEGER NOT NULL ," + // 13: lastCall
                "\"FIRST_CALL\" INTEGER NOT NULL ," + // 14: firstCall
                "\"VERSION\" INTEGER NOT NULL ," + // 15: version
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 16: statusId
                "\"DURATION_MINUTES\" INTEGER," + // 17: durationMinutes
                "\"DISTANCE_METERS\" INTEGER," + // 18: distanceMeters
                "\"MINUTES_SPENT_AT_CALL\" INTEGER," + // 19: minutesSpentAtCall
                "\"ARRIVAL_PLUS_MINUS_WINDOW\" INTEGER," + // 20: arrivalPlusMinusWindow
                "\"TYPE_ID\" INTEGER," + // 21: typeId
                "\"LATITUDE\" REAL," + // 22: latitude
                "\"LONGITUDE\" REAL," + // 23: longitude
                "\"LATITUDE_STRING\" TEXT," + // 24: latitudeString
                "\"LONGITUDE_STRING\" TEXT," + // 25: longitudeString
                "\"PROCESS_ID\" INTEGER," + // 26: processId
                "\"SPLIT_ID\" INTEGER);"); // 27: splitId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_CALL_INTERNAL_TRIP_ID ON \"ACTUAL_ROUTE_TRIP_CALL\"" +
                " (\"INTERNAL_TRIP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws; with true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_TRIP_CALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCall entity) {
        // The statement is reused from one entity to the next, and null fields below are simply
        // not bound. Clearing first makes a skipped slot bind NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so SQLite assigns the next rowid on insert; a set id is
        // written as given.
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // Trip id and call id are bound without a null check because their columns are NOT NULL.
        stmt.bindLong(2, entity.getInternalTripId());
        stmt.bindLong(3, entity.getCallId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(6, sequence);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        Long callStartDateTimestamp = entity.getCallStartDateTimestamp();
        if (callStartDateTimestamp != null) {
            stmt.bindLong(8, callStartDateTimestamp);
        }
 
        Long callStartDateTimestampRaw = entity.getCallStartDateTimestampRaw();
        if (callStartDateTimestampRaw != null) {
            stmt.bindLong(9, callStartDateTimestampRaw);
        }
 
        Long callEndDateTimestamp = entity.getCallEndDateTimestamp();
        if (callEndDateTimestamp != null) {
            stmt.bindLong(10, callEndDateTimestamp);
        }
 
        Long callEndDateTimestampRaw = entity.getCallEndDateTimestampRaw();
        if (callEndDateTimestampRaw != null) {
            stmt.bindLong(11, callEndDateTimestampRaw);
        }
 
        Long actualStartDateTimestamp = entity.getActualStartDateTimestamp();
        if (actualStartDateTimestamp != null) {
            stmt.bindLong(12, actualStartDateTimestamp);
        }
 
        Long actualEndDateTimestamp = entity.getActualEndDateTimestamp();
        if (actualEndDateTimestamp != null) {
            stmt.bindLong(13, actualEndDateTimestamp);
        }
        // Booleans become 1L or 0L; readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(14, entity.getLastCall() ? 1L: 0L);
        stmt.bindLong(15, entity.getFirstCall() ? 1L: 0L);
        // Version and status id are always bound, matching their NOT NULL columns.
        stmt.bindLong(16, entity.getVersion());
        stmt.bindLong(17, entity.getStatusId());
 
        Integer durationMinutes = entity.getDurationMinutes();
        if (durationMinutes != null) {
            stmt.bindLong(18, durationMinutes);
        }
 
        Integer distanceMeters = entity.getDistanceMeters();
        if (distanceMeters != null) {
            stmt.bindLong(19, distanceMeters);
        }
 
        Integer minutesSpentAtCall = entity.getMinutesSpentAtCall();
        if (minutesSpentAtCall != null) {
            stmt.bindLong(20, minutesSpentAtCall);
        }
 
        Integer arrivalPlusMinusWindow = entity.getArrivalPlusMinusWindow();
        if (arrivalPlusMinusWindow != null) {
            stmt.bindLong(21, arrivalPlusMinusWindow);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(22, typeId);
        }
 
        // Coordinates go into REAL columns through bindDouble, and their text forms are bound
        // separately to slots 25 and 26.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(23, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(24, longitude);
        }
 
        String latitudeString = entity.getLatitudeString();
        if (latitudeString != null) {
            stmt.bindString(25, latitudeString);
        }
 
        String longitudeString = entity.getLongitudeString();
        if (longitudeString != null) {
            stmt.bindString(26, longitudeString);
        }
 
        Long processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindLong(27, processId);
        }
 
        // Slot 28 is the last one: split id has ordinal 27, plus one for SQLite's 1-based binding.
        Long splitId = entity.getSplitId();
        if (splitId != null) {
            stmt.bindLong(28, splitId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must keep identical slot numbers; for example, name has ordinal 3 and goes to slot 4 in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCall entity) {
        // Cleared for the same reason as in the other overload: a skipped nullable field must end
        // up NULL.
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getInternalTripId());
        stmt.bindLong(3, entity.getCallId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(6, sequence);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        Long callStartDateTimestamp = entity.getCallStartDateTimestamp();
        if (callStartDateTimestamp != null) {
            stmt.bindLong(8, callStartDateTimestamp);
        }
 
        Long callStartDateTimestampRaw = entity.getCallStartDateTimestampRaw();
        if (callStartDateTimestampRaw != null) {
            stmt.bindLong(9, callStartDateTimestampRaw);
        }
 
        Long callEndDateTimestamp = entity.getCallEndDateTimestamp();
        if (callEndDateTimestamp != null) {
            stmt.bindLong(10, callEndDateTimestamp);
        }
 
        Long callEndDateTimestampRaw = entity.getCallEndDateTimestampRaw();
        if (callEndDateTimestampRaw != null) {
            stmt.bindLong(11, callEndDateTimestampRaw);
        }
 
        Long actualStartDateTimestamp = entity.getActualStartDateTimestamp();
        if (actualStartDateTimestamp != null) {
            stmt.bindLong(12, actualStartDateTimestamp);
        }
 
        Long actualEndDateTimestamp = entity.getActualEndDateTimestamp();
        if (actualEndDateTimestamp != null) {
            stmt.bindLong(13, actualEndDateTimestamp);
        }
        // Boolean and NOT NULL fields are encoded exactly as in the other overload.
        stmt.bindLong(14, entity.getLastCall() ? 1L: 0L);
        stmt.bindLong(15, entity.getFirstCall() ? 1L: 0L);
        stmt.bindLong(16, entity.getVersion());
        stmt.bindLong(17, entity.getStatusId());
 
        Integer durationMinutes = entity.getDurationMinutes();
        if (durationMinutes != null) {
            stmt.bindLong(18, durationMinutes);
        }
 
        Integer distanceMeters = entity.getDistanceMeters();
        if (distanceMeters != null) {
            stmt.bindLong(19, distanceMeters);
        }
 
        Integer minutesSpentAtCall = entity.getMinutesSpentAtCall();
        if (minutesSpentAtCall != null) {
            stmt.bindLong(20, minutesSpentAtCall);
        }
 
        Integer arrivalPlusMinusWindow = entity.getArrivalPlusMinusWindow();
        if (arrivalPlusMinusWindow != null) {
            stmt.bindLong(21, arrivalPlusMinusWindow);
        }
 
        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(22, typeId);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(23, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(24, longitude);
        }
 
        String latitudeString = entity.getLatitudeString();
        if (latitudeString != null) {
            stmt.bindString(25, latitudeString);
        }
 
        String longitudeString = entity.getLongitudeString();
        if (longitudeString != null) {
            stmt.bindString(26, longitudeString);
        }
 
        Long processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindLong(27, processId);
        }
 
        Long splitId = entity.getSplitId();
        if (splitId != null) {
            stmt.bindLong(28, splitId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, and a NULL key comes back
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActualRouteTripCall readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor order, and each column is read at offset plus
        // its ordinal, so the entity can also be read from a wider joined row. With offset 0,
        // lastCall is read from column 13. Nullable columns are checked with isNull first, and the
        // NOT NULL columns are read directly.
        ActualRouteTripCall entity = new ActualRouteTripCall(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalTripId
            cursor.getLong(offset + 2), // callId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sequence
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // callStartDateTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // callStartDateTimestampRaw
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // callEndDateTimestamp
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // callEndDateTimestampRaw
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // actualStartDateTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // actualEndDateTimestamp
            cursor.getShort(offset + 13) != 0, // lastCall
            cursor.getShort(offset + 14) != 0, // firstCall
            cursor.getInt(offset + 15), // version
            cursor.getLong(offset + 16), // statusId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // durationMinutes
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // distanceMeters
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // minutesSpentAtCall
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // arrivalPlusMinusWindow
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // typeId
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // latitude
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // longitude
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // latitudeString
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // longitudeString
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // processId
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27) // splitId
        );
        // A fresh object on every call; only the overload below refills an existing one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActualRouteTripCall entity, int offset) {
        // Refills an existing entity in place with the same column mapping. Every field is
        // overwritten, and nullable fields become null when their column is NULL.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternalTripId(cursor.getLong(offset + 1));
        entity.setCallId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallStartDateTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCallStartDateTimestampRaw(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCallEndDateTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCallEndDateTimestampRaw(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setActualStartDateTimestamp(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setActualEndDateTimestamp(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // Any non-zero stored value reads as true, not just 1.
        entity.setLastCall(cursor.getShort(offset + 13) != 0);
        entity.setFirstCall(cursor.getShort(offset + 14) != 0);
        entity.setVersion(cursor.getInt(offset + 15));
        entity.setStatusId(cursor.getLong(offset + 16));
        entity.setDurationMinutes(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setDistanceMeters(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMinutesSpentAtCall(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setArrivalPlusMinusWindow(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTypeId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setLatitude(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setLongitude(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setLatitudeString(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLongitudeString(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProcessId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setSplitId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
     }
    
    @Override
    protected final void attachEntity(ActualRouteTripCall entity) {
        // The base hook runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActualRouteTripCall entity, long rowId) {
        // Since "_id" is INTEGER PRIMARY KEY, the rowid SQLite returns is the new id. Writing it
        // back makes hasKey true, so later updates and deletes target this row. For example, the
        // first insert into an empty table returns 1, and internalId becomes 1.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActualRouteTripCall entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActualRouteTripCall entity) {
        // True once an id has been set or assigned by an insert; false for a new entity whose
        // internalId is still null.
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows by primary key.
        return true;
    }
    
    /**
     * Internal query to load the calls belonging to an ActualRouteTrip.
     */
    public List<ActualRouteTripCall> _queryActualRouteTrip_Calls(Long internalTripId) {
        // Guards the lazy build, so threads making their first call at the same time end up
        // sharing a single built query.
        synchronized (this) {
            if (actualRouteTrip_CallsQuery == null) {
                QueryBuilder<ActualRouteTripCall> queryBuilder = queryBuilder();
                // The null in eq(null) is only a placeholder for parameter 0; the real trip id is
                // set on every call.
                queryBuilder.where(Properties.InternalTripId.eq(null));
                actualRouteTrip_CallsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change a query another thread is running.
        Query<ActualRouteTripCall> query = actualRouteTrip_CallsQuery.forCurrentThread();
        query.setParameter(0, internalTripId);
        // Runs the query and loads every matching call row; the trip is not joined here.
        return query.list();
    }

    /**
     * The deep SELECT text, built once by getSelectDeep and reused for every deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Call columns come first under alias T, then trip columns under T0. The call columns
            // therefore take positions 0 to 27 and the trip columns start at 28, which is the
            // layout loadCurrentDeep expects.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getActualRouteTripDao().getAllColumns());
            builder.append(" FROM ACTUAL_ROUTE_TRIP_CALL T");
            // A LEFT JOIN keeps calls whose INTERNAL_TRIP_ID matches no trip row; in that case the
            // T0 columns are NULL.
            builder.append(" LEFT JOIN ACTUAL_ROUTE_TRIP T0 ON T.\"INTERNAL_TRIP_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ActualRouteTripCall loadCurrentDeep(Cursor cursor, boolean lock) {
        // The call is read from offset 0, and lock is passed through to the base loader.
        ActualRouteTripCall entity = loadCurrent(cursor, 0, lock);
        // The number of call columns (28) is where the joined trip columns begin.
        int offset = getAllColumns().length;

        // The trip is read by its own DAO from the columns after the call's. A null result leaves
        // the call's trip unset instead of clearing it.
        ActualRouteTrip actualRouteTrip = loadCurrentOther(daoSession.getActualRouteTripDao(), cursor, offset);
        if (actualRouteTrip != null) {
            entity.setTrip(actualRouteTrip);
        }

        return entity;    
    }

    public ActualRouteTripCall loadDeep(Long key) {
        // Throws unless the entity has a single-column primary key; here that key is "_id".
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a ? placeholder on T."_id", the primary key column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument and fills the one placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null; more than one row is rejected below rather than picking
            // one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Reports the actual number of rows that matched.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load holds no identity-scope lock of its own,
            // unlike the batch method below.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ActualRouteTripCall objects. */
    public List<ActualRouteTripCall> loadAllDeepFromCursor(Cursor cursor) {
        // The row count both sizes the list and tells the identity scope how much room to reserve.
        int count = cursor.getCount();
        List<ActualRouteTripCall> list = new ArrayList<ActualRouteTripCall>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch rather than for each row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the batch lock above is already held.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception partway through the rows from leaving
                // the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list, and no lock is ever taken.
        return list;
    }
    
    protected List<ActualRouteTripCall> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is always closed, even when reading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ActualRouteTripCall> queryDeep(String where, String... selectionArg) {
        // The clause is appended right after the SELECT's trailing space, so it must start with
        // its own keyword and may use the T and T0 aliases. The arguments fill the ? placeholders
        // in order; for example, queryDeep("WHERE T.\"INTERNAL_TRIP_ID\"=?", "5") returns the
        // calls of trip 5 with the trip attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
