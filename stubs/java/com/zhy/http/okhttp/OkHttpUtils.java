/*
 * Stand-in for okhttputils (com.zhy.http.okhttp, 2.x line, not served on Maven Central): only the members
 * the app calls. Requests go through okhttp3 (com.squareup.okhttp3:okhttp); callbacks are delivered on the
 * main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One lazily built shared instance holds the okhttp3 client and a main-looper Handler; debug,
 * setConnectTimeout and setCertificates replace or tune that client and return the instance for
 * chaining, so they only affect calls made after them, and a failing setCertificates prints the
 * error and leaves the client as it was. execute calls onBefore on the caller's thread, enqueues
 * the call, then posts onError or onResponse, each followed by onAfter, to the main looper; a
 * non-2xx status or a throwing parseNetworkResponse counts as an error.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private boolean debug;
    private String tag;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpUtils debug(String tag) {
        this.debug = true;
        this.tag = tag;
        return this;
    }

    public OkHttpUtils setConnectTimeout(int timeout, TimeUnit units) {
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, units).build();
        return this;
    }

    /**
     * Trusts the given certificates (PEM or DER) for HTTPS instead of the system ones.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = certificateFactory.generateCertificate(certificate);
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                try {
                    certificate.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            mOkHttpClient = mOkHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Runs the request on okhttp's dispatcher; the callback hears on the main thread.
     */
    public void execute(Request request, final Callback callback) {
        if (debug) {
            Log.d(tag, "request: " + request.url());
        }
        if (callback != null) {
            callback.onBefore(request);
        }
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    Object o = callback == null ? null : callback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, callback);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Reports a request that could not be built.
     */
    public void fail(Exception e, Callback callback) {
        sendFailResultCallback(null, e, callback);
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        if (debug) {
            Log.d(tag, "failure: " + e);
        }
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
