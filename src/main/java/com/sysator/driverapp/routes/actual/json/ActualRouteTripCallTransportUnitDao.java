/*
 * Maps ActualRouteTripCallTransportUnit rows to and from ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT
 * through greenDAO's AbstractDao hooks. On save, bindValues writes the entity's fields into
 * 1-based statement slots. On load, readEntity reads the same columns back from a cursor, starting
 * at a given offset, and readKey reads only the key. After an insert, updateKeyAfterInsert copies
 * the new row id into internalId. The per-call query is built once, cached in a field and handed
 * out per thread, with the call id bound on each call.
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
 * DAO for ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT, keyed by the autoincrement _id. The columns are
 * those LocalStorageDaoManager's upgrade steps 50 and 51 create.
 */
public class ActualRouteTripCallTransportUnitDao extends AbstractDao<ActualRouteTripCallTransportUnit, Long> {

	/**
	 * Must match the table name that createTable writes out in its SQL, which spells the name out
	 * instead of using this constant.
	 */
	public static final String TABLENAME = "ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT";

	/**
	 * Properties of entity ActualRouteTripCallTransportUnit.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals are column positions. They must match the column order in createTable, the
		 * 1-based bind indices (ordinal + 1) and the readEntity offsets.
		 */
		public final static Property InternalId = new Property(0, Long.class, "internalId", true, "_id");
		/**
		 * This is not the primary key (the fourth argument is false). It is the column that the
		 * per-call query filters on and that createTable indexes.
		 */
		public final static Property InternalCallId = new Property(1, Long.class, "internalCallId", false, "INTERNAL_CALL_ID");
		public final static Property CallTransportUnitId = new Property(2, Long.class, "callTransportUnitId", false, "CALL_TRANSPORT_UNIT_ID");
		public final static Property Name = new Property(3, String.class, "name", false, "NAME");
		public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
		public final static Property ScanCode = new Property(5, String.class, "scanCode", false, "SCAN_CODE");
		public final static Property TemperatureGroupName = new Property(6, String.class, "temperatureGroupName",
				false, "TEMPERATURE_GROUP_NAME");
		public final static Property TemperatureGroupId = new Property(7, Long.class, "temperatureGroupId", false,
				"TEMPERATURE_GROUP_ID");
	}

	/**
	 * Built lazily on first use and then reused for the life of the DAO. Only its one parameter
	 * changes from call to call.
	 */
	private Query<ActualRouteTripCallTransportUnit> actualRouteTripCall_TransportUnitsQuery;

	public ActualRouteTripCallTransportUnitDao(DaoConfig config) {
		super(config);
	}
	
	public ActualRouteTripCallTransportUnitDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Internal query to resolve the "transportUnits" to-many relationship of ActualRouteTripCall. */
	public List<ActualRouteTripCallTransportUnit> _queryActualRouteTripCall_TransportUnits(Long internalCallId) {
		// Locking on the DAO keeps two threads from building the query at once. The null check
		// inside the lock means the query is built at most once.
		synchronized (this) {
			if (actualRouteTripCall_TransportUnitsQuery == null) {
				QueryBuilder<ActualRouteTripCallTransportUnit> queryBuilder = queryBuilder();
				// eq(null) only reserves parameter slot 0 in the built query. The real call id is
				// set further down on the calling thread's copy.
				queryBuilder.where(Properties.InternalCallId.eq(null));
				actualRouteTripCall_TransportUnitsQuery = queryBuilder.build();
			}
		}
		// forCurrentThread gives each thread its own instance of the cached query, so setting the
		// parameter here does not disturb other threads running the same query.
		Query<ActualRouteTripCallTransportUnit> query = actualRouteTripCall_TransportUnitsQuery.forCurrentThread();
		// Example: a call id of 42 lists every row whose INTERNAL_CALL_ID is 42, which is every
		// transport unit saved for that call.
		query.setParameter(0, internalCallId);
		return query.list();
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ActualRouteTripCallTransportUnit entity) {
		// The statement is reused for many entities, and null fields below are skipped rather than
		// bound. Clearing first leaves those slots NULL instead of carrying over the previous
		// entity's values.
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			// With no internalId, slot 1 stays NULL, and SQLite assigns the next autoincrement id
			// on insert.
			stmt.bindLong(1, internalId);
		}
		// These are auto-unboxed: a null internalCallId or callTransportUnitId throws
		// NullPointerException here, in line with the NOT NULL columns.
		stmt.bindLong(2, entity.getInternalCallId());
		stmt.bindLong(3, entity.getCallTransportUnitId());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}

		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(5, description);
		}

		// Nullable text columns are bound only when they are set. An unset scan code is stored as
		// NULL.
		String scanCode = entity.getScanCode();
		if (scanCode != null) {
			stmt.bindString(6, scanCode);
		}

		String temperatureGroupName = entity.getTemperatureGroupName();
		if (temperatureGroupName != null) {
			stmt.bindString(7, temperatureGroupName);
		}

		Long temperatureGroupId = entity.getTemperatureGroupId();
		if (temperatureGroupId != null) {
			// Slot 8 is the last column, TEMPERATURE_GROUP_ID, which has ordinal 7.
			stmt.bindLong(8, temperatureGroupId);
		}
	}

	/**
	 * Does the same binding as the SQLiteStatement overload, through greenDAO's Database wrapper.
	 * Both overloads must change together with the column list.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, ActualRouteTripCallTransportUnit entity) {
		stmt.clearBindings();

		Long internalId = entity.getInternalId();
		if (internalId != null) {
			stmt.bindLong(1, internalId);
		}
		stmt.bindLong(2, entity.getInternalCallId());
		stmt.bindLong(3, entity.getCallTransportUnitId());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}

		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(5, description);
		}

		String scanCode = entity.getScanCode();
		if (scanCode != null) {
			stmt.bindString(6, scanCode);
		}

		String temperatureGroupName = entity.getTemperatureGroupName();
		if (temperatureGroupName != null) {
			stmt.bindString(7, temperatureGroupName);
		}

		Long temperatureGroupId = entity.getTemperatureGroupId();
		if (temperatureGroupId != null) {
			stmt.bindLong(8, temperatureGroupId);
		}
	}

	@Override
	public Long getKey(ActualRouteTripCallTransportUnit entity) {
		// A null entity yields a null key here instead of throwing.
		if (entity != null) {
			return entity.getInternalId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(ActualRouteTripCallTransportUnit entity) {
		// Unlike getKey, this dereferences the entity, so a null argument throws. A false result
		// marks an entity that has not been inserted yet.
		return entity.getInternalId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets greenDAO update existing rows by key and refresh entities in place.
		return true;
	}

	@Override
	public ActualRouteTripCallTransportUnit readEntity(Cursor cursor, int offset) {
		// Column offset + k holds ordinal k. Columns 1 and 2 are read without a null check, which
		// relies on their NOT NULL constraint.
		ActualRouteTripCallTransportUnit entity = new ActualRouteTripCallTransportUnit( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // internalId
				cursor.getLong(offset + 1), // internalCallId
				cursor.getLong(offset + 2), // callTransportUnitId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scanCode
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // temperatureGroupName
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // temperatureGroupId
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, ActualRouteTripCallTransportUnit entity, int offset) {
		entity.setInternalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		// Fills an existing object in the same column order as the constructor variant above, so
		// both must stay aligned.
		entity.setInternalCallId(cursor.getLong(offset + 1));
		entity.setCallTransportUnitId(cursor.getLong(offset + 2));
		entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setScanCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setTemperatureGroupName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setTemperatureGroupId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
	}

	@Override
	protected final Long updateKeyAfterInsert(ActualRouteTripCallTransportUnit entity, long rowId) {
		// Writing the row id back lets a later update or delete of this same object reach the row
		// just inserted.
		entity.setInternalId(rowId);
		return rowId;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads only the key column, at ordinal 0 from the offset.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** Creates the underlying database table and its index. */
	public static void createTable(Database db, boolean ifNotExists) {
		// Same columns, in the same order, as upgrade step 50 creates and step 51 appends. The
		// index on INTERNAL_CALL_ID serves the per-call queries.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: internalId
				"\"INTERNAL_CALL_ID\" INTEGER NOT NULL ," + // 1: internalCallId
				"\"CALL_TRANSPORT_UNIT_ID\" INTEGER NOT NULL ," + // 2: callTransportUnitId
				"\"NAME\" TEXT," + // 3: name
				"\"DESCRIPTION\" TEXT," + // 4: description
				"\"SCAN_CODE\" TEXT," + // 5: scanCode
				"\"TEMPERATURE_GROUP_NAME\" TEXT," + // 6: temperatureGroupName
				"\"TEMPERATURE_GROUP_ID\" INTEGER);"); // 7: temperatureGroupId
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT_INTERNAL_CALL_ID" +
				" ON \"ACTUAL_ROUTE_TRIP_CALL_TRANSPORT_UNIT\" (\"INTERNAL_CALL_ID\" ASC);");
	}
}
