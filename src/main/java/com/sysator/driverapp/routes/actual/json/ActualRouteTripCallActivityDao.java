/*
 * Maps ActualRouteTripCallActivity objects to rows of one SQLite table and back, on top of
 * greenDAO's AbstractDao. Four places must agree on column positions: the Properties ordinals, the
 * column order in createTable, the bind indexes in both bindValues overloads, and the cursor
 * offsets in both readEntity methods. Property ordinal n is bind index n+1 and cursor column
 * offset+n. The deep-loading methods join each row to its parent call row on INTERNAL_CALL_ID,
 * read the parent's columns right after this table's 18 columns, and attach the result with
 * setCall; they and attachEntity rely on the DaoSession given to the two-argument constructor.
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
 * DAO for table "ACTUAL_ROUTE_TRIP_CALL_ACTIVITY".
 */
public class ActualRouteTripCallActivityDao extends AbstractDao<ActualRouteTripCallActivity, Long> {

    /**
     * The same table name is also written out as a literal in createTable, dropTable and
     * getSelectDeep, so a rename has to change all of them.
     */
    public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CALL_ACTIVITY";

    /**
     * Properties of entity ActualRouteTripCallActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal (column position), the Java type, the entity
         * field name, the primary-key flag and the column name; only this one is flagged as the
         * key, mapped to "_id".
         */
        public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
        /**
         * This is the link to the parent call row: the deep-select join and the to-many
         * relationship query both filter or join on this column.
         */
        public final static Property InternalCallId = new Property(1, Long.class, "internalCallId", false, "INTERNAL_CALL_ID");
        public final static Property CallActivityId = new Property(2, Long.class, "callActivityId", false, "CALL_ACTIVITY_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property ActivityTypeId = new Property(4, Long.class, "activityTypeId", false, "ACTIVITY_TYPE_ID");
        public final static Property StatusId = new Property(5, Long.class, "statusId", false, "STATUS_ID");
        public final static Property ActivityJson = new Property(6, String.class, "activityJson", false, "ACTIVITY_JSON");
        public final static Property SavingJson = new Property(7, String.class, "savingJson", false, "SAVING_JSON");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property ActualStartDateTimestamp = new Property(9, Long.class, "actualStartDateTimestamp", false, "ACTUAL_START_DATE_TIMESTAMP");
        public final static Property ActualEndDateTimestamp = new Property(10, Long.class, "actualEndDateTimestamp", false, "ACTUAL_END_DATE_TIMESTAMP");
        public final static Property Version = new Property(11, Integer.class, "version", false, "VERSION");
        public final static Property IndicatorAlgorithmId = new Property(12, Long.class, "indicatorAlgorithmId", false, "INDICATOR_ALGORITHM_ID");
        public final static Property PlannedDistanceAlgorithmId = new Property(13, Long.class, "plannedDistanceAlgorithmId", false, "PLANNED_DISTANCE_ALGORITHM_ID");
        public final static Property PlannedDurationAlgorithmId = new Property(14, Long.class, "plannedDurationAlgorithmId", false, "PLANNED_DURATION_ALGORITHM_ID");
        public final static Property PlannedTimeAlgorithmId = new Property(15, Long.class, "plannedTimeAlgorithmId", false, "PLANNED_TIME_ALGORITHM_ID");
        /**
         * The Boolean is stored as an INTEGER holding 1 or 0; bindValues and readEntity convert in
         * each direction.
         */
        public final static Property ShowWhenLateOnly = new Property(16, Boolean.class, "showWhenLateOnly", false, "SHOW_WHEN_LATE_ONLY");
        public final static Property ProcessId = new Property(17, Long.class, "processId", false, "PROCESS_ID");
    }

    /**
     * This query is built lazily once and then reused for every lookup of activities by call id;
     * only its parameter changes per call.
     */
    private Query<ActualRouteTripCallActivity> actualRouteTripCall_ActivitiesQuery;
    /**
     * This caches the deep SELECT text after the first build, since the column lists never change
     * at run time.
     */
    private String selectDeep;
    /**
     * This stays null when the one-argument constructor is used, so deep loading and attachEntity
     * need the two-argument form.
     */
    private DaoSession daoSession;

    /**
     * Builds "SELECT <T columns>,<T0 columns> FROM ... T LEFT JOIN ... T0 ON ..." so that a single
     * row carries both the activity and its call, in that column order.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // This comma separates this table's column list from the call table's column list in
            // the select.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getActualRouteTripCallDao().getAllColumns());
            builder.append(" FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY T");
            // With a LEFT JOIN an activity row is still returned when no call row matches; its T0
            // columns come back NULL, and loadCurrentDeep then leaves the call unset.
            builder.append(" LEFT JOIN ACTUAL_ROUTE_TRIP_CALL T0 ON T.\"INTERNAL_CALL_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep append "WHERE " and lets queryDeep append a
            // caller's clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * With this constructor daoSession stays null, so attachEntity hands entities a null session
     * and the deep methods cannot reach the call DAO.
     */
    public ActualRouteTripCallActivityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is kept for two uses: reaching the call DAO during deep loads and attaching
     * entities.
     */
    public ActualRouteTripCallActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the same prefix makes both the table and the index creation no-ops
        // if they already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns 1 to 5 are NOT NULL; they match the fields that bindValues binds without a null
        // check and that readEntity reads without isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," + // 1: internalCallId
                "\"CALL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 2: callActivityId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 3: sequence
                "\"ACTIVITY_TYPE_ID\" INTEGER NOT NULL ," + // 4: activityTypeId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 5: statusId
                "\"ACTIVITY_JSON\" TEXT," + // 6: activityJson
                "\"SAVING_JSON\" TEXT," + // 7: savingJson
                "\"NAME\" TEXT," + // 8: name
                "\"ACTUAL_START_DATE_TIMESTAMP\" INTEGER," + // 9: actualStartDateTimestamp
                "\"ACTUAL_END_DATE_TIMESTAMP\" INTEGER," + // 10: actualEndDateTimestamp
                "\"VERSION\" INTEGER," + // 11: version
                "\"INDICATOR_ALGORITHM_ID\" INTEGER," + // 12: indicatorAlgorithmId
                "\"PLANNED_DISTANCE_ALGORITHM_ID\" INTEGER," + // 13: plannedDistanceAlgorithmId
                "\"PLANNED_DURATION_ALGORITHM_ID\" INTEGER," + // 14: plannedDurationAlgorithmId
                "\"PLANNED_TIME_ALGORITHM_ID\" INTEGER," + // 15: plannedTimeAlgorithmId
                "\"SHOW_WHEN_LATE_ONLY\" INTEGER," + // 16: showWhenLateOnly
                "\"PROCESS_ID\" INTEGER);"); // 17: processId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_INTERNAL_CALL_ID" +
                " ON \"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY\"" +
                " (\"INTERNAL_CALL_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its INTERNAL_CALL_ID index in SQLite, so no separate
        // index drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCallActivity entity) {
        // Bindings are cleared first so that a reused statement does not carry a value from the
        // previous entity into a field that is null now. Unbound parameters are written as NULL.
        stmt.clearBindings();

        Long internalId = entity.getInternalId();
        // A null internalId leaves parameter 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT
        // column gets a new rowid, which updateKeyAfterInsert then copies into the entity.
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        // Parameters 2 to 6 are bound without null checks, matching the NOT NULL columns; each
        // index is the ordinal plus one, for example internalCallId with ordinal 1 goes to index
        // 2.
        stmt.bindLong(2, entity.getInternalCallId());
        stmt.bindLong(3, entity.getCallActivityId());
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getActivityTypeId());
        stmt.bindLong(6, entity.getStatusId());

        String activityJson = entity.getActivityJson();
        if (activityJson != null) {
            stmt.bindString(7, activityJson);
        }

        String savingJson = entity.getSavingJson();
        if (savingJson != null) {
            stmt.bindString(8, savingJson);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        Long actualStartDateTimestamp = entity.getActualStartDateTimestamp();
        if (actualStartDateTimestamp != null) {
            stmt.bindLong(10, actualStartDateTimestamp);
        }

        Long actualEndDateTimestamp = entity.getActualEndDateTimestamp();
        if (actualEndDateTimestamp != null) {
            stmt.bindLong(11, actualEndDateTimestamp);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(12, version);
        }

        Long indicatorAlgorithmId = entity.getIndicatorAlgorithmId();
        if (indicatorAlgorithmId != null) {
            stmt.bindLong(13, indicatorAlgorithmId);
        }

        Long plannedDistanceAlgorithmId = entity.getPlannedDistanceAlgorithmId();
        if (plannedDistanceAlgorithmId != null) {
            stmt.bindLong(14, plannedDistanceAlgorithmId);
        }

        Long plannedDurationAlgorithmId = entity.getPlannedDurationAlgorithmId();
        if (plannedDurationAlgorithmId != null) {
            stmt.bindLong(15, plannedDurationAlgorithmId);
        }

        Long plannedTimeAlgorithmId = entity.getPlannedTimeAlgorithmId();
        if (plannedTimeAlgorithmId != null) {
            stmt.bindLong(16, plannedTimeAlgorithmId);
        }

        Boolean showWhenLateOnly = entity.getShowWhenLateOnly();
        if (showWhenLateOnly != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(17, showWhenLateOnly ? 1L : 0L);
        }

        Long processId = entity.getProcessId();
        if (processId != null) {
            // processId has ordinal 17, so it takes the last parameter, 18.
            stmt.bindLong(18, processId);
        }
    }

    /**
     * This overload must bind the same indexes as the DatabaseStatement version above, so any
     * column change must be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCallActivity entity) {
        stmt.clearBindings();

        Long internalId = entity.getInternalId();
        if (internalId != null) {
            stmt.bindLong(1, internalId);
        }
        stmt.bindLong(2, entity.getInternalCallId());
        stmt.bindLong(3, entity.getCallActivityId());
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getActivityTypeId());
        stmt.bindLong(6, entity.getStatusId());

        String activityJson = entity.getActivityJson();
        if (activityJson != null) {
            stmt.bindString(7, activityJson);
        }

        String savingJson = entity.getSavingJson();
        if (savingJson != null) {
            stmt.bindString(8, savingJson);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        Long actualStartDateTimestamp = entity.getActualStartDateTimestamp();
        if (actualStartDateTimestamp != null) {
            stmt.bindLong(10, actualStartDateTimestamp);
        }

        Long actualEndDateTimestamp = entity.getActualEndDateTimestamp();
        if (actualEndDateTimestamp != null) {
            stmt.bindLong(11, actualEndDateTimestamp);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(12, version);
        }

        Long indicatorAlgorithmId = entity.getIndicatorAlgorithmId();
        if (indicatorAlgorithmId != null) {
            stmt.bindLong(13, indicatorAlgorithmId);
        }

        Long plannedDistanceAlgorithmId = entity.getPlannedDistanceAlgorithmId();
        if (plannedDistanceAlgorithmId != null) {
            stmt.bindLong(14, plannedDistanceAlgorithmId);
        }

        Long plannedDurationAlgorithmId = entity.getPlannedDurationAlgorithmId();
        if (plannedDurationAlgorithmId != null) {
            stmt.bindLong(15, plannedDurationAlgorithmId);
        }

        Long plannedTimeAlgorithmId = entity.getPlannedTimeAlgorithmId();
        if (plannedTimeAlgorithmId != null) {
            stmt.bindLong(16, plannedTimeAlgorithmId);
        }

        Boolean showWhenLateOnly = entity.getShowWhenLateOnly();
        if (showWhenLateOnly != null) {
            stmt.bindLong(17, showWhenLateOnly ? 1L : 0L);
        }

        Long processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindLong(18, processId);
        }
    }

    @Override
    protected final void attachEntity(ActualRouteTripCallActivity entity) {
        // The base class registers the entity first; then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block at offset; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActualRouteTripCallActivity readEntity(Cursor cursor, int offset) {
        // The offset lets the same reader work on a joined row. A plain load passes 0, and the
        // deep load also uses 0 for this table, then reads the call's columns starting at offset
        // 18.
        ActualRouteTripCallActivity entity = new ActualRouteTripCallActivity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
                cursor.getLong(offset + 1), // internalCallId
                cursor.getLong(offset + 2), // callActivityId
                cursor.getInt(offset + 3), // sequence
                cursor.getLong(offset + 4), // activityTypeId
                cursor.getLong(offset + 5), // statusId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activityJson
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // savingJson
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // actualStartDateTimestamp
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // actualEndDateTimestamp
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // version
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // indicatorAlgorithmId
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // plannedDistanceAlgorithmId
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // plannedDurationAlgorithmId
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // plannedTimeAlgorithmId
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // showWhenLateOnly
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // processId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActualRouteTripCallActivity entity, int offset) {
        // This refresh variant overwrites an existing instance field by field, using the same
        // offsets and null handling as the constructor-based reader above.
        entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternalCallId(cursor.getLong(offset + 1));
        entity.setCallActivityId(cursor.getLong(offset + 2));
        entity.setSequence(cursor.getInt(offset + 3));
        entity.setActivityTypeId(cursor.getLong(offset + 4));
        entity.setStatusId(cursor.getLong(offset + 5));
        entity.setActivityJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSavingJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActualStartDateTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setActualEndDateTimestamp(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setVersion(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIndicatorAlgorithmId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPlannedDistanceAlgorithmId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPlannedDurationAlgorithmId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPlannedTimeAlgorithmId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        // The column is read as a short and compared to zero, the reverse of the 1/0 binding.
        entity.setShowWhenLateOnly(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setProcessId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(ActualRouteTripCallActivity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's rowid is the column's value, so the new row's
        // rowid becomes internalId.
        entity.setInternalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActualRouteTripCallActivity entity) {
        // This accepts a null entity and returns a null key; hasKey below does no such check and
        // expects a non-null entity.
        if (entity != null) {
            return entity.getInternalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActualRouteTripCallActivity entity) {
        // This is true once an id is present, whether the caller set it or updateKeyAfterInsert
        // wrote it back.
        return entity.getInternalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "actualRouteTripCall_Activities" to-many relationship of ActualRouteTripCall.
     */
    public List<ActualRouteTripCallActivity> _queryActualRouteTripCall_Activities(Long internalCallId) {
        // The lock ensures that only one shared Query is built and stored even if several threads
        // make the first call at once.
        synchronized (this) {
            if (actualRouteTripCall_ActivitiesQuery == null) {
                QueryBuilder<ActualRouteTripCallActivity> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter replaces on each
                // call.
                queryBuilder.where(Properties.InternalCallId.eq(null));
                actualRouteTripCall_ActivitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not affect other threads using the shared query.
        Query<ActualRouteTripCallActivity> query = actualRouteTripCall_ActivitiesQuery.forCurrentThread();
        query.setParameter(0, internalCallId);
        return query.list();
    }

    /**
     * Loads all entities from cursor with their (1-to-1) relations resolved.
     */
    public List<ActualRouteTripCallActivity> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count; an empty cursor fails moveToFirst and
        // returns the empty list without touching the identity scope.
        int count = cursor.getCount();
        List<ActualRouteTripCallActivity> list = new ArrayList<ActualRouteTripCallActivity>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once around the whole loop, which is why
            // loadCurrentDeep is called with lock=false. reserveRoom prepares the scope for count
            // entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * The cursor is closed even if loading fails, so callers must not use it afterwards.
     */
    protected List<ActualRouteTripCallActivity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads a row from the current position in cursor and returns the entity with all (1-to-1) relations resolved.
     */
    protected ActualRouteTripCallActivity loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at cursor index 0 in the deep select, and the lock flag is
        // passed on to the base loader.
        ActualRouteTripCallActivity entity = loadCurrent(cursor, 0, lock);
        // The call table's columns follow this table's 18 columns, so with 18 columns the call is
        // read from index 18 onward.
        int offset = getAllColumns().length;

        ActualRouteTripCall call = loadCurrentOther(daoSession.getActualRouteTripCallDao(), cursor, offset);
        // The call is set only when one was read, so a row with no matching call keeps whatever
        // call the entity already had.
        if (call != null) {
            entity.setCall(call);
        }

        return entity;
    }

    /**
     * Loads the entity with the given key and its (1-to-1) relations resolved.
     */
    public ActualRouteTripCallActivity loadDeep(Long key) {
        // This checks that the entity has exactly one primary-key column, which "_id" satisfies
        // here.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends the key-column equality with a "?" placeholder on alias T, filled from
        // keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[1];
        // The key is passed as a string selection argument to fill that placeholder.
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock=true here because no outer loop holds the identity-scope lock, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Queries entities with the given where clause and resolves their (1-to-1) relations.
     */
    public List<ActualRouteTripCallActivity> queryDeep(String where, String... selectionArg) {
        // The where text is appended to the select without any change, so it must begin with its
        // own keyword and use the T and T0 aliases, for example "WHERE T.\"STATUS_ID\"=?" with one
        // selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
