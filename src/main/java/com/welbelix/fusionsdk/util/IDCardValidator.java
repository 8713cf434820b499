package com.welbelix.fusionsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number: 15 digits, or 17 digits and a check character (0-9 or x), with a
 * real birth date.
 */
public class IDCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10x98765432";

    public static boolean IDCardValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Lower-casing lets an upper-case X check character match the "x" in the pattern and in
        // CHECK_CODES.
        String id = idCard.toLowerCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // A 15-digit number holds a yyMMdd birth date at positions 6-11, always read as 19yy.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[0-9x]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the check character, e.g. a sum of 13 gives 13 % 11 = 2, which is
        // "x".
        return id.charAt(17) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Not lenient, so 19990230 fails instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than now is refused.
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
