package com.velnevio.coach.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short forms of counts: below 10000 the number itself, from 10000 on tens of thousands with one
 * decimal, e.g. 12345 → "1.2万".
 */
public class NumUtils {

    public static String numberLongFilter(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
    }

    public static String numberFilter(int num) {
        return numberLongFilter(num);
    }
}
