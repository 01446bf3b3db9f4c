/*
 * Maps CallEventRegistration objects to rows of the CALL_EVENT_REGISTRATION SQLite table for
 * greenDAO. Column positions are fixed by the Properties ordinals 0 to 5. The same order is used
 * to create the table, to bind statement parameters (1-based) and to read cursor columns (0-based,
 * from an offset). The _id column is the key: after an insert the row id is copied into
 * internalId, and whether that field is null decides if an entity counts as keyed. The Boolean
 * flag is stored as an INTEGER of 1 or 0.
 */
package com.sysator.driverapp.routes.event;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for {@link CallEventRegistration}. Used in {@link CallEventRegistrationLocalStorageDao}.
 * Table name: CALL_EVENT_REGISTRATION
 */
public class CallEventRegistrationDao extends AbstractDao<CallEventRegistration, Long> {

    /**
     * The same table name is also written literally in createTable and dropTable, so all three
     * must stay in step.
     */
    public static final String TABLENAME = "CALL_EVENT_REGISTRATION";

    /**
     * Properties of entity CallEventRegistration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the bind index minus one and the cursor column position
         * relative to the offset.
         */
        public static final Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public static final Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public static final Property CallId = new Property(3, Long.class, "callId", false, "CALL_ID");
        public static final Property AutoFillTemperatures = new Property(4, Boolean.class, "autoFillTemperatures", false, "AUTO_FILL_TEMPERATURES");
        public static final Property TypeId = new Property(5, Long.class, "typeId", false, "TYPE_ID");
    }


    public CallEventRegistrationDao(DaoConfig config) {
        super(config);
    }

    public CallEventRegistrationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing on an existing table and leaves its columns
        // as they are.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign a new, ever-increasing id when the key is bound
        // as NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_EVENT_REGISTRATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"CALL_ID\" INTEGER," + // 3: callId
                "\"AUTO_FILL_TEMPERATURES\" INTEGER," + // 4: autoFillTemperatures
                "\"TYPE_ID\" INTEGER);"); // 5: typeId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_EVENT_REGISTRATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallEventRegistration entity) {
        // Clearing first means any parameter skipped below for a null field is bound as SQL NULL.
        // Without it, the value left from an earlier use of the statement would remain.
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

        Long callId = entity.getCallId();
        if (callId != null) {
            stmt.bindLong(4, callId);
        }

        Boolean autoFillTemperatures = entity.getAutoFillTemperatures();
        if (autoFillTemperatures != null) {
            // Writes true as 1 and false as 0; a null flag leaves the column NULL.
            stmt.bindLong(5, autoFillTemperatures ? 1L : 0L);
        }

        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(6, typeId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallEventRegistration entity) {
        // Same binding as the SQLiteStatement overload, but for greenDAO's Database statement
        // wrapper; both overloads must be changed together.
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

        Long callId = entity.getCallId();
        if (callId != null) {
            stmt.bindLong(4, callId);
        }

        Boolean autoFillTemperatures = entity.getAutoFillTemperatures();
        if (autoFillTemperatures != null) {
            stmt.bindLong(5, autoFillTemperatures ? 1L : 0L);
        }

        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(6, typeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallEventRegistration readEntity(Cursor cursor, int offset) {
        // Each column is read only when it is non-null, so SQL NULL maps back to a null wrapper.
        // For autoFillTemperatures, any non-zero stored value reads as true: 1 gives true and 0
        // gives false.
        CallEventRegistration entity = new CallEventRegistration(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // callId
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // autoFillTemperatures
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // typeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallEventRegistration entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path above.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCallId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAutoFillTemperatures(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallEventRegistration entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so that later updates address its row.
        // The returned value is used as the key.
        entity.setInternalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallEventRegistration entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallEventRegistration entity) {
        // Unlike getKey, this dereferences the entity, so its argument must be non-null.
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these entities.
        return true;
    }

}
