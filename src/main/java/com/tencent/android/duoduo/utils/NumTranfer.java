package com.tencent.android.duoduo.utils;

import java.math.BigDecimal;

public class NumTranfer {

    private static final BigDecimal WAN = new BigDecimal(10000);
    private static final BigDecimal YI = new BigDecimal(100000000);

    /**
     * An amount for display: below ten thousand as given, above it in 万 or 亿 with up to two
     * decimals ("123456" gives "12.35万"). Text that is no number is returned as it is.
     */
    public static String NumToChinese(String plainNumber) {
        BigDecimal value;
        try {
            value = new BigDecimal(plainNumber.trim());
        } catch (NumberFormatException e) {
            return plainNumber;
        }
        BigDecimal abs = value.abs();
        if (abs.compareTo(YI) >= 0) {
            return unit(value, YI) + "亿";
        }
        if (abs.compareTo(WAN) >= 0) {
            return unit(value, WAN) + "万";
        }
        return plainNumber;
    }

    private static String unit(BigDecimal value, BigDecimal unit) {
        return value.divide(unit, 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
                .toPlainString();
    }
}
