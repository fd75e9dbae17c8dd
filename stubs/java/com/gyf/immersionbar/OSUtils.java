// Stand-in for ImmersionBar's OSUtils (com.gyf.immersionbar): tells the phone's ROM from its system properties.
package com.gyf.immersionbar;

public class OSUtils {

    /** True on Huawei EMUI 3.1, whose build property reads "EmotionUI_3.1" (or "EmotionUI 3.1"). */
    public static boolean isEMUI3_1() {
        String v = getProp("ro.build.version.emui");
        return v.contains("EmotionUI_3.1") || v.contains("EmotionUI 3.1");
    }

    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
