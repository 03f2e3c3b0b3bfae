/*
 * Replaces the URLSpan links in a TextView's text with clickable spans that pass the URL to a
 * listener instead of running the default link action. An optional filter chooses which URLs are
 * replaced; links it rejects keep their URLSpan. A ClickableSpan receives clicks only while the
 * TextView uses a movement method such as LinkMovementMethod.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 文字链接处理
 */
public class ClickableLinkUtils {

    /**
     * Returns true for the URLs that should be sent to the listener.
     */
    public interface ClickableURLFilter {
        boolean needToListen(String url);
    }

    public interface OnSpanClickListener {
        /**
         * 链接被点击时回调
         *
         * @param view 链接所在的对象
         * @param url  链接地址
         */
        void onClickLink(View view, String url);
    }

    public static void addLinkClickListener(TextView tv, OnSpanClickListener listener) {
        addLinkClickListener(tv, listener, null);
    }

    /**
     * 文字链接添加点击事件
     *
     * @param tv
     * @param listener
     * @param urlFilter
     */
    public static void addLinkClickListener(TextView tv, OnSpanClickListener listener, ClickableURLFilter urlFilter) {
        CharSequence text = tv.getText();
        // Plain, non-Spannable text has no spans and is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Works on a copy, so the start and end of each link are still read from the unchanged
            // original. The copy is set back in a single setText call.
            SpannableStringBuilder clickableLinkBuilder = new SpannableStringBuilder(text);

            for (URLSpan url : urls) {
                String link = url.getURL();
                // A null filter replaces every link.
                if (null != urlFilter) {
                    if (!urlFilter.needToListen(link)) {
                        continue;
                    }
                }

                clickableLinkBuilder.removeSpan(url);
                ClickableURLSpan myURLSpan = new ClickableURLSpan(link, listener);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link.
                clickableLinkBuilder.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(clickableLinkBuilder);
        }
    }

    /**
     * 添加无下划线链接样式
     *
     * @param tv
     * @param listener
     * @param urlFilter
     */
    public static void addNoLineLinkClickListener(TextView tv, OnSpanClickListener listener, ClickableURLFilter urlFilter) {
        // Unlike addLinkClickListener, this edits the TextView's own Spannable in place. The
        // original URLSpan is replaced, so the range carries only the new clickable span.
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            for (URLSpan url : urls) {
                String link = url.getURL();
                if (null != urlFilter) {
                    if (!urlFilter.needToListen(link)) {
                        continue;
                    }
                }
                int urlStart = sp.getSpanStart(url);
                int urlEnd = sp.getSpanEnd(url);
                sp.removeSpan(url);
                NoUnderlineSpan myURLSpan = new NoUnderlineSpan(link, listener);
                sp.setSpan(myURLSpan, urlStart, urlEnd, Spannable.SPAN_MARK_MARK);
            }
        }
    }

    public static class ClickableURLSpan extends ClickableSpan {

        private String mUrl;
        private OnSpanClickListener mListener;

        ClickableURLSpan(String url, OnSpanClickListener listener) {
            mUrl = url;
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the click does nothing. The original URLSpan has already been
            // removed, so the URL is not opened either.
            if (null != mListener) {
                mListener.onClickLink(widget, mUrl);
            }
        }
    }

    public static class NoUnderlineSpan extends ClickableURLSpan {
        /**
         * Builds a span whose clicks are ignored.
         */
        NoUnderlineSpan(String url) {
            super(url, null);
        }

        NoUnderlineSpan(String url, OnSpanClickListener listener) {
            super(url, listener);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skips the superclass drawing, keeping only the link color and turning the underline
            // off.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
