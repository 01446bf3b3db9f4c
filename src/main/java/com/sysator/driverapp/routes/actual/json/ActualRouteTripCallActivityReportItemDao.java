/*
 * Maps ActualRouteTripCallActivityReportItem entities to and from a nine-column SQLite table and
 * back. The bindValues methods write an entity's fields into insert and update statements. The
 * readEntity methods rebuild entities from cursor rows starting at a column offset. The
 * deep-loading methods join the parent call-activity table so that each loaded item already holds
 * its callActivity. attachEntity gives each entity the session it needs for its lazy relation
 * getter and its delete, refresh and update calls.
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
 * DAO for table "ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM".
 */
public class ActualRouteTripCallActivityReportItemDao extends AbstractDao<ActualRouteTripCallActivityReportItem, Long> {

	public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM";

	/**
	 * Properties of entity ActualRouteTripCallActivityReportItem.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Property ordinals are the 0-based column order used by createTable and by the cursor
		 * offsets in readEntity, and statement bind positions are ordinal plus one. Reordering one
		 * of these means changing all of them.
		 */
		public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
		public final static Property CallActivityReportItemId = new Property(1, Long.class, "callActivityReportItemId", false, "CALL_ACTIVITY_REPORT_ITEM_ID");
		public final static Property CallActivityId = new Property(2, Long.class, "callActivityId", false, "CALL_ACTIVITY_ID");
		public final static Property InternalCallActivityId = new Property(3, Long.class, "internalCallActivityId", false, "INTERNAL_CALL_ACTIVITY_ID");
        public final static Property ReportItemTypeId = new Property(4, Long.class, "reportItemTypeId", false, "REPORT_ITEM_TYPE_ID");
        public final static Property ReportItemCallId = new Property(5, Long.class, "reportItemCallId", false, "REPORT_ITEM_CALL_ID");
        public final static Property ReportItemCallActivityId = new Property(6, Long.class, "reportItemCallActivityId", false, "REPORT_ITEM_CALL_ACTIVITY_ID");
        public final static Property ReportItemActivityActionId = new Property(7, Long.class, "reportItemActivityActionId", false, "REPORT_ITEM_ACTIVITY_ACTION_ID");
		public final static Property Sequence = new Property(8, Integer.class, "sequence", false, "SEQUENCE");
	}

	/**
	 * Compiled once, lazily, inside _queryActualRouteTripCallActivity_ReportItems, then reused for
	 * every call.
	 */
	private Query<ActualRouteTripCallActivityReportItem> actualRouteTripCallActivity_ReportItemsQuery;
	private String selectDeep;

	/**
	 * Built on first use and cached. It selects this table's columns under alias T, followed by
	 * the call-activity columns under alias T0. The LEFT JOIN keeps items whose parent row is
	 * missing, with NULLs in the T0 columns. The trailing space lets callers append a WHERE clause
	 * directly.
	 */
	protected String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T0", daoSession.getActualRouteTripCallActivityDao().getAllColumns());
			builder.append(" FROM ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM T");
			builder.append(" LEFT JOIN ACTUAL_ROUTE_TRIP_CALL_ACTIVITY T0 ON T.\"INTERNAL_CALL_ACTIVITY_ID\"=T0.\"_id\"");
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}

	/** Used to resolve relations */
	private DaoSession daoSession;

	/**
	 * This constructor leaves daoSession null, but getSelectDeep, loadCurrentDeep and attachEntity
	 * all read that field.
	 */
	public ActualRouteTripCallActivityReportItemDao(DaoConfig config) {
		super(config);
	}

	public ActualRouteTripCallActivityReportItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// The same prefix goes into both the table and the index statements, so with ifNotExists
		// true a repeated call succeeds.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
                "\"CALL_ACTIVITY_REPORT_ITEM_ID\" INTEGER NOT NULL ," + // 1: callActivityReportItemId
                "\"CALL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 2: callActivityId
                "\"INTERNAL_CALL_ACTIVITY_ID\" INTEGER NOT NULL ," + // 3: internalCallActivityId
                "\"REPORT_ITEM_TYPE_ID\" INTEGER NOT NULL ," + // 4: reportItemTypeId
                "\"REPORT_ITEM_CALL_ID\" INTEGER NOT NULL ," + // 5: reportItemCallId
                "\"REPORT_ITEM_CALL_ACTIVITY_ID\" INTEGER," + // 6: reportItemCallActivityId
                "\"REPORT_ITEM_ACTIVITY_ACTION_ID\" INTEGER," + // 7: reportItemActivityActionId
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 8: sequence
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM_INTERNAL_CALL_ACTIVITY_ID" + " ON " +
				"\"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM\"" + " (\"INTERNAL_CALL_ACTIVITY_ID\" ASC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_TRIP_CALL_ACTIVITY_REPORT_ITEM\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCallActivityReportItem entity) {
		// Clearing first keeps a reused statement from carrying the previous entity's values. A
		// null internalId leaves position 1 unbound, so SQLite assigns the id through
		// AUTOINCREMENT.
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			stmt.bindLong(1, internalId);
		}
		// These getters are unboxed for NOT NULL columns, so a null value here throws
		// NullPointerException before anything reaches the database.
		stmt.bindLong(2, entity.getCallActivityReportItemId());
		stmt.bindLong(3, entity.getCallActivityId());
		stmt.bindLong(4, entity.getInternalCallActivityId());
		stmt.bindLong(5, entity.getReportItemTypeId());
		stmt.bindLong(6, entity.getReportItemCallId());

		// Nullable columns are simply left unbound, so they are stored as NULL.
		Long reportItemCallActivityId = entity.getReportItemCallActivityId();
		if (reportItemCallActivityId != null) {
			stmt.bindLong(7, reportItemCallActivityId);
		}

		Long reportItemActivityActionId = entity.getReportItemActivityActionId();
		if (reportItemActivityActionId != null) {
			stmt.bindLong(8, reportItemActivityActionId);
		}
		stmt.bindLong(9, entity.getSequence().intValue());
	}

	/**
	 * Same binding as the DatabaseStatement variant, for the Android statement type. For example,
	 * sequence (ordinal 8) binds at position 9.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCallActivityReportItem entity) {
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			stmt.bindLong(1, internalId);
		}
		stmt.bindLong(2, entity.getCallActivityReportItemId());
		stmt.bindLong(3, entity.getCallActivityId());
		stmt.bindLong(4, entity.getInternalCallActivityId());
        stmt.bindLong(5, entity.getReportItemTypeId());
        stmt.bindLong(6, entity.getReportItemCallId());

        Long reportItemCallActivityId = entity.getReportItemCallActivityId();
		if (reportItemCallActivityId != null) {
			stmt.bindLong(7, reportItemCallActivityId);
		}

		Long reportItemActivityActionId = entity.getReportItemActivityActionId();
		if (reportItemActivityActionId != null) {
			stmt.bindLong(8, reportItemActivityActionId);
		}
		stmt.bindLong(9, entity.getSequence().intValue());
	}

	@Override
	protected final void attachEntity(ActualRouteTripCallActivityReportItem entity) {
		// The superclass attach runs first, then the session is handed over so that
		// getCallActivity can resolve its relation.
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is column 0 relative to offset. A NULL key yields null rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ActualRouteTripCallActivityReportItem readEntity(Cursor cursor, int offset) {
		// NOT NULL columns are read directly. Nullable ones are checked with isNull first, so a
		// NULL stays null instead of becoming a number.
		ActualRouteTripCallActivityReportItem entity = new ActualRouteTripCallActivityReportItem( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
                cursor.getLong(offset + 1), // callActivityReportItemId
                cursor.getLong(offset + 2), // callActivityId
				cursor.getLong(offset + 3), // internalCallActivityId
                cursor.getLong(offset + 4), // reportItemTypeId
                cursor.getLong(offset + 5), // reportItemCallId
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // reportItemCallActivityId
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // reportItemActivityActionId
                cursor.getInt(offset + 8) // sequence
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ActualRouteTripCallActivityReportItem entity, int offset) {
		// Refills an existing instance in place rather than creating a new one, as needed when
		// reloading an entity that is already held.
		entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCallActivityReportItemId(cursor.getLong(offset + 1));
		entity.setCallActivityId(cursor.getLong(offset + 2));
		entity.setInternalCallActivityId(cursor.getLong(offset + 3));
        entity.setReportItemTypeId(cursor.getLong(offset + 4));
        entity.setReportItemCallId(cursor.getLong(offset + 5));
        entity.setReportItemCallActivityId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
		entity.setReportItemActivityActionId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSequence(cursor.getInt(offset + 8));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(ActualRouteTripCallActivityReportItem entity, long rowId) {
		// Copies the row id produced by the insert into the entity, so that hasKey then returns
		// true for it.
		entity.setInternalId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(ActualRouteTripCallActivityReportItem entity) {
		// A null entity yields a null key here, whereas hasKey dereferences its argument.
		if (entity != null) {
			return entity.getInternalId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ActualRouteTripCallActivityReportItem entity) {
		return entity.getInternalId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** Internal query to resolve the report items to-many relationship of ActualRouteTripCallActivity. */
	public List<ActualRouteTripCallActivityReportItem> _queryActualRouteTripCallActivity_ReportItems(Long internalCallActivityId) {
		// The lock covers only the one-time build. The eq(null) value is a parameter slot that
		// setParameter(0, ...) fills on every call.
		synchronized (this) {
			if (actualRouteTripCallActivity_ReportItemsQuery == null) {
				QueryBuilder<ActualRouteTripCallActivityReportItem> queryBuilder = queryBuilder();
				queryBuilder.where(Properties.InternalCallActivityId.eq(null));
				actualRouteTripCallActivity_ReportItemsQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns a per-thread query instance, so setting the parameter here does
		// not disturb other threads. For example, an argument of 42 lists every row whose
		// INTERNAL_CALL_ACTIVITY_ID is 42.
		Query<ActualRouteTripCallActivityReportItem> query = actualRouteTripCallActivity_ReportItemsQuery.forCurrentThread();
		query.setParameter(0, internalCallActivityId);
		return query.list();
	}

	public List<ActualRouteTripCallActivityReportItem> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<ActualRouteTripCallActivityReportItem> list = new ArrayList<ActualRouteTripCallActivityReportItem>(count);

		// An empty cursor returns the empty list without touching the identity scope. Otherwise
		// the scope stays locked for the whole loop, so each row is loaded with lock false. The
		// finally block unlocks it even if a row fails to load.
		if (cursor.moveToFirst()) {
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

	public ActualRouteTripCallActivityReportItem loadDeep(Long key) {
		// A null key returns null without running any query.
		assertSinglePk();
		if (key == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// Appends an equality test on T's primary-key column. The key is passed as a string
		// argument in place of building it into the SQL.
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();

		String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);

		try {
			// Zero rows gives null, and more than one row throws with the row count. The finally
			// block closes the cursor on every path.
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
			}
			return loadCurrentDeep(cursor, true);
		} finally {
			cursor.close();
		}
	}

	/** Reads all available rows from the given cursor and returns a list of new ActualRouteTripCallActivityReportItem objects. */
	protected List<ActualRouteTripCallActivityReportItem> loadDeepAllAndCloseCursor(Cursor cursor) {
		// The cursor is closed here even if reading a row throws, so callers must not use it
		// afterwards.
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}

	/** A raw-style query where you can pass any WHERE clause and arguments. */
	public List<ActualRouteTripCallActivityReportItem> queryDeep(String where, String... selectionArg) {
		// where is appended right after the select text, so it should start with a clause such as
		// "WHERE T.SEQUENCE > ?". Each ? is filled in order from selectionArg.
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
	}

	protected ActualRouteTripCallActivityReportItem loadCurrentDeep(Cursor cursor, boolean lock) {
		// The entity occupies the first nine columns, so the T0 columns begin at offset 9, which
		// is getAllColumns().length.
		ActualRouteTripCallActivityReportItem entity = loadCurrent(cursor, 0, lock);
		int offset = getAllColumns().length;

		ActualRouteTripCallActivity callActivity = loadCurrentOther(daoSession.getActualRouteTripCallActivityDao(), cursor, offset);
		// A null parent, as from an unmatched LEFT JOIN, is skipped because setCallActivity
		// rejects null. When a parent is present, setCallActivity also records it as resolved, so
		// getCallActivity will not load it again.
		if (callActivity != null) {
			entity.setCallActivity(callActivity);
		}

		return entity;
	}
}
