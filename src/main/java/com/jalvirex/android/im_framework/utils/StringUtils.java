/*
 * Builds uppercase pinyin initials for a string. ASCII characters pass through; any other
 * character is encoded as GB2312, and its two-byte region-position code is matched against the
 * ranges in SECTION_STARTS to pick a letter from LETTERS. Characters outside those ranges are kept
 * as they are.
 */
package com.jalvirex.android.im_framework.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * GB2312 一级汉字按拼音排列；各声母首字的区位码，与 LETTERS 一一对应
     */
    private static final int[] SECTION_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * There are 23 letters and 24 section starts. LETTERS[i] covers codes from SECTION_STARTS[i]
     * up to but not including SECTION_STARTS[i+1], so the last start is only an upper bound and
     * i+1 stays in range.
     */
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private StringUtils() {
    }

    /**
     * 取每个字的拼音首字母（大写）；非汉字原样保留，如 "张三a1" -> "ZSA1"
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            return "";
        }
        for (int i = 0; i < str.length(); i++) {
            sb.append(getHeadChar(str.charAt(i)));
        }
        // The whole result is uppercased, so ASCII letters in the input are raised too.
        return sb.toString().toUpperCase();
    }

    private static char getHeadChar(char c) {
        // ASCII needs no lookup.
        if (c < 0x80) {
            return c;
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // A character GB2312 cannot encode comes back as a single replacement byte, so it is
            // kept unchanged.
            if (bytes.length < 2) {
                return c;
            }
            // Each byte minus 160 gives the row and the position. Bytes 0xB0 0xA1 give
            // (176-160)*100 + (161-160) = 1601, the first start, so the result is 'a'.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                    return LETTERS[i];
                }
            }
        } catch (Exception e) {
            LogUtils.e("StringUtils", e);
        }
        return c;
    }
}
