/*
 * Provides null-tolerant string checks and formatting of the current time.
 */
package cn.uc.assets;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, whitespace alone counts as blank, so " " is blank but not empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @return 按pattern格式化的当前时间
     */
    public static String formatCurrentTime(String pattern) {
        // Builds a fresh formatter on every call, so no formatter is shared between threads. It
        // uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
