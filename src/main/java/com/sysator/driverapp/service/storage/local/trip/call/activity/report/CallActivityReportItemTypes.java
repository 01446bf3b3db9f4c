/*
 * Maps the numeric report item type ids stored with report items to an enum. It also groups each
 * type into the level at which the report service resolves it: activity action, call activity,
 * call or trip.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

public class CallActivityReportItemTypes {

	public enum Type {
		SSCC_COUNT(1L),
		DYNAMIC_FIELD_VALUE(2L),
		ARRIVAL_TIME(3L),
    TRIP_LOADED_TRANSPORT_UNITS(4L);

		private final long id;

		Type(long id) {
			this.id = id;
		}

		/**
		 * Returns null for a null id or for an id with no matching constant; the Long is unboxed
		 * for the comparison.
		 */
		public static Type getById(Long id) {
			if (id == null) {
				return null;
			}

			for (Type type : values()) {
				if (type.getId() == id) {
					return type;
				}
			}

			return null;
		}

		// activity action level
		public static boolean isActivityActionLevelReportItemType(Long id) {
			return isOfType(id, DYNAMIC_FIELD_VALUE);
		}

		private static boolean isOfType(Long id, Type expectedType) {
			Type type = getById(id);
			return type != null && type == expectedType;
		}

		// call activity level
		public static boolean isCallActivityLevelReportItemType(Long id) {
			return isOfType(id, SSCC_COUNT);
		}

		public static boolean isCallLevelReportItemType(Long id) {
			return isOfType(id, ARRIVAL_TIME);
		}

		// trip level
		public static boolean isTripLevelReportItemType(Long id) {
			return isOfType(id, TRIP_LOADED_TRANSPORT_UNITS);
		}

		public long getId() {
			return id;
		}

	}
}
