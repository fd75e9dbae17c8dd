/*
 * Validates a password and a phone number by matching the whole string against a regex that is
 * compiled on each call.
 */
package com.garrorex.haoshengshuohua.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtils {

    /**
     * 密码的校验 6-20位数字、字母或特殊字符
     *
     * @param pwd
     * @return
     */
    public static boolean isPwd(String pwd) {
        // Allows 6 to 20 characters drawn from letters, digits and @_-!#$%^&*.~; for example
        // "abc12" fails for length and "abc_123" passes.
        String regex = "^[\\@A-Za-z0-9_\\-\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }


    /**
     * 手机号的校验
     *
     * @param phone
     * @return
     */
    public static boolean isPhone(String phone) {

        // matches() needs the whole input, so it must be 11 digits starting with 1 and then 3 to
        // 9.
        String regex = "1[3-9]\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
