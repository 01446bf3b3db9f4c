package com.sysator.driverapp.framework;

import java.util.Locale;

/**
 * Formats a number of minutes as hours and minutes.
 */
public class TimeFormatHelper {

    public enum Format {
        /**
         * Signed hours and minutes, for late (positive) or early (negative) minutes: 65 gives
         * "+1:05", -5 gives "-0:05" and 0 gives "0:00".
         */
        H_M_POS_NEG {
            @Override
            public String getFormattedTime(int minutes) {
                String sign = minutes > 0 ? "+" : minutes < 0 ? "-" : "";
                return String.format(Locale.US, "%s%d:%02d", sign, hours(minutes), restMinutes(minutes));
            }
        },
        /**
         * A duration with letters: 65 gives "1h 05m" and 45 gives "0h 45m".
         */
        H_M_WITH_LETTERS {
            @Override
            public String getFormattedTime(int minutes) {
                String sign = minutes < 0 ? "-" : "";
                return String.format(Locale.US, "%s%dh %02dm", sign, hours(minutes), restMinutes(minutes));
            }
        };

        public abstract String getFormattedTime(int minutes);

        private static int hours(int minutes) {
            return Math.abs(minutes) / 60;
        }

        private static int restMinutes(int minutes) {
            return Math.abs(minutes) % 60;
        }
    }
}
