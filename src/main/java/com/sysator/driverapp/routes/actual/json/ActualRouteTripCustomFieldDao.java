/*
 * Maps ActualRouteTripCustomField objects to rows of a four-column SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the bindValues pair writes an object into an insert
 * or update statement, and readKey and readEntity rebuild objects from cursor rows. All of them
 * share one column order: 0 is the key _id, 1 the owning trip id, 2 the name and 3 the optional
 * value, matching the Properties indices. _queryActualRouteTrip_CustomFields keeps one cached
 * query that loads the fields of a given trip id.
 */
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
 * DAO for table "ACTUAL_ROUTE_TRIP_CUSTOM_FIELD".
*/
public class ActualRouteTripCustomFieldDao extends AbstractDao<ActualRouteTripCustomField, Long> {

    public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CUSTOM_FIELD";

    /**
     * Properties of entity ActualRouteTripCustomField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * Useful for 'orderAsc' for example.
     */
    public static class Properties {
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property InternalTripId = new Property(1, Long.class, "internalTripId", false, "INTERNAL_TRIP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    private Query<ActualRouteTripCustomField> actualRouteTrip_CustomFieldsQuery;

    public ActualRouteTripCustomFieldDao(DaoConfig config) {
        super(config);
    }
    
    public ActualRouteTripCustomFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same IF NOT EXISTS prefix goes on both the table and its index, so a call with true
        // on an existing schema does nothing instead of failing. INTEGER PRIMARY KEY makes _id the
        // SQLite rowid, which is why updateKeyAfterInsert can copy the insert's row id into
        // internalId.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CUSTOM_FIELD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_TRIP_ID\" INTEGER NOT NULL ," + // 1: internalTripId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"VALUE\" TEXT);"); // 3: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_CUSTOM_FIELD_INTERNAL_TRIP_ID" +
                " ON \"ACTUAL_ROUTE_TRIP_CUSTOM_FIELD\"" +
                " (\"INTERNAL_TRIP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_TRIP_CUSTOM_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCustomField customField) {
        // The statement is reused between objects, and a null internalId or value skips its bind,
        // so clearing first is what leaves those parameters NULL rather than holding the previous
        // object's value.
        stmt.clearBindings();
        
        // Parameter numbers are column positions plus one, so _id is parameter 1. A null key
        // leaves _id unbound, and SQLite assigns the next id on insert.
        Long internalId = customField.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // internalTripId and name are bound with no null check because their columns are NOT NULL.
        stmt.bindLong(2, customField.getInternalTripId());
        stmt.bindString(3, customField.getName());
 
        String value = customField.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCustomField customField) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; a
        // change to one must be made to the other.
        stmt.clearBindings();
        
        Long internalId = customField.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, customField.getInternalTripId());
        stmt.bindString(3, customField.getName());
 
        String value = customField.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this object's columns begin in the row: 0 for a plain query, and further
        // along when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActualRouteTripCustomField readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so they come back as null rather than 0;
        // internalTripId and name are read directly because their columns are NOT NULL.
        ActualRouteTripCustomField customField = new ActualRouteTripCustomField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalTripId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return customField;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActualRouteTripCustomField customField, int offset) {
        customField.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        customField.setInternalTripId(cursor.getLong(offset + 1));
        customField.setName(cursor.getString(offset + 2));
        customField.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActualRouteTripCustomField customField, long rowId) {
        // rowId is the new row's rowid, equal to _id here, so an object inserted with a null id
        // receives its key.
        customField.setInternalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActualRouteTripCustomField customField) {
        if(customField != null) {
            return customField.getInternalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ActualRouteTripCustomField customField) {
        return customField.getInternalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Internal query to resolve the "customFields" to-many relationship of ActualRouteTrip. */
    public List<ActualRouteTripCustomField> _queryActualRouteTrip_CustomFields(Long internalTripId) {
        // The lock makes sure the shared query is built only once when several threads call at the
        // same time.
        synchronized (this) {
            if (actualRouteTrip_CustomFieldsQuery == null) {
                QueryBuilder<ActualRouteTripCustomField> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual trip id is set on each call
                // below.
                queryBuilder.where(Properties.InternalTripId.eq(null));
                actualRouteTrip_CustomFieldsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // does not disturb other threads' calls.
        Query<ActualRouteTripCustomField> query = actualRouteTrip_CustomFieldsQuery.forCurrentThread();
        query.setParameter(0, internalTripId);
        return query.list();
    }

}
