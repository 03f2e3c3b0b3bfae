package com.jalvirex.android.im_framework;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

/**
 * Starts the servers the IM part talks to, each only if nothing listens on its port yet (the IM
 * settings res/xml/tk_im_configs.xml point at them): prosody (XMPP, 127.0.0.1:15222,
 * stubs/prosody/start.sh), mosquitto (MQTT, 127.0.0.1:11883, stubs/mosquitto/start.sh) and the IM
 * business API stand-in (HTTP, 127.0.0.1:18060, stubs/server/im_api.py, log in target/im_api.log),
 * and leaves them running; and waits, running the main looper, until what the IM part does in the
 * background is done.
 */
public final class ImTestSupport {

    public static final String HOST = "127.0.0.1";
    public static final int XMPP_PORT = 15222;
    public static final int MQTT_PORT = 11883;
    public static final int API_PORT = 18060;

    private ImTestSupport() {
    }

    public static synchronized void ensureStarted() {
        // the app requires TLS: trust the certificate stubs/prosody/start.sh made for prosody
        System.setProperty("javax.net.ssl.trustStore", System.getenv().getOrDefault("IM_RUN_DIR", "/tmp/im-servers")
                + "/prosody/certs/truststore.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        if (!isListening(XMPP_PORT)) {
            run("sh", "stubs/prosody/start.sh");
        }
        if (!isListening(MQTT_PORT)) {
            run("sh", "stubs/mosquitto/start.sh");
        }
        if (!isListening(API_PORT)) {
            try {
                new File("target").mkdirs();
                ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server/im_api.py", "--host", HOST,
                        "--port", String.valueOf(API_PORT));
                pb.redirectErrorStream(true);
                pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/im_api.log")));
                // left running after the tests, like prosody and mosquitto: a server stopped at the
                // end of one test JVM could still hold the port when the next one checks it
                pb.start();
            } catch (Exception e) {
                throw new IllegalStateException("cannot start stubs/server/im_api.py", e);
            }
            long end = System.currentTimeMillis() + 15000;
            while (!isListening(API_PORT)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("im_api.py does not listen, see target/im_api.log");
                }
                sleep(100);
            }
        }
    }

    private static void run(String... command) {
        try {
            Process process = new ProcessBuilder(command).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", command) + " failed");
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot run " + String.join(" ", command), e);
        }
    }

    public static boolean isListening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(HOST, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper (its clock moving on with real time, so delayed posts run too) until the
     * condition holds; fails after timeoutMillis.
     */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(50);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
