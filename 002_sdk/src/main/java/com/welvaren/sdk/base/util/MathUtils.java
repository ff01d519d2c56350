/*
 * Subtracts two trimmed decimal strings exactly with BigDecimal and converts to double only at the
 * end.
 */
package com.welvaren.sdk.base.util;

import java.math.BigDecimal;

public class MathUtils {

    /** a − b；不是数字的文字抛出 NumberFormatException。 */
    public static double subtract(String a, String b) {
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).doubleValue();
    }
}
