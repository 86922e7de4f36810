// Stand-in for the DingTalk robot webhook that ServiceDingDingApi posts crash reports to: a small
// JDK HTTP server on this machine. It accepts POST /robot/send?access_token=..., records each
// token and body, and answers {"errcode":0,"errmsg":"ok"}. Point ServiceDingDingApi.baseUrl at
// baseUrl(). Test hooks: start, port, baseUrl, messages, awaitMessage, stop.
package com.ft.sdk.stubs.dingtalk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DingTalkReceiver {

    /** One received webhook call. */
    public static class Message {
        public final String accessToken;
        public final String body;

        Message(String accessToken, String body) {
            this.accessToken = accessToken;
            this.body = body;
        }

        @Override
        public String toString() {
            return "access_token=" + accessToken + " body=" + body;
        }
    }

    private final HttpServer server;
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<Message> arrivals = new LinkedBlockingQueue<>();

    private DingTalkReceiver(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/robot/send", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleSend(exchange);
            }
        });
        server.start();
    }

    /** Starts a receiver on 127.0.0.1; port 0 picks a free port. */
    public static DingTalkReceiver start(int port) throws IOException {
        return new DingTalkReceiver(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for ServiceDingDingApi.baseUrl, e.g. "http://127.0.0.1:12345/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Every message received so far, oldest first. */
    public List<Message> messages() {
        return messages;
    }

    /** Waits for the next message not yet awaited; null on timeout. */
    public Message awaitMessage(long timeout, TimeUnit unit) throws InterruptedException {
        return arrivals.poll(timeout, unit);
    }

    public void stop() {
        server.stop(0);
    }

    private void handleSend(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"errcode\":405,\"errmsg\":\"method not allowed\"}");
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Any access_token, or none at all, is recorded and answered with errcode 0 here,
            // whereas the DingTalk robot webhook rejects a token it does not know.
            Message message = new Message(token(exchange.getRequestURI().getRawQuery()), body);
            messages.add(message);
            arrivals.add(message);
            System.out.println("[DingTalkReceiver] " + message);
            reply(exchange, 200, "{\"errcode\":0,\"errmsg\":\"ok\"}");
        } finally {
            exchange.close();
        }
    }

    private static String token(String rawQuery) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith("access_token=")) {
                return URLDecoder.decode(pair.substring("access_token=".length()), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int n;
        while ((n = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, n);
        }
        return buffer.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
