/*
 * Maps CallActivityPicture to the CALL_ACTIVITY_PICTURE SQLite table through greenDAO. The
 * Properties ordinals, the createTable column list, bindValues and readEntity must all keep the
 * same six-column order: statements bind by 1-based position, and cursors are read at offset plus
 * a 0-based ordinal. On insert and update greenDAO fills statements through bindValues, and after
 * an insert it calls updateKeyAfterInsert to hand the generated row ID to the entity. When loading
 * rows it calls readEntity and readKey. getKey and hasKey let greenDAO's save choose between
 * insert and update.
 */
package com.sysator.driverapp.service.storage.local.picture;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CallActivityPictureDao extends AbstractDao<CallActivityPicture, Long> {

    public static final String TABLENAME = "CALL_ACTIVITY_PICTURE";

    /**
     * Properties of entity CallActivityPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by bindValues and readEntity.
         * Only InternalId is marked as the primary key, and it is stored in the _id column.
         */
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property InternalActivityId = new Property(1, Long.class, "internalActivityId", false, "INTERNAL_ACTIVITY_ID");
        public final static Property Filename = new Property(2, String.class, "filename", false, "FILENAME");
        public final static Property ActivityPictureId = new Property(3, Long.class, "activityPictureId", false, "ACTIVITY_PICTURE_ID");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property TakenTimestamp = new Property(5, Long.class, "takenTimestamp", false, "TAKEN_TIMESTAMP");
    }


    public CallActivityPictureDao(DaoConfig config) {
        super(config);
    }
    
    public CallActivityPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and its index get IF NOT EXISTS, so running this on
        // an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTERNAL_ACTIVITY_ID and FILENAME are NOT NULL, so every stored picture must have an
        // activity link and a filename.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_ACTIVITY_PICTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: internalActivityId
                "\"FILENAME\" TEXT NOT NULL ," + // 2: filename
                "\"ACTIVITY_PICTURE_ID\" INTEGER," + // 3: activityPictureId
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"TAKEN_TIMESTAMP\" INTEGER);"); // 5: takenTimestamp
        // Index on the activity link, the column that picture lookups filter on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CALL_ACTIVITY_PICTURE_INTERNAL_ACTIVITY_ID ON \"CALL_ACTIVITY_PICTURE\"" +
                " (\"INTERNAL_ACTIVITY_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_ACTIVITY_PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallActivityPicture entity) {
        // The statement is reused across entities. Clearing it first means any column skipped
        // below for a null value is bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            // A null internalId leaves _id unbound, so AUTOINCREMENT assigns the next row ID on
            // insert.
            stmt.bindLong(1, internalId);
        }
        // The getter returns Long and is unboxed here with no null check, so a null
        // internalActivityId throws NullPointerException before the database is reached.
        stmt.bindLong(2, entity.getInternalActivityId());
        // Bound with no null check, matching the NOT NULL FILENAME column.
        stmt.bindString(3, entity.getFilename());
 
        Long activityPictureId = entity.getActivityPictureId();
        if (activityPictureId != null) {
            stmt.bindLong(4, activityPictureId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Long takenTimestamp = entity.getTakenTimestamp();
        if (takenTimestamp != null) {
            stmt.bindLong(6, takenTimestamp);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallActivityPicture entity) {
        // Binds the same values in the same positions as the SQLiteStatement overload, through
        // greenDAO's database-independent statement type, so the two overloads must change
        // together.
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getInternalActivityId());
        stmt.bindString(3, entity.getFilename());
 
        Long activityPictureId = entity.getActivityPictureId();
        if (activityPictureId != null) {
            stmt.bindLong(4, activityPictureId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Long takenTimestamp = entity.getTakenTimestamp();
        if (takenTimestamp != null) {
            stmt.bindLong(6, takenTimestamp);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(CallActivityPicture entity, long rowId) {
        // Writes the generated row ID into the entity, so a later save of the same object updates
        // its row instead of inserting a second one.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallActivityPicture entity) {
        // Returns null for a null entity, whereas hasKey reads the entity directly.
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallActivityPicture entity) {
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CallActivityPicture readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 the filename comes from
        // cursor column 5. Nullable columns are tested with isNull first because getLong and
        // getString cannot report NULL themselves.
        CallActivityPicture entity = new CallActivityPicture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalActivityId
            cursor.getString(offset + 2), // filename
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // activityPictureId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // takenTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallActivityPicture entity, int offset) {
        // Performs the same reads as the overload above but writes into an existing entity; the
        // two must stay in step.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternalActivityId(cursor.getLong(offset + 1));
        entity.setFilename(cursor.getString(offset + 2));
        entity.setActivityPictureId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTakenTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, which matches the null test in hasKey.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
