package com.sysator.driverapp.framework.scanning;

import org.apache.commons.lang3.StringUtils;

/**
 * Validates scanned SSCC strings
 */
public class SsccValidator {

    private static final String SSCC_BEGINNING = "00";
    private static final int SSCC_LENGTH = 20;


    private SsccValidator() {
    }


    /**
     * Add preceding beginning characters to sscc strings that are exactly that many characters short
     *
     * @param sscc line-candidate for validation
     */
    public static String addPrecedingSsccBeginningIfMissing(String sscc) {
        String result = sscc;
        // Only an input of exactly 18 characters gets "00" prepended, giving 20. Any other length,
        // blank input or null is returned unchanged.
        if (StringUtils.isNotBlank(sscc) && sscc.length() == SSCC_LENGTH - SSCC_BEGINNING.length()) {
            result = SSCC_BEGINNING + sscc;
        }
        return result;
    }


    /**
     * Ensure that string seems as SSCC
     *
     * @param sscc Scanned string
     */
    public static boolean isValidSscc(String sscc) {
        String sscc_candidate = addPrecedingSsccBeginningIfMissing(sscc);
        if (StringUtils.isBlank(sscc_candidate)) {
            return false;
        }
        // Only the "00" prefix and the total length are checked. The characters in between are not
        // inspected.
        if (!SSCC_BEGINNING.equals(StringUtils.left(sscc_candidate, SSCC_BEGINNING.length()))) {
            return false;
        }
        // Example: an 18-character scan becomes "00" plus 18 characters, which is 20 and passes. A
        // 19-character scan is not padded and fails.
        return SSCC_LENGTH == sscc_candidate.length();
    }

}
