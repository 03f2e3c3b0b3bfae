/*
 * Stand-in for aSmack's org.jivesoftware.smack.SmackAndroid (the Android build of Smack, not on
 * a served repository; the served smack-core/tcp/extensions 4.0.7 jars do the XMPP work).
 * init(Context) must run once before Smack is used on Android: it loads Smack's configuration
 * (which registers the providers of smack-extensions) and keeps the application context.
 */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

    private static SmackAndroid sSmackAndroid;

    private final Context mContext;

    private SmackAndroid(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Reading the version runs SmackConfiguration's static set-up: smack-config.xml and the
        // startup classes it names, which register the extension providers.
        SmackConfiguration.getVersion();
    }

    public static synchronized SmackAndroid init(Context context) {
        if (sSmackAndroid == null) {
            sSmackAndroid = new SmackAndroid(context);
        }
        return sSmackAndroid;
    }

    public synchronized void onDestroy() {
        sSmackAndroid = null;
    }

    Context getContext() {
        return mContext;
    }
}
