/*
 * Maps ActualRoute objects to rows of the ACTUAL_ROUTE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long stored in "_id". Each Properties ordinal must agree with three
 * other places: the column order in createTable, the 1-based bind index in bindValues (ordinal +
 * 1) and the cursor position in readEntity (offset + ordinal). Writes go from entity through
 * bindValues into a statement. Reads go from cursor through readEntity, and after an insert the
 * new row id is written back with updateKeyAfterInsert. attachEntity gives entities the DaoSession
 * so their relation getters can reach other DAOs.
 */
package com.sysator.driverapp.routes.actual.json;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ActualRouteDao extends AbstractDao<ActualRoute, Long> {

    public static final String TABLENAME = "ACTUAL_ROUTE";

    /**
     * Properties of entity ActualRoute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property with the primary-key flag set, mapped to the column "_id" rather than
         * an upper-case name like the others.
         */
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property RouteId = new Property(2, Long.class, "routeId", false, "ROUTE_ID");
        public final static Property StartDateTimestamp = new Property(3, Long.class, "startDateTimestamp", false, "START_DATE_TIMESTAMP");
        public final static Property TotalDurationMinutes = new Property(4, Long.class, "totalDurationMinutes", false, "TOTAL_DURATION_MINUTES");
        public final static Property TotalDistanceMeters = new Property(5, Long.class, "totalDistanceMeters", false, "TOTAL_DISTANCE_METERS");
        /**
         * Version is the one Integer column and is read with getInt; the other numeric columns are
         * Long.
         */
        public final static Property Version = new Property(6, Integer.class, "version", false, "VERSION");
        public final static Property StatusId = new Property(7, Long.class, "statusId", false, "STATUS_ID");
        public final static Property SavingJson = new Property(8, String.class, "savingJson", false, "SAVING_JSON");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * every entity it attaches.
     */
    private DaoSession daoSession;


    public ActualRouteDao(DaoConfig config) {
        super(config);
    }
    
    public ActualRouteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns (USER_ID, ROUTE_ID, VERSION, STATUS_ID) are exactly the ones
        // bindValues binds without a null check. Any other column is left unbound, and so stored
        // as NULL, when its field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ROUTE_ID\" INTEGER NOT NULL ," + // 2: routeId
                "\"START_DATE_TIMESTAMP\" INTEGER," + // 3: startDateTimestamp
                "\"TOTAL_DURATION_MINUTES\" INTEGER," + // 4: totalDurationMinutes
                "\"TOTAL_DISTANCE_METERS\" INTEGER," + // 5: totalDistanceMeters
                "\"VERSION\" INTEGER NOT NULL ," + // 6: version
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 7: statusId
                "\"SAVING_JSON\" TEXT);"); // 8: savingJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRoute entity) {
        // Statements are reused across entities, so every parameter is reset to NULL first;
        // without this, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // When internalId is null, parameter 1 stays NULL and the AUTOINCREMENT key column picks
        // the next id on insert.
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // Bound with no null check, matching the NOT NULL columns in createTable.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getRouteId());
 
        Long startDateTimestamp = entity.getStartDateTimestamp();
        if (startDateTimestamp != null) {
            stmt.bindLong(4, startDateTimestamp);
        }
 
        Long totalDurationMinutes = entity.getTotalDurationMinutes();
        if (totalDurationMinutes != null) {
            stmt.bindLong(5, totalDurationMinutes);
        }
 
        Long totalDistanceMeters = entity.getTotalDistanceMeters();
        if (totalDistanceMeters != null) {
            stmt.bindLong(6, totalDistanceMeters);
        }
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getStatusId());
 
        String savingJson = entity.getSavingJson();
        if (savingJson != null) {
            // Parameter 9 is SAVING_JSON: its ordinal is 8, and 8 + 1 gives the 1-based index.
            stmt.bindString(9, savingJson);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement. Both overloads must change together whenever a column is added or
     * reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRoute entity) {
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getRouteId());
 
        Long startDateTimestamp = entity.getStartDateTimestamp();
        if (startDateTimestamp != null) {
            stmt.bindLong(4, startDateTimestamp);
        }
 
        Long totalDurationMinutes = entity.getTotalDurationMinutes();
        if (totalDurationMinutes != null) {
            stmt.bindLong(5, totalDurationMinutes);
        }
 
        Long totalDistanceMeters = entity.getTotalDistanceMeters();
        if (totalDistanceMeters != null) {
            stmt.bindLong(6, totalDistanceMeters);
        }
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getStatusId());
 
        String savingJson = entity.getSavingJson();
        if (savingJson != null) {
            stmt.bindString(9, savingJson);
        }
    }

    @Override
    protected final void attachEntity(ActualRoute entity) {
        super.attachEntity(entity);
        // Without this call, the entity's relation getters would have no session to query through.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. A NULL _id yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActualRoute readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor and the column ordinals, read relative to
        // offset so the same code works when this table's columns start later in a joined row. For
        // example, with offset 3 the _id is read from column 3 and SAVING_JSON from column 11.
        ActualRoute entity = new ActualRoute( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // routeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startDateTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // totalDurationMinutes
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // totalDistanceMeters
            cursor.getInt(offset + 6), // version
            cursor.getLong(offset + 7), // statusId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // savingJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActualRoute entity, int offset) {
        // Overwrites an existing instance in place rather than building a new one, using the same
        // column layout and null handling as the constructor variant above.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setRouteId(cursor.getLong(offset + 2));
        entity.setStartDateTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotalDurationMinutes(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTotalDistanceMeters(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVersion(cursor.getInt(offset + 6));
        entity.setStatusId(cursor.getLong(offset + 7));
        entity.setSavingJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActualRoute entity, long rowId) {
        // The SQLite row id returned by the insert becomes internalId; for example, the first
        // insert into an empty table gives 1.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActualRoute entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ActualRoute entity) {
        // A null internalId means the entity was built without an id and has not yet been given
        // one by an insert.
        return entity.getInternalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be changed through update().
        return true;
    }
    
}
