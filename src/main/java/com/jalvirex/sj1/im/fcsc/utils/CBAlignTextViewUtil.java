/*
 * Maps ten full-width Chinese punctuation marks to ASCII, with both curly quotes becoming a plain
 * double quote. All other characters pass through unchanged.
 */
package com.jalvirex.sj1.im.fcsc.utils;

/**
 * 标点字符处理
 */
public class CBAlignTextViewUtil {

    /**
     * 全角标点置换半角标点。
     *
     * @param text
     * @return
     */
    public static String replacePunctuation(String text) {
        // Null text throws NullPointerException.
        return text.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"');
    }
}
