/*
 * Maps CallActivitySignature rows to and from CALL_ACTIVITY_SIGNATURE through greenDAO's
 * AbstractDao hooks, and creates that table with an index on INTERNAL_ACTIVITY_ID. bindValues
 * writes an entity into 1-based statement slots, readEntity reads the same columns back from a
 * cursor offset, and updateKeyAfterInsert stores the generated row id in internalId. attachEntity
 * passes this DAO's session to each entity it attaches, so that the entity's getActivity can load
 * its ActualRouteTripCallActivity. The column order in createTable, the Properties ordinals, the
 * bind slots and the cursor offsets must all stay aligned.
 */
package com.sysator.driverapp.service.storage.local.signature;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of CallActivitySignature to table CALL_ACTIVITY_SIGNATURE, keyed by the Long
 * internalId. The columns are those LocalStorageDaoManager's upgrade step 48 creates.
 */
public class CallActivitySignatureDao extends AbstractDao<CallActivitySignature, Long> {

    /**
     * Must match the table name spelled out in createTable's SQL.
     */
    public static final String TABLENAME = "CALL_ACTIVITY_SIGNATURE";

    /**
     * Properties of entity CallActivitySignature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        /**
         * Not the primary key. This is the foreign key that getActivity on the entity loads by,
         * and the column the index covers.
         */
        public final static Property InternalActivityId = new Property(1, Long.class, "internalActivityId", false, "INTERNAL_ACTIVITY_ID");
        public final static Property Filename = new Property(2, String.class, "filename", false, "FILENAME");
        public final static Property ActivitySignatureId = new Property(3, Long.class, "activitySignatureId", false, "ACTIVITY_SIGNATURE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property TakenTimestamp = new Property(5, Long.class, "takenTimestamp", false, "TAKEN_TIMESTAMP");
    }

    /**
     * Set only by the two-argument constructor. attachEntity hands it to loaded entities so that
     * getActivity can resolve.
     */
    private DaoSession daoSession;

    /**
     * With this constructor the session field stays null, so attached entities get a null session,
     * and their getActivity throws DaoException.
     */
    public CallActivitySignatureDao(DaoConfig config) {
        super(config);
    }
    
    public CallActivitySignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and the index statements become no-ops when the
        // objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_ACTIVITY_SIGNATURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: internalActivityId
                "\"FILENAME\" TEXT NOT NULL ," + // 2: filename
                "\"ACTIVITY_SIGNATURE_ID\" INTEGER," + // 3: activitySignatureId
                "\"NAME\" TEXT," + // 4: name
                "\"TAKEN_TIMESTAMP\" INTEGER);"); // 5: takenTimestamp
        // Supports the lookups by activity ID in CallActivitySignatureLocalStorageDao.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CALL_ACTIVITY_SIGNATURE_INTERNAL_ACTIVITY_ID ON \"CALL_ACTIVITY_SIGNATURE\"" +
                " (\"INTERNAL_ACTIVITY_ID\" ASC);");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallActivitySignature entity) {
        // Clearing first matters because the statement is reused and nullable fields are skipped
        // when null. Without it, a skipped slot would keep the previous entity's value.
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // This is auto-unboxed, so a null internalActivityId throws NullPointerException, in line
        // with the NOT NULL column.
        stmt.bindLong(2, entity.getInternalActivityId());
        // bindString with a null filename throws IllegalArgumentException, so filename must be set
        // before any insert or update.
        stmt.bindString(3, entity.getFilename());
 
        // Stays unbound, and so NULL, until the upload fills activitySignatureId.
        Long activitySignatureId = entity.getActivitySignatureId();
        if (activitySignatureId != null) {
            stmt.bindLong(4, activitySignatureId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Long takenTimestamp = entity.getTakenTimestamp();
        if (takenTimestamp != null) {
            // Slot 6 is the last column, TAKEN_TIMESTAMP, which has ordinal 5.
            stmt.bindLong(6, takenTimestamp);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallActivitySignature entity) {
        // Binds the same slots as the SQLiteStatement overload, through greenDAO's Database
        // wrapper. Both overloads must change together.
        stmt.clearBindings();
 
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // As in the other overload, slots 2 and 3 need a non-null activity id and filename.
        stmt.bindLong(2, entity.getInternalActivityId());
        stmt.bindString(3, entity.getFilename());
 
        Long activitySignatureId = entity.getActivitySignatureId();
        if (activitySignatureId != null) {
            stmt.bindLong(4, activitySignatureId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Long takenTimestamp = entity.getTakenTimestamp();
        if (takenTimestamp != null) {
            stmt.bindLong(6, takenTimestamp);
        }
    }

    @Override
    protected final void attachEntity(CallActivitySignature entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that getActivity can load the activity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final Long updateKeyAfterInsert(CallActivitySignature entity, long rowId) {
        // Writing the row id back lets a later update of this object, for example one that sets
        // activitySignatureId, reach the inserted row.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallActivitySignature entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallActivitySignature entity) {
        // Dereferences the entity, so a null argument throws. A false result marks a signature
        // that has not been inserted yet.
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows in-place updates by key, which later changes such as setting
        // activitySignatureId rely on.
        return true;
    }
    
    @Override
    public CallActivitySignature readEntity(Cursor cursor, int offset) {
        // Column offset + k holds ordinal k. internalActivityId and filename are read without null
        // checks, which relies on their NOT NULL constraints.
        CallActivitySignature entity = new CallActivitySignature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalActivityId
            cursor.getString(offset + 2), // filename
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // activitySignatureId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // takenTimestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallActivitySignature entity, int offset) {
        // Fills an existing object in the same column order as the constructor variant, so both
        // must stay aligned.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternalActivityId(cursor.getLong(offset + 1));
        entity.setFilename(cursor.getString(offset + 2));
        entity.setActivitySignatureId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTakenTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at ordinal 0 from the offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
