/*
 * Posts URL-encoded forms with HttpURLConnection on a cached thread pool and returns each result
 * through a Handler on the main looper. A listener gets onResponse only when the status is 200 and
 * the body parses. Every other path gets onFailure with the status that was read, or -1 if none
 * was, plus a message. The client is a lazily created singleton shared by all callers.
 */
package com.ft.sdk.http.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.RequestParams;
import com.ft.sdk.msdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends form POST requests on a worker thread and delivers the parsed answer on the main looper.
 */
public class FTHttpClient {

    /**
     * Both methods run on the main thread. Each post calls exactly one of them, or neither if the
     * listener is null.
     */
    public interface HttpResponseListener {
        void onResponse(HttpResponse response);

        void onFailure(int code, String message);
    }

    private static FTHttpClient instance;
    /**
     * A cached pool gives each request an idle or new thread, so concurrent posts do not wait
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Tied to the main looper, so callbacks can touch views whichever worker thread ran the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized FTHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new FTHttpClient();
        }
        return instance;
    }

    public void post(final String url, final Map<String, String> params, final HttpResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                // Stays -1 when the connection fails before a status is read, so onFailure(-1,
                // ...) marks a network or I/O error.
                int status = -1;
                String error;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // 10 s to connect and 15 s between reads; going over either limit throws an
                    // IOException, which is caught below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    // The body is the encoded form as UTF-8 bytes, matching the charset in the
                    // Content-Type header.
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    status = conn.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        response = RequestParams.parseResponse(read(conn.getInputStream()));
                        // Used only if parseResponse returned null; the listener then gets
                        // onFailure(200, this text).
                        error = "数据解析失败";
                    } else {
                        // A non-200 body is never read; for example, a 500 reaches the listener as
                        // onFailure(500, "HTTP 500").
                        error = "HTTP " + status;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    // A failure after the status was read keeps that status; a read error on a 200
                    // answer reports 200 with the exception text.
                    error = e.toString();
                }
                LogUtil.w("http " + url + " -> " + (response != null ? response.getCode() + " " + response.getMessage() : error));
                deliver(listener, response, status, error);
            }
        });
    }

    private void deliver(final HttpResponseListener listener, final HttpResponse response, final int status, final String error) {
        // With no listener, the result is discarded, whether it is a success or a failure.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onResponse(response);
                } else {
                    listener.onFailure(status, error);
                }
            }
        });
    }

    /**
     * Joins key=value pairs with &, URL-encodes each side as UTF-8 and sends null values as empty;
     * {name: a b, type: 1} becomes name=a+b&type=1, in the map's iteration order.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Reads in 4 KB chunks to the end of the stream, closes it and decodes everything at once, so
     * a multi-byte character split across chunks stays whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
