/*
 * Holds a guarded division helper that rounds ratios to a fixed scale.
 */
package com.bravedex.management.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CountUtils {

    /**
     * numerator / denominator to four decimal places, e.g. 7.5 over 10 gives 0.75; a zero
     * denominator (or a value that is not a number) gives 0.
     */
    public static double ratio(double numerator, double denominator) {
        // BigDecimal cannot hold NaN or infinity and its constructor throws on them, so these
        // inputs are caught before it.
        if (denominator == 0 || Double.isNaN(numerator) || Double.isNaN(denominator)
                || Double.isInfinite(numerator) || Double.isInfinite(denominator)) {
            return 0;
        }
        // The quotient is rounded half up at the fourth decimal, e.g. 2 over 3 gives 0.6667.
        return new BigDecimal(numerator)
                .divide(new BigDecimal(denominator), 4, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
