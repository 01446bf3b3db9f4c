/*
 * Maps CallTemperatureData objects to and from rows of CALL_TEMPERATURE_DATA for greenDAO. The
 * bindValues methods write the entity fields into insert and update statements at positions 1 to
 * 6. The readKey and readEntity methods read them back from a cursor at offset plus the ordinals 0
 * to 5. The column order in Properties, createTable, bindValues and readEntity must therefore stay
 * the same. The internalId field is the key: hasKey and getKey read it, and updateKeyAfterInsert
 * fills it with the row id SQLite assigns.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for {@link CallTemperatureData}. Used in {@link CallTemperatureDataLocalStorageDao}.
 * Table name: CALL_TEMPERATURE_DATA
 */
public class CallTemperatureDataDao extends AbstractDao<CallTemperatureData, Long> {

    /**
     * Must match the table name written in createTable.
     */
    public static final String TABLENAME = "CALL_TEMPERATURE_DATA";

    /**
     * Properties of entity CallTemperatureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a cursor row, and the statement bind index is
         * the ordinal plus 1; InternalId, flagged as primary key, maps to _id.
         */
        public static final Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        /**
         * Queried together with UserId by loadByUserAndDeviceIds, which expects at most one row
         * for each pair.
         */
        public static final Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public static final Property FrozenTemperature = new Property(3, Double.class, "frozenTemperature", false, "FROZEN_TEMPERATURE");
        public static final Property ChilledTemperature = new Property(4, Double.class, "chilledTemperature", false, "CHILLED_TEMPERATURE");
        public static final Property RecordingTime = new Property(5, Long.class, "recordingTime", false, "RECORDING_TIME");
    }


    public CallTemperatureDataDao(DaoConfig config) {
        super(config);
    }

    public CallTemperatureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table, as upgrade step 64 creates it. DEVICE_ID is declared
     * INTEGER there, so SQLite stores a numeric device id such as "0012" as the integer 12. A
     * query by the same string still matches, because the column's affinity converts the
     * parameter the same way, but a row read back holds "12".
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on a database that already has the
        // table, so it can run on an existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_TEMPERATURE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"FROZEN_TEMPERATURE\" REAL," + // 3: frozenTemperature
                "\"CHILLED_TEMPERATURE\" REAL," + // 4: chilledTemperature
                "\"RECORDING_TIME\" INTEGER);"); // 5: recordingTime
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallTemperatureData entity) {
        // A reused statement keeps the bindings of its last use; clearing them makes every null
        // field below be stored as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long internalId = entity.getInternalId();
        if (internalId != null) {
            // A null id leaves _id unbound, so SQLite assigns a new row id.
            stmt.bindLong(1, internalId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        // A null temperature stays unbound and is stored as NULL, so a missing frozen or chilled
        // reading stays distinguishable from 0.0.
        Double frozenTemperature = entity.getFrozenTemperature();
        if (frozenTemperature != null) {
            stmt.bindDouble(4, frozenTemperature);
        }

        Double chilledTemperature = entity.getChilledTemperature();
        if (chilledTemperature != null) {
            stmt.bindDouble(5, chilledTemperature);
        }

        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(6, recordingTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallTemperatureData entity) {
        // Binds the same values as the SQLiteStatement variant above, through greenDAO's Database
        // statement type; a change to one must be made to both.
        stmt.clearBindings();

        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Double frozenTemperature = entity.getFrozenTemperature();
        if (frozenTemperature != null) {
            stmt.bindDouble(4, frozenTemperature);
        }

        Double chilledTemperature = entity.getChilledTemperature();
        if (chilledTemperature != null) {
            stmt.bindDouble(5, chilledTemperature);
        }

        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(6, recordingTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallTemperatureData readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as null, since getLong and getDouble would return 0;
        // for example, a row without FROZEN_TEMPERATURE gives a null frozenTemperature, not 0.0.
        CallTemperatureData entity = new CallTemperatureData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // frozenTemperature
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // chilledTemperature
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // recordingTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallTemperatureData entity, int offset) {
        // Overwrites every field of an existing entity in place, reading the columns in the same
        // order as the constructor call above.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFrozenTemperature(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setChilledTemperature(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setRecordingTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallTemperatureData entity, long rowId) {
        // Writing the new row id back means a later save of the same object updates this row
        // instead of inserting a second one.
        entity.setInternalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallTemperatureData entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallTemperatureData entity) {
        // A set id makes save update the row, and a null id makes it insert. For this reason
        // CallTemperatureDataService.saveTemperatures copies the stored row's id before saving.
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and save to rewrite existing rows of this entity.
        return true;
    }

}
