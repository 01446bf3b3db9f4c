package com.sysator.driverapp.routes.actual.json;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD".
*/
public class ActualRouteTripCallCustomFieldDao extends AbstractDao<ActualRouteTripCallCustomField, Long> {

    /**
     * Property ordinals 0-3 equal the cursor offsets used in readEntity and are one less than the
     * bind indexes in bindValues; all three must change together.
     */
    public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD";

    /**
     * Properties of entity ActualRouteTripCallCustomField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property InternalCallId = new Property(1, Long.class, "internalCallId", false, "INTERNAL_CALL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    private Query<ActualRouteTripCallCustomField> actualRouteTripCall_CustomFieldsQuery;

    public ActualRouteTripCallCustomFieldDao(DaoConfig config) {
        super(config);
    }
    
    public ActualRouteTripCallCustomFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // All three data columns are NOT NULL, as the entity marks them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CALL_CUSTOM_FIELD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," + // 1: internalCallId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"VALUE\" TEXT NOT NULL );"); // 3: value
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCallCustomField customField) {
        // Statements are reused between rows, so clearing first makes a skipped id bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        
        // A null id leaves "_id" NULL, so SQLite assigns the next AUTOINCREMENT row id;
        // updateKeyAfterInsert then writes it back to the entity.
        Long internalId = customField.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // NOT NULL columns are bound without checks: a null call id throws on unboxing, and
        // bindString rejects a null name or value.
        stmt.bindLong(2, customField.getInternalCallId());
        stmt.bindString(3, customField.getName());
        stmt.bindString(4, customField.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCallCustomField customField) {
        stmt.clearBindings();
        
        Long internalId = customField.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, customField.getInternalCallId());
        stmt.bindString(3, customField.getName());
        stmt.bindString(4, customField.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActualRouteTripCallCustomField readEntity(Cursor cursor, int offset) {
        // Only the key can be NULL; the other columns are read without isNull checks.
        ActualRouteTripCallCustomField customField = new ActualRouteTripCallCustomField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalCallId
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3) // value
        );
        return customField;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActualRouteTripCallCustomField customField, int offset) {
        customField.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        customField.setInternalCallId(cursor.getLong(offset + 1));
        customField.setName(cursor.getString(offset + 2));
        customField.setValue(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActualRouteTripCallCustomField customField, long rowId) {
        customField.setInternalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActualRouteTripCallCustomField customField) {
        if(customField != null) {
            return customField.getInternalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ActualRouteTripCallCustomField customField) {
        return customField.getInternalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Internal query to resolve the "customFields" to-many relationship of ActualRouteTripCall. */
    public List<ActualRouteTripCallCustomField> _queryActualRouteTripCall_CustomFields(Long internalCallId) {
        // Built once under the lock; forCurrentThread gives each thread its own copy for the
        // parameter.
        synchronized (this) {
            if (actualRouteTripCall_CustomFieldsQuery == null) {
                QueryBuilder<ActualRouteTripCallCustomField> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.InternalCallId.eq(null));
                actualRouteTripCall_CustomFieldsQuery = queryBuilder.build();
            }
        }
        Query<ActualRouteTripCallCustomField> query = actualRouteTripCall_CustomFieldsQuery.forCurrentThread();
        query.setParameter(0, internalCallId);
        return query.list();
    }

}
