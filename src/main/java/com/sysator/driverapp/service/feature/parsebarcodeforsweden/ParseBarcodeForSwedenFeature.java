/*
 * Normalizes a scanned barcode: strips a leading "]C1", keeps values starting with "00" cut to at
 * most 20 characters, and rejects the rest.
 */
package com.sysator.driverapp.service.feature.parsebarcodeforsweden;

import org.apache.commons.lang3.StringUtils;

public class ParseBarcodeForSwedenFeature {

    private static final String REDUNDANT_PREFIX = "]C1";
    private static final String SSCC_PREFIX = "00";

    private static int SSCC_LENGTH = 20;

    /**
     * Blank input is returned as is; input without the "00" prefix is returned unchanged when
     * returnActualValueIfInvalid is true, otherwise null.
     */
    public String parse(String barcode, boolean returnActualValueIfInvalid) {
        if (StringUtils.isBlank(barcode)) {
            return barcode;
        }
        if (barcode.startsWith(REDUNDANT_PREFIX)) {
            barcode = barcode.substring(REDUNDANT_PREFIX.length(), barcode.length());
        }

        // Example: "]C1001234567890123456789" loses "]C1", leaving 21 characters, and is cut to
        // "00123456789012345678".
        if (barcode.startsWith(SSCC_PREFIX)) {
            if (barcode.length() > SSCC_LENGTH) {
                barcode = barcode.substring(0, SSCC_LENGTH);
            }
        } else {
            barcode = returnActualValueIfInvalid ? barcode : null;
        }

        return barcode;
    }
}
