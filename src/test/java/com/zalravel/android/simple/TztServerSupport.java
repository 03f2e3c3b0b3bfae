package com.zalravel.android.simple;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.Properties;

/**
 * Starts the stand-in trade/quote/info/balance server (stubs/server/tzt_server.py) for the tests,
 * on the host and port of stubs/server/tzt_server.ini (the app's settings point its links there),
 * unless something already listens there. Its log goes to target/tzt_server.log.
 */
public final class TztServerSupport {
	private static final File INI = new File("stubs/server/tzt_server.ini");
	/** pid of the server the tests started (a file, so every class loader and test JVM sees it) */
	private static final File PID = new File("target/tzt_server.pid");
	/** exit code of tzt_server.py when its port is already taken */
	private static final int ADDRESS_IN_USE = 98;

	private TztServerSupport() {
	}

	public static String host() {
		return setting("host", "127.0.0.1");
	}

	public static int port() {
		return Integer.parseInt(setting("port", "7778"));
	}

	private static String setting(String key, String def) {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(INI), "UTF-8")) {
			p.load(r);
		} catch (Exception e) {
			return def;
		}
		String v = p.getProperty(key);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	public static boolean isListening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host(), port()), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts the server if nothing listens on its port, and waits until it does. */
	public static synchronized void ensureStarted() {
		if (isListening())
			return;
		Process process;
		try {
			new File("target").mkdirs();
			// --exit-with-parent: the server ends with this JVM even when it is killed;
			// --pid-file: it writes its pid there once it listens
			ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server/tzt_server.py",
					"--host", host(), "--port", String.valueOf(port()), "--exit-with-parent", "--pid-file", PID.getPath());
			pb.redirectErrorStream(true);
			pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/tzt_server.log")));
			process = pb.start();
			ProcessHandle handle = process.toHandle();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> destroy(handle)));
		} catch (Exception e) {
			throw new IllegalStateException("cannot start stubs/server/tzt_server.py", e);
		}
		long end = System.currentTimeMillis() + 15000;
		while (!isListening()) {
			// port taken: another test JVM started its server at the same moment; wait for that one
			if (!process.isAlive() && process.exitValue() != ADDRESS_IN_USE && !isListening())
				throw new IllegalStateException("tzt_server.py exited, see target/tzt_server.log");
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("tzt_server.py does not listen, see target/tzt_server.log");
			sleep(100);
		}
	}

	/** Stops the server these tests started (for the server-down test) and waits until the port is free. */
	public static synchronized void stop() {
		if (!started().isPresent()) {
			if (isListening())
				throw new IllegalStateException("the stand-in server on " + port() + " was not started by the tests");
			return;
		}
		destroy(started().get());
		long end = System.currentTimeMillis() + 10000;
		while (isListening() && System.currentTimeMillis() < end)
			sleep(100);
	}

	/** The server process the tests started, if it still runs. */
	private static Optional<ProcessHandle> started() {
		try {
			long pid = Long.parseLong(new String(Files.readAllBytes(PID.toPath()), "UTF-8").trim());
			return ProcessHandle.of(pid).filter(ProcessHandle::isAlive)
					.filter(h -> h.info().commandLine().map(c -> c.contains("tzt_server.py")).orElse(false));
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	private static synchronized void destroy(ProcessHandle h) {
		h.destroy();
		try {
			h.onExit().get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
		}
		if (started().map(s -> s.pid() == h.pid()).orElse(true))
			PID.delete();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
