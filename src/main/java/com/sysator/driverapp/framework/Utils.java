/*
 * Groups general helpers: null-safe comparison and equality, number and text formatting, parsing
 * that returns null on bad input, grouping a list by key, string resource lookup by name, and Joda
 * date formatting and parsing in fixed patterns. Most formatters turn null into an empty string,
 * and parsers turn failures into null instead of throwing.
 */
package com.sysator.driverapp.framework;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.functional.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Utils {

    private static final String TAG = "com.sysator.Utils";

    // formatters
    private static final DateTimeFormatter DTF_LONG_SECONDS = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
    /**
     * Joda formatters are immutable and thread-safe, so these static instances are shared by all
     * callers, and each print uses the date's own zone.
     */
    private static final DateTimeFormatter DTF_LONG = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter DTF_SHORT = DateTimeFormat.forPattern("dd.MM.yyyy");
    private static final DateTimeFormatter DTF_TIME = DateTimeFormat.forPattern("HH:mm");
    /**
     * Month-name patterns use the default locale at print time: MMMM gives the full name, MMM the
     * abbreviation.
     */
    private static final DateTimeFormatter DTF_SENTENCE_DATE_FULL = DateTimeFormat.forPattern("d MMMM");
    private static final DateTimeFormatter DTF_SENTENCE_DATETIME = DateTimeFormat.forPattern("d MMM HH:mm");
    private static final DateTimeFormatter DTF_SENTENCE_DATE = DateTimeFormat.forPattern("d MMM");

    public static <T extends Comparable> int compareTo(T object1, T object2) {
        // A null sorts before any value: (null, 5) gives -1, and two nulls give 0.
        if (object1 != null) {
            return object1.compareTo(object2);
        } else if (object2 != null) {
            return -1;
        } else {
            // none is set
            return 0;
        }
    }

    public static String cutString(String text) {
        // Null becomes "" and outer whitespace is trimmed before measuring; text over 35
        // characters keeps the first 35 plus "...", so the result is at most 38 characters.
        text = StringUtils.trim(toString(text,""));
        int length = 35;
        if (text.length() > length)
            return StringUtils.substring(text,0, length).concat("...");
        return text;
    }

    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, giving 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Null safe equals check.
     *
     * @param object1 object 1
     * @param object2 object 2
     * @return true if both null or objects are equal by equals method; otherwise false.
     */
    public static boolean equals(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        } else {
            return object1.equals(object2);
        }
    }

    public static String format(BigDecimal value, int minFractionDigits, int maxFractionDigits) {
        Validate.notNull(value, "value is undefined");
        // DecimalFormat uses the default locale's symbols, so the separator may be a comma;
        // 3.14159 with (1, 2) gives "3.14", and 2 gives "2.0".
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        format.setGroupingUsed(false);
        return format.format(value);
    }

    public static String formatTemperatureOrGetBlank(String temperatureValue) {
        if (StringUtils.isBlank(temperatureValue)) {
            return "";
        }
        // Unparsable text gives "", and text with a comma such as "4,5" is unparsable here; "5"
        // gives "+5.0°C", "0" gives "0.0°C" and "-3" gives "-3.0°C".
        Double number = Utils.toDouble(temperatureValue);
        if (number != null) {
            return String.format("%s%s%s", number > 0 ? "+" : "", number, "\u00B0C");
        } else {
            return "";
        }
    }

    public static String getRoundedOrEmpty(Double number) {
        if (number == null) {
            return "";
        } else {
            // Math.round rounds halves up: 2.5 gives "3", -2.5 gives "-2".
            return String.valueOf(Math.round(number));
        }
    }

    public static Integer getStringIdentifier(String name) {
        Integer id = null;
        try {
            // Reads the generated R.string constant by reflection; an unknown name is logged and
            // gives null.
            id = R.string.class.getField(name).getInt(null);
        } catch (Exception e) {
            Log.e(TAG, String.format("Failure to get string id %s", name), e);
        }
        return id;
    }

    public static <K, V> Map<K, List<V>> groupBy(List<V> list, Function<V, K> getGroupIdFunction) {
        // LinkedHashMap keeps groups in the order each key first appears and allows a null key;
        // items keep list order, so [a1, b1, a2] grouped by letter gives {a: [a1, a2], b: [b1]}.
        Map<K, List<V>> result = new LinkedHashMap<>();
        for (V t : list) {
            K id = getGroupIdFunction.apply(t);
            List<V> l;
            if (!result.containsKey(id)) {
                l = new ArrayList<>();
                result.put(id, l);
            } else {
                l = result.get(id);
            }
            l.add(t);
        }
        return result;
    }

    public static <T> T ifNull(T object, T defaultValue) {
        return object == null ? defaultValue : object;
    }

    public static Long metersToKm(Long value) {
        // Null gives 0; otherwise the value rounds to the nearest km, so 1499 gives 1 and 1500
        // gives 2.
        return value == null ? 0 : Math.round(value / 1000.0);
    }

    public static boolean notEmptyCollection(Collection<?> collection) {
        return !(collection == null || collection.isEmpty());
    }

    public static boolean notEquals(Object object1, Object object2) {
        return !Utils.equals(object1, object2);
    }

    public static String roundAndToStringBigDecimal(BigDecimal value, String defaultValue) {
        if (value != null) {
            // HALF_UP rounds halves away from zero: 2.5 gives "3", -2.5 gives "-3".
            return value.setScale(0, RoundingMode.HALF_UP).toString();
        } else {
            return defaultValue;
        }
    }

    public static void setTextAppearance(TextView textView, Context context, int resId) {
        // Below API 23 only the overload that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, resId);
        } else {
            textView.setTextAppearance(resId);
        }
    }

    public static BigDecimal toBigDecimal(String text) {
        try {
            if (StringUtils.isNotBlank(text)) {
                // A comma decimal is accepted, so "1,5" gives 1.5, but "1,000.5" becomes "1.000.5"
                // and gives null; blank text also gives null.
                text = text.replaceAll(",", ".");
                return new BigDecimal(text);
            }
        } catch (NumberFormatException ignore) {
        }
        return null;
    }

    public static Double toDouble(String value) {
        try {
            // Unparsable text gives null instead of an exception.
            return Double.parseDouble(value);
        } catch (NumberFormatException ignore) {
            return null;
        }
    }

    public static Long toLong(String value) {
        try {
            // Null, blank or non-integer text such as "1.5" gives null.
            return Long.parseLong(value);
        } catch (NumberFormatException ignore) {
            return null;
        }
    }

    public static String toLongDate(DateTime date) {
        if (date != null) {
            return DTF_LONG.print(date);
        } else {
            return "";
        }
    }

    public static DateTime toLongDate(String date) {
        if (date != null) {
            try {
                // Text that does not fit dd.MM.yyyy HH:mm, e.g. a date without a time, gives null.
                return DTF_LONG.parseDateTime(date);
            } catch (UnsupportedOperationException | IllegalArgumentException ignore) {
            }
        }
        return null;
    }

    public static String toLongSecondsDate(DateTime date) {
        if (date != null) {
            return DTF_LONG_SECONDS.print(date);
        } else {
            return "";
        }
    }

    public static DateTime toLongSecondsDate(String date) {
        if (date != null) {
            try {
                // Seconds are required here, so "01.02.2020 10:00" without them gives null.
                return DTF_LONG_SECONDS.parseDateTime(date);
            } catch (UnsupportedOperationException | IllegalArgumentException ignore) {
            }
        }
        return null;
    }

    public static String toSentenceDate(DateTime date) {
        if (date != null) {
            return DTF_SENTENCE_DATE.print(date);
        } else {
            return "";
        }
    }

    public static String toSentenceDateFullMonth(DateTime date) {
        if (date != null) {
            return DTF_SENTENCE_DATE_FULL.print(date);
        } else {
            return "";
        }
    }

    public static String toSentenceDateTime(DateTime date) {
        if (date != null) {
            return DTF_SENTENCE_DATETIME.print(date);
        } else {
            return "";
        }
    }

    public static String toShortDate(DateTime date) {
        if (date != null) {
            return DTF_SHORT.print(date);
        } else {
            return "";
        }
    }

    public static String toString(Object obj, String defaultValue) {
        return obj != null ? obj.toString() : defaultValue;
    }

    public static String toTime(DateTime date) {
        if (date != null) {
            return DTF_TIME.print(date);
        } else {
            return "";
        }
    }
}
