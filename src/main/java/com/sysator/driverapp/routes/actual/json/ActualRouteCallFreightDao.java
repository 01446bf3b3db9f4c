/*
 * Maps ActualRouteCallFreight objects to rows of the ACTUAL_ROUTE_CALL_FREIGHT SQLite table for
 * greenDAO, and adds queries that follow the link to ActualRouteTripCall. Properties fixes the
 * column order: each property's ordinal is the cursor offset read by readEntity and one less than
 * the parameter index used by bindValues, and createTable declares the columns in the same order.
 * Writes go through bindValues and reads through readEntity, while attachEntity gives each managed
 * entity the session its lazy getCall needs. Deep loading joins each freight row to its call row
 * in one SELECT and needs the constructor that receives the DaoSession.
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

public class ActualRouteCallFreightDao extends AbstractDao<ActualRouteCallFreight, Long> {

	public static final String TABLENAME = "ACTUAL_ROUTE_CALL_FREIGHT";
	/**
	 * Stays null when the single-argument constructor is used; attachEntity, getSelectDeep and
	 * loadCurrentDeep all read it.
	 */
	private DaoSession daoSession;
	/**
	 * Properties of entity ActualRouteCallFreight.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Primary key, marked by the true flag and mapped to SQLite's _id column.
		 */
		public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
		/**
		 * Foreign key to the call's _id. createTable indexes it, and it is the filter of the
		 * freights-by-call query.
		 */
		public final static Property InternalCallId = new Property(1, Long.class, "internalCallId", false, "INTERNAL_CALL_ID");
		public final static Property CallFreightId = new Property(2, Long.class, "callFreightId", false, "CALL_FREIGHT_ID");
		public final static Property Quantity = new Property(3, Double.class, "quantity", false, "QUANTITY");
		public final static Property TemperatureGroupName = new Property(4, String.class, "temperatureGroupName",
				false, "TEMPERATURE_GROUP_NAME");
		public final static Property PalletTypeName = new Property(5, String.class, "palletTypeName", false,
				"PALLET_TYPE_NAME");
		public final static Property Name = new Property(6, String.class, "name", false, "NAME");
		public final static Property Weight = new Property(7, Double.class, "weight", false, "WEIGHT");
		public final static Property StackablePallet = new Property(8, Boolean.class, "stackablePallet", false,
				"STACKABLE_PALLET");
		public final static Property StackablePalletCount = new Property(9, Long.class, "stackablePalletCount",
				false, "STACKABLE_PALLET_COUNT");
		public final static Property ExchangePallets = new Property(10, Boolean.class, "exchangePallets", false,
				"EXCHANGE_PALLETS");
		public final static Property ExchangePalletCount = new Property(11, Long.class, "exchangePalletCount", false, "EXCHANGE_PALLET_COUNT");
	}

	/**
	 * Built once per DAO on first use and then shared; each caller works on its own thread-bound
	 * copy.
	 */
	private Query<ActualRouteCallFreight> actualRouteTripCall_FreightsQuery;
	/**
	 * Cached text of the join SELECT, built on the first getSelectDeep call.
	 */
	private String selectDeep;

	public ActualRouteCallFreightDao(DaoConfig config) {
		super(config);
	}
	
	public ActualRouteCallFreightDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** WARNING: Drops all table data */
	public static void dropTable(Database db, boolean ifExists) {
		// ifExists adds IF EXISTS, so dropping an absent table does not raise an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTUAL_ROUTE_CALL_FREIGHT\"";
		db.execSQL(sql);
	}

	/** Internal query to resolve the "freights" to-many relationship of ActualRouteTripCall. */
	public List<ActualRouteCallFreight> _queryActualRouteTripCall_Freights(Long internalCallId) {
		// Synchronizing on the DAO stops two threads from building the shared query at the same
		// time.
		synchronized (this) {
			if (actualRouteTripCall_FreightsQuery == null) {
				QueryBuilder<ActualRouteCallFreight> queryBuilder = queryBuilder();
				// null is only a placeholder for parameter 0; the real call id is set on each use
				// below.
				queryBuilder.where(Properties.InternalCallId.eq(null));
				actualRouteTripCall_FreightsQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns this thread's copy, so setting the parameter does not disturb
		// other threads using the same query.
		Query<ActualRouteCallFreight> query = actualRouteTripCall_FreightsQuery.forCurrentThread();
		query.setParameter(0, internalCallId);
		return query.list();
	}

	@Override
	protected final void attachEntity(ActualRouteCallFreight entity) {
		super.attachEntity(entity);
		// Runs whenever the DAO attaches an entity and gives it the session and DAO that getCall,
		// delete, refresh and update need.
		entity.__setDaoSession(daoSession);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ActualRouteCallFreight entity) {
		// Statements are reused, so bindings are cleared first. A skipped null field must bind as
		// NULL and not keep the previous entity's value.
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			// A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT value
			// on insert.
			stmt.bindLong(1, internalId);
		}
		// Both columns are NOT NULL and the getters return Long, so a null internalCallId or
		// callFreightId throws NullPointerException on unboxing here.
		stmt.bindLong(2, entity.getInternalCallId());
		stmt.bindLong(3, entity.getCallFreightId());

		Double quantity = entity.getQuantity();
		if (quantity != null) {
			stmt.bindDouble(4, quantity);
		}

		String temperatureGroupName = entity.getTemperatureGroupName();
		if (temperatureGroupName != null) {
			stmt.bindString(5, temperatureGroupName);
		}

		String palletTypeName = entity.getPalletTypeName();
		if (palletTypeName != null) {
			stmt.bindString(6, palletTypeName);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(7, name);
		}

		Double weight = entity.getWeight();
		if (weight != null) {
			stmt.bindDouble(8, weight);
		}

		Boolean stackablePallet = entity.getStackablePallet();
		if (stackablePallet != null) {
			// Booleans are stored as INTEGER 1 or 0; readEntity turns any non-zero value back into
			// true.
			stmt.bindLong(9, stackablePallet ? 1L : 0L);
		}

		Long stackablePalletCount = entity.getStackablePalletCount();
		if (stackablePalletCount != null) {
			stmt.bindLong(10, stackablePalletCount);
		}

		Boolean exchangePallets = entity.getExchangePallets();
		if (exchangePallets != null) {
			stmt.bindLong(11, exchangePallets ? 1L : 0L);
		}

		Long exchangePalletCount = entity.getExchangePalletCount();
		if (exchangePalletCount != null) {
			stmt.bindLong(12, exchangePalletCount);
		}
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ActualRouteCallFreight entity) {
		// Same binding as the SQLiteStatement overload, but for greenDAO's Database wrapper. Both
		// overloads must change together when columns change.
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			stmt.bindLong(1, internalId);
		}
		stmt.bindLong(2, entity.getInternalCallId());
		stmt.bindLong(3, entity.getCallFreightId());

		Double quantity = entity.getQuantity();
		if (quantity != null) {
			stmt.bindDouble(4, quantity);
		}

		String temperatureGroupName = entity.getTemperatureGroupName();
		if (temperatureGroupName != null) {
			stmt.bindString(5, temperatureGroupName);
		}

		String palletTypeName = entity.getPalletTypeName();
		if (palletTypeName != null) {
			stmt.bindString(6, palletTypeName);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(7, name);
		}

		Double weight = entity.getWeight();
		if (weight != null) {
			stmt.bindDouble(8, weight);
		}

		Boolean stackablePallet = entity.getStackablePallet();
		if (stackablePallet != null) {
			stmt.bindLong(9, stackablePallet ? 1L : 0L);
		}

		Long stackablePalletCount = entity.getStackablePalletCount();
		if (stackablePalletCount != null) {
			stmt.bindLong(10, stackablePalletCount);
		}

		Boolean exchangePallets = entity.getExchangePallets();
		if (exchangePallets != null) {
			stmt.bindLong(11, exchangePallets ? 1L : 0L);
		}

		Long exchangePalletCount = entity.getExchangePalletCount();
		if (exchangePalletCount != null) {
			stmt.bindLong(12, exchangePalletCount);
		}
	}

	@Override
	public Long getKey(ActualRouteCallFreight entity) {
		if (entity != null) {
			return entity.getInternalId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(ActualRouteCallFreight entity) {
		// A null id marks an entity that has not been inserted yet.
		return entity.getInternalId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Properly joins all 1-to-1 relations without any suffix.
	 */
	protected String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			// Freight columns come first under alias T, then every call column under T0;
			// loadCurrentDeep depends on this order.
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T0", daoSession.getActualRouteTripCallDao().getAllColumns());
			builder.append(" FROM ACTUAL_ROUTE_CALL_FREIGHT T");
			// LEFT JOIN keeps freights whose call row is missing, with the T0 columns then NULL.
			builder.append(" LEFT JOIN ACTUAL_ROUTE_TRIP_CALL T0 ON T.\"INTERNAL_CALL_ID\"=T0.\"_id\"");
			// The trailing space lets callers append a clause such as WHERE directly.
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}

	public List<ActualRouteCallFreight> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<ActualRouteCallFreight> list = new ArrayList<ActualRouteCallFreight>(count);

		if (cursor.moveToFirst()) {
			// When there is an identity scope, it is locked once for the whole batch and room is
			// reserved for count entries.
			if (identityScope != null) {
				identityScope.lock();
				identityScope.reserveRoom(count);
			}
			try {
				do {
					// Passes false because the batch already holds the scope lock, when there is
					// one.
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

	protected ActualRouteCallFreight loadCurrentDeep(Cursor cursor, boolean lock) {
		ActualRouteCallFreight entity = loadCurrent(cursor, 0, lock);
		// Call columns start right after this DAO's own columns. With the 12 freight columns at
		// offsets 0 to 11, the call is read from offset 12.
		int offset = getAllColumns().length;

		ActualRouteTripCall call = loadCurrentOther(daoSession.getActualRouteTripCallDao(), cursor, offset);
		// The null check stops setCall, which rejects null, from throwing for freights with no
		// joined call.
		if (call != null) {
			// setCall also rewrites internalCallId from the loaded call's id and marks it
			// resolved, so getCall needs no second query.
			entity.setCall(call);
		}

		return entity;    
	}

	public ActualRouteCallFreight loadDeep(Long key) {
		// Throws unless the entity has exactly one key column, which the single-argument WHERE
		// below relies on.
		assertSinglePk();
		if (key == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// Adds an equality test with a ? placeholder on the key column under alias T, so the key
		// is passed as a bound argument.
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();

		String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);

		try {
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
			}
			// Passes true because no batch lock is held on this path.
			return loadCurrentDeep(cursor, true);
		} finally {
			// The cursor is closed on every path, including the early return and the exception.
			cursor.close();
		}
	}

	/** Reads all available rows from the given cursor and returns a list of new ActualRouteCallFreight objects. */
	protected List<ActualRouteCallFreight> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}


	/** A raw-style query where you can pass any WHERE clause and arguments. */
	public List<ActualRouteCallFreight> queryDeep(String where, String... selectionArg) {
		// where is appended as raw SQL after the join. It must start with its keyword, e.g. "WHERE
		// T.QUANTITY > ?", and refer to columns through the T or T0 aliases, with values passed in
		// selectionArg.
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
	}
	 

	@Override
	public ActualRouteCallFreight readEntity(Cursor cursor, int offset) {
		// offset lets this read a freight that begins partway through a row, as in the join.
		// Columns 1 and 2 are read without a null test because the table declares them NOT NULL.
		ActualRouteCallFreight entity = new ActualRouteCallFreight( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
				cursor.getLong(offset + 1), // internalCallId
				cursor.getLong(offset + 2), // callFreightId
				cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // quantity
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // temperatureGroupName
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // palletTypeName
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
				cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // weight
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // stackablePallet
				cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // stackablePalletCount
				cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // exchangePallets
				cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // exchangePalletCount
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, ActualRouteCallFreight entity, int offset) {
		// Uses the same column mapping as the other readEntity but fills an existing object in
		// place.
		entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setInternalCallId(cursor.getLong(offset + 1));
		entity.setCallFreightId(cursor.getLong(offset + 2));
		entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
		entity.setTemperatureGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPalletTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
		entity.setStackablePallet(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setStackablePalletCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
		entity.setExchangePallets(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
		entity.setExchangePalletCount(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
	}

	@Override
	protected final Long updateKeyAfterInsert(ActualRouteCallFreight entity, long rowId) {
		// Copies SQLite's rowid back into the entity after insert; for an INTEGER PRIMARY KEY the
		// rowid is the _id value.
		entity.setInternalId(rowId);
		return rowId;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads only the _id column at offset, without building an entity.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** Creates the underlying database table and its index. */
	public static void createTable(Database db, boolean ifNotExists) {
		// ifNotExists applies to both the table and the index, so calling this on an existing
		// schema creates nothing. The index on INTERNAL_CALL_ID supports the freights-by-call
		// lookup.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order here must match the Properties ordinals and the bind and read indexes.
		db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_CALL_FREIGHT\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
				"\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," + // 1: internalCallId
				"\"CALL_FREIGHT_ID\" INTEGER NOT NULL ," + // 2: callFreightId
				"\"QUANTITY\" REAL," + // 3: quantity
				"\"TEMPERATURE_GROUP_NAME\" TEXT," + // 4: temperatureGroupName
				"\"PALLET_TYPE_NAME\" TEXT," + // 5: palletTypeName
				"\"NAME\" TEXT," + // 6: name
				"\"WEIGHT\" REAL," + // 7: weight
				"\"STACKABLE_PALLET\" INTEGER," + // 8: stackablePallet
				"\"STACKABLE_PALLET_COUNT\" INTEGER," + // 9: stackablePalletCount
				"\"EXCHANGE_PALLETS\" INTEGER," + // 10: exchangePallets
				"\"EXCHANGE_PALLET_COUNT\" INTEGER);"); // 11: exchangePalletCount
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_CALL_FREIGHT_INTERNAL_CALL_ID" +
				" ON \"ACTUAL_ROUTE_CALL_FREIGHT\" (\"INTERNAL_CALL_ID\" ASC);");
	}
}
