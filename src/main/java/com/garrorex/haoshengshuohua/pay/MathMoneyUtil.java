/*
 * Multiplies or divides decimal strings with BigDecimal and prints the result without trailing
 * zeros or an exponent. Products round half up to two places and quotients to one. Unparsable
 * numbers, and division by zero, give "0".
 */
package com.garrorex.haoshengshuohua.pay;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算（BigDecimal，避免浮点误差），结果去掉末尾的 0，如 mul("100", "0.96") = "96"
 */
public class MathMoneyUtil {
    private static final int MONEY_SCALE = 2;
    /** 除法保留一位小数（几点几万） */
    private static final int DIV_SCALE = 1;

    public static String mul(String v1, String v2) {
        try {
            BigDecimal r = new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim()));
            // Rounds to cents before trimming, e.g. mul("19.99", "3") is "59.97" and mul("0.333",
            // "0.5") rounds 0.1665 to "0.17".
            return format(r.setScale(MONEY_SCALE, RoundingMode.HALF_UP));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String div(String v1, String v2) {
        try {
            // e.g. div("12345", "10000") is 1.2345, rounded half up to "1.2".
            BigDecimal r = new BigDecimal(v1.trim()).divide(new BigDecimal(v2.trim()), DIV_SCALE, RoundingMode.HALF_UP);
            return format(r);
        } catch (NumberFormatException | ArithmeticException e) {
            return "0";
        }
    }

    private static String format(BigDecimal value) {
        // The signum check gives "0" for a zero of any scale such as 0.00; toPlainString keeps
        // 100.00, which strips to 1E+2, printing as "100".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
