/*
 * Sorts custom fields by name, finds a value by a NamedCustomField key, compares two fields, and
 * converts route-trip fields into CustomFieldNameValue objects. Input lists are left unchanged:
 * sorting works on a copy and conversion builds a new unmodifiable list.
 */
package com.sysator.driverapp.customfields;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCustomField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class CustomFieldUtils {

    private CustomFieldUtils() {

    }

    public static <T extends CustomFieldReadable> List<T> getCustomFieldsSortedByName(List<T> customFields) {
        Validate.notNull(customFields, "customFields are undefined");
        // Sorting a copy leaves the caller's list in its original order.
        List<T> fields = new ArrayList<>(customFields);
        Collections.sort(fields, new Comparator<CustomFieldReadable>() {
            @Override
            public int compare(CustomFieldReadable v1, CustomFieldReadable v2) {
                // Null names sort as empty strings, so they come first; the comparison is
                // case-sensitive, so "Zone" sorts before "area".
                return StringUtils.defaultString(v1.getName()).compareTo(StringUtils.defaultString(v2.getName()));
            }
        });
        return fields;
    }

    public static String getValue(List<CustomFieldNameValue> nameValues, NamedCustomField fieldName) {
        Validate.notNull(nameValues, "nameValues is undefined");
        Validate.notNull(fieldName, "fieldName is undefined");
        return getValue(nameValues, fieldName.getName());
    }

    private static String getValue(List<CustomFieldNameValue> nameValues, String fieldName) {
        // Linear scan that returns the first match, so with duplicate names the earliest entry
        // wins; no match and a match with a null value both give null.
        for (CustomFieldNameValue value : nameValues) {
            if (Utils.equals(value.getName(), fieldName)) {
                return value.getValue();
            }
        }
        return null;
    }

    public static <T extends CustomFieldReadable> boolean isNameOrValueDifferent(T original, T updated) {
        // Names and values are compared null-safely through Utils.equals, but original and updated
        // must themselves be non-null.
        return !Utils.equals(original.getName(), updated.getName()) ||
                !Utils.equals(original.getValue(), updated.getValue());
    }

    public static List<CustomFieldNameValue> toCustomFields(List<ActualRouteTripCustomField> customFields) {
        Validate.notNull(customFields, "customFields are undefined");
        List<CustomFieldNameValue> tripCustomFields;
        // Empty input gives an empty list; otherwise each entry is copied one-to-one in input
        // order.
        if (customFields == null || customFields.isEmpty()) {
            tripCustomFields = Collections.emptyList();
        } else {
            tripCustomFields = new ArrayList<>(customFields.size());
            for (ActualRouteTripCustomField customField : customFields) {
                tripCustomFields.add(new CustomFieldNameValue(customField.getName(), customField.getValue()));
            }
        }
        return Collections.unmodifiableList(tripCustomFields);
    }
}
