/*
 * Maps SmsType objects to and from the SMS_TYPE SQLite table through greenDAO. Column positions 0,
 * 1 and 2 hold internalId, id and message in Properties, createTable, the bind methods and the
 * cursor readers, so these must stay in step. An entity without an internalId gets a new
 * autoincrement row and receives the row id back after insert.
 */
package com.sysator.driverapp.service.storage.local.sms;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table {@link SmsType}.
*/
public class SmsTypeDao extends AbstractDao<SmsType, Long> {

    public static final String TABLENAME = "SMS_TYPE";

    /**
     * Properties of entity SmsType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks internalId as the primary key, stored in the _id column.
         */
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
    }


    public SmsTypeDao(DaoConfig config) {
        super(config);
    }
    
    public SmsTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMS_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"MESSAGE\" TEXT);"); // 2: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmsType entity) {
        // Clearing first means a null internalId or message that is left unbound becomes SQL NULL
        // rather than keeping a value from an earlier binding.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so internalId, id and message bind to positions 1, 2
        // and 3.
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // getId returns a Long that is unboxed here, so the entity must have a non-null id,
        // matching the NOT NULL ID column.
        stmt.bindLong(2, entity.getId());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmsType entity) {
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getId());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
    }

    @Override
    public Long getKey(SmsType entity) {
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmsType entity) {
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public SmsType readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1 and offset+2, so the entity can sit anywhere in a
        // wider row; only internalId and message are checked for NULL.
        SmsType entity = new SmsType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // message
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SmsType entity, int offset) {
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SmsType entity, long rowId) {
        // Writes the new row id into the entity, so a later update or delete targets the same row.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
