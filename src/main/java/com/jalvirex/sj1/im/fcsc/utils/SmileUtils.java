/*
 * Wraps chat text in a Spannable and has Linkify turn web URLs and phone numbers into clickable
 * link spans; the context and flags parameters are never read.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.util.Linkify;

/**
 * 聊天文字转换为可显示的富文本：网址与电话号码成为可点击的链接。
 * 应用没有表情图片，表情编码按原文显示。
 */
public class SmileUtils {

    /**
     * @param flags 保留（调用方传 0）
     */
    public static Spannable getSmiledText(Context context, CharSequence text, int flags) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        return spannable;
    }
}
