package com.selviro;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the host gives the app in the tests and the start: a feed to read, and time to run. */
class Host {
	/** Two videos; %1$s is the feed's address. */
	static final String VIDEOS = "{\"data\":{\"items\":["
			+ "{\"id\":\"id1\",\"title\":\"One\",\"description\":\"First\",\"thumbnail\":{\"sqDefault\":\"%1$s/t1\"},\"player\":{\"mobile\":\"%1$s/m1\"}},"
			+ "{\"id\":\"id2\",\"title\":\"Two\",\"description\":\"Second\",\"thumbnail\":{\"sqDefault\":\"%1$s/t2\"},\"player\":{\"mobile\":\"%1$s/m2\"}}]}}";

	/** Serves json at every path on 127.0.0.1 and points the app's gdata setting at it. */
	static HttpServer feed(String json) throws IOException {
		// Port 0 lets the system pick a free port, which the next line reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		// %1$s becomes the server's own address, so thumbnail and player links point here; json
		// with any other % would make format throw.
		byte[] body = String.format(json, address).getBytes(StandardCharsets.UTF_8);
		// Every path and query gets the same body.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("gdata", address);
		return server;
	}

	/** Lets the main looper and the AsyncTasks run until the background work queued so far is done. */
	static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this count-down runs only
		// after the tasks queued before it.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// The result of await is ignored: after 60 seconds settle returns anyway.
		done.await(60, TimeUnit.SECONDS);
		// A second idle runs what the finished tasks posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
