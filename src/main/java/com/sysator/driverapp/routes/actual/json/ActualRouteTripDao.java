/*
 * Maps ActualRouteTrip objects to rows of a ten-column SQLite table through greenDAO, and adds
 * joined reads that also fill each trip's ActualRoute. Writes go through the bindValues pair and
 * plain reads through readEntity, all sharing one column order from _id at 0 to STATUS_ID at 9.
 * The deep reads run a single SELECT that lists trip columns under alias T, then route columns
 * under alias T0, and split each row at the trip column count. Attached entities receive the
 * DaoSession passed to the second constructor, and the deep reads also need that session to reach
 * the route DAO.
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
 * DAO for table "ACTUAL_ROUTE_TRIP".
*/
public class ActualRouteTripDao extends AbstractDao<ActualRouteTrip, Long> {

    public static final String TABLENAME = "ACTUAL_ROUTE_TRIP";

    /**
     * Properties of entity ActualRouteTrip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * Useful for 'orderAsc' for example.
     */
    public static class Properties {
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        public final static Property InternalRouteId = new Property(1, Long.class, "internalRouteId", false, "INTERNAL_ROUTE_ID");
        public final static Property TripId = new Property(2, Long.class, "tripId", false, "TRIP_ID");
        public final static Property Truck = new Property(3, String.class, "truck", false, "TRUCK");
        public final static Property Trailer = new Property(4, String.class, "trailer", false, "TRAILER");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property CreatedFromPool = new Property(6, Boolean.class, "createdFromPool", false, "CREATED_FROM_POOL");
        public final static Property TripStartDateTimestamp = new Property(7, Long.class, "tripStartDateTimestamp", false, "TRIP_START_DATE_TIMESTAMP");
        public final static Property Version = new Property(8, Integer.class, "version", false, "VERSION");
        public final static Property StatusId = new Property(9, Long.class, "statusId", false, "STATUS_ID");
    }

    /**
     * Set only by the two-argument constructor and stays null with the one-argument one, yet
     * attachEntity, getSelectDeep and loadCurrentDeep all use it.
     */
    private DaoSession daoSession;

    private Query<ActualRouteTrip> actualRoute_TripsQuery;

    /**
     * Cached SELECT text for the deep reads, built on first use by getSelectDeep.
     */
    private String selectDeep;

    public ActualRouteTripDao(DaoConfig config) {
        super(config);
    }
    
    public ActualRouteTripDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Route id, trip id, version and status id are NOT NULL; the other columns accept NULL and
        // are bound only when set. CREATED_FROM_POOL is an INTEGER holding 1 or 0. The index on
        // INTERNAL_ROUTE_ID serves lookups of the trips of one route, as in
        // _queryActualRoute_Trips.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_ROUTE_ID\" INTEGER NOT NULL ," + // 1: internalRouteId
                "\"TRIP_ID\" INTEGER NOT NULL ," + // 2: tripId
                "\"TRUCK\" TEXT," + // 3: truck
                "\"TRAILER\" TEXT," + // 4: trailer
                "\"NAME\" TEXT," + // 5: name
                "\"CREATED_FROM_POOL\" INTEGER," + // 6: createdFromPool
                "\"TRIP_START_DATE_TIMESTAMP\" INTEGER," + // 7: tripStartDateTimestamp
                "\"VERSION\" INTEGER NOT NULL ," + // 8: version
                "\"STATUS_ID\" INTEGER NOT NULL );"); // 9: statusId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_INTERNAL_ROUTE_ID" +
                " ON \"ACTUAL_ROUTE_TRIP\"" +
                " (\"INTERNAL_ROUTE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_TRIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRouteTrip entity) {
        // The statement is reused, and each null optional field below skips its bind, so clearing
        // first is what leaves those parameters NULL rather than holding the previous trip's
        // value.
        stmt.clearBindings();
        
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // Parameter numbers are column positions plus one; the NOT NULL fields are bound without
        // null checks.
        stmt.bindLong(2, entity.getInternalRouteId());
        stmt.bindLong(3, entity.getTripId());
 
        String truck = entity.getTruck();
        if (truck != null) {
            stmt.bindString(4, truck);
        }
 
        String trailer = entity.getTrailer();
        if (trailer != null) {
            stmt.bindString(5, trailer);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Boolean createdFromPool = entity.getCreatedFromPool();
        if (createdFromPool != null) {
            // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(7, createdFromPool ? 1L: 0L);
        }
 
        Long tripStartDateTimestamp = entity.getTripStartDateTimestamp();
        if (tripStartDateTimestamp != null) {
            stmt.bindLong(8, tripStartDateTimestamp);
        }
        stmt.bindLong(9, entity.getVersion());
        stmt.bindLong(10, entity.getStatusId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRouteTrip entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; both must
        // stay in step.
        stmt.clearBindings();
        
        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getInternalRouteId());
        stmt.bindLong(3, entity.getTripId());
 
        String truck = entity.getTruck();
        if (truck != null) {
            stmt.bindString(4, truck);
        }
 
        String trailer = entity.getTrailer();
        if (trailer != null) {
            stmt.bindString(5, trailer);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Boolean createdFromPool = entity.getCreatedFromPool();
        if (createdFromPool != null) {
            stmt.bindLong(7, createdFromPool ? 1L: 0L);
        }
 
        Long tripStartDateTimestamp = entity.getTripStartDateTimestamp();
        if (tripStartDateTimestamp != null) {
            stmt.bindLong(8, tripStartDateTimestamp);
        }
        stmt.bindLong(9, entity.getVersion());
        stmt.bindLong(10, entity.getStatusId());
    }

    @Override
    protected final void attachEntity(ActualRouteTrip entity) {
        // The base attachment runs first; handing over the session is the only extra step this DAO
        // adds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActualRouteTrip readEntity(Cursor cursor, int offset) {
        // For example, at offset 0 a stored CREATED_FROM_POOL of 1 reads back as true, 0 as false
        // and NULL as null. NOT NULL columns skip the isNull test.
        ActualRouteTrip entity = new ActualRouteTrip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
            cursor.getLong(offset + 1), // internalRouteId
            cursor.getLong(offset + 2), // tripId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // truck
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // trailer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // createdFromPool
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // tripStartDateTimestamp
            cursor.getInt(offset + 8), // version
            cursor.getLong(offset + 9) // statusId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActualRouteTrip entity, int offset) {
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternalRouteId(cursor.getLong(offset + 1));
        entity.setTripId(cursor.getLong(offset + 2));
        entity.setTruck(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrailer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedFromPool(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTripStartDateTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVersion(cursor.getInt(offset + 8));
        entity.setStatusId(cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActualRouteTrip entity, long rowId) {
        // The insert's row id equals _id, an INTEGER PRIMARY KEY, so it becomes the trip's
        // internalId.
        entity.setInternalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActualRouteTrip entity) {
        if(entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ActualRouteTrip entity) {
        return entity.getInternalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The LEFT JOIN keeps trips whose route row is missing, with NULL route columns. The trailing
     * space lets callers append WHERE or another clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getActualRouteDao().getAllColumns());
            builder.append(" FROM ACTUAL_ROUTE_TRIP T");
            builder.append(" LEFT JOIN ACTUAL_ROUTE T0 ON T.\"INTERNAL_ROUTE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ActualRouteTrip loadCurrentDeep(Cursor cursor, boolean lock) {
        // The trip is read from the first columns, and lock is passed through unchanged to the
        // base load.
        ActualRouteTrip entity = loadCurrent(cursor, 0, lock);
        // Route columns start right after the trip's; with ten trip columns, the route is read
        // from index 10 onward.
        int offset = getAllColumns().length;

        ActualRoute route = loadCurrentOther(daoSession.getActualRouteDao(), cursor, offset);
        // A null route leaves the trip's route as it was instead of setting it to null.
        if (route != null) {
            entity.setRoute(route);
        }

        return entity;    
    }

    public ActualRouteTrip loadDeep(Long key) {
        // Fails unless the table has a single primary key column, since the key is matched against
        // getPkColumns below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // The key is compared on alias T, so it matches the trip's _id and not the joined route's
        // _id.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument; key 42 is sent as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null and more than one row throws IllegalStateException with the
            // count. A single row is loaded with lock true, since no batch lock is held here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released after the return and after the throw
            // alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ActualRouteTrip objects. */
    public List<ActualRouteTrip> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ActualRouteTrip> list = new ArrayList<ActualRouteTrip>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count rows, so
            // each row is loaded with lock false, and the finally unlocks it even if a row fails.
            // An empty cursor skips all of this and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ActualRouteTrip> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor after reading, whether reading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ActualRouteTrip> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT, so it must begin with its own keyword and
        // name columns by alias, e.g. "WHERE T.TRIP_ID=?" with the argument "7".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /** Internal query to resolve the "trips" to-many relationship of ActualRoute. */
    public List<ActualRouteTrip> _queryActualRoute_Trips(Long internalRouteId) {
        // Builds the shared query once under the lock; eq(null) only reserves parameter 0 for the
        // route id.
        synchronized (this) {
            if (actualRoute_TripsQuery == null) {
                QueryBuilder<ActualRouteTrip> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.InternalRouteId.eq(null));
                actualRoute_TripsQuery = queryBuilder.build();
            }
        }
        // Each thread uses its own copy, so setting the route id here does not affect other
        // callers.
        Query<ActualRouteTrip> query = actualRoute_TripsQuery.forCurrentThread();
        query.setParameter(0, internalRouteId);
        return query.list();
    }

}
