/*
 * Small text helpers for building protocol fields and mapping locale tags to short codes.
 */
package space.util;

public final class TextUtil {
    /**
     * 补充协议字段规定长度必要的空格
     */
    public static byte[] padToBytes(String value) {
        byte[] result = null;

        if (value != null) {
            int length = value.length();
            // Pads to 6 characters with trailing spaces, so "abc" becomes "abc   ". Longer values
            // are kept whole, and null gives null. Length counts characters, and getBytes uses the
            // default charset, so multi-byte characters can give more than 6 bytes.
            if (length < 6) {
                StringBuffer sBuffer = new StringBuffer();
                int n = 6 - length;
                sBuffer.append(value);
                for (int i = 0; i < n; ++i) {
                    sBuffer.append(" ");
                }
                result = sBuffer.toString().getBytes();
            } else {
                result = value.getBytes();
            }
        }

        return result;
    }

    /**
     * Comparisons ignore case. "zh-CN" maps to "cn", and "zh-TW" or "zh-HK" map to "tw". Anything
     * else is cut at its first '-', so "en-US" becomes "en", and a plain "zh", or for example
     * "zh-SG", becomes "cn". Null stays null.
     */
    public static String normalizeLocale(String locale) {
        if (locale != null) {
            if (locale.compareToIgnoreCase("zh-cn") == 0) {
                locale = "cn";
            } else if (locale.compareToIgnoreCase("zh-tw") == 0) {
                locale = "tw";
            } else if (locale.compareToIgnoreCase("zh-hk") == 0) {
                locale = "tw";
            } else {
                int pos = locale.indexOf('-');
                if (-1 != pos) {
                    locale = locale.substring(0, pos);
                }

                if (locale.compareToIgnoreCase("zh") == 0) {
                    locale = "cn";
                }
            }
        }
        return locale;
    }

}
