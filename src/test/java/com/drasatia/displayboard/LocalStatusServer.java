/*
 * Serves one fixed body to every GET on a JDK HttpServer bound to a free local port, counting each
 * answered request. Tests write body on the test thread while handler threads read it, hence
 * volatile. poll uses the counter to tell when the activity's fetch has been answered before it
 * runs the main looper to deliver the result.
 */
package com.drasatia.displayboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A status server on 127.0.0.1 for the tests: answers each GET with the body set last. */
final class LocalStatusServer implements AutoCloseable {
    final AtomicInteger requests = new AtomicInteger();
    volatile String body = "";
    private final HttpServer server;

    LocalStatusServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // requests rises only after the body is written and the stream closed, so poll's wait
            // ends once the response is fully sent.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            requests.incrementAndGet();
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/display/android/get_live_status.php";
    }

    /**
     * Runs the main looper one second on, which starts a poll, waits up to 3 s for this server to
     * answer it, then runs for 200 ms what the fetch posts back.
     */
    void poll() throws InterruptedException {
        int answered = requests.get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Up to 300 waits of 10 ms; if no request arrives, poll simply carries on, which the tests
        // expecting no request rely on.
        for (int wait = 0; wait < 300 && requests.get() == answered; wait++) {
            Thread.sleep(10);
        }
        for (int settle = 0; settle < 20; settle++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
