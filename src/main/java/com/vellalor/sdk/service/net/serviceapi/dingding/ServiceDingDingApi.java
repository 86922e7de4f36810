/*
 * Sends a text message to a robot webhook and reports the answer as an RxJava Observable. log
 * turns a ReqErrorLog into its JSON text form and adds the URL-encoded access token to baseUrl.
 * post then sends it in one blocking HTTP POST, and the answer's errcode decides between emitting
 * a LogResponse and failing. baseUrl is a static that each send reads when it runs, so changing it
 * redirects later sends.
 */
package com.vellalor.sdk.service.net.serviceapi.dingding;

import com.vellalor.sdk.bean.LogResponse;
import com.vellalor.sdk.service.net.req.ReqErrorLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Posts text messages to the robot webhook. Nothing is sent until the Observable is subscribed.
 */
public class ServiceDingDingApi {

    /** The webhook's base URL; a run points it at its own receiver. */
    public static String baseUrl = "https://oapi.dingtalk.com/";

    private static ServiceDingDingApi mInstance;

    private ServiceDingDingApi() {
    }

    /**
     * Creates the shared instance on first use; synchronized so that two first callers can't build
     * two instances.
     */
    public static synchronized ServiceDingDingApi getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceDingDingApi();
        }
        return mInstance;
    }

    /**
     * Emits the parsed answer, or an error when the answer's errcode is not 0 or the request fails.
     */
    public Observable<LogResponse> log(final String accessToken, final ReqErrorLog body) {
        // fromCallable runs the request again on every subscription, on whatever scheduler the
        // subscriber chooses. Any exception thrown inside becomes onError.
        return Observable.fromCallable(new Callable<LogResponse>() {
            @Override
            public LogResponse call() throws Exception {
                JSONObject text = new JSONObject();
                // body.text must be set; a null there throws inside the callable and reaches the
                // subscriber as an error.
                text.put("content", body.text.content);
                JSONObject json = new JSONObject();
                json.put("msgtype", body.msgtype);
                json.put("text", text);

                String answer = post(baseUrl + "robot/send?access_token="
                        + URLEncoder.encode(accessToken, "UTF-8"), json.toString());
                JSONObject result = new JSONObject(answer);
                LogResponse response = new LogResponse();
                // A missing or non-numeric errcode reads as -1, so an answer without one counts as
                // a failure.
                response.errcode = result.optInt("errcode", -1);
                response.errmsg = result.optString("errmsg");
                if (response.errcode != 0) {
                    // For example, errcode 1 arrives as an IOException whose message is "errcode
                    // 1: " followed by errmsg.
                    throw new IOException("errcode " + response.errcode + ": " + response.errmsg);
                }
                return response;
            }
        });
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each give up after 10 seconds with an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // getInputStream throws an IOException for an HTTP error status, so such answers fail
            // before any JSON is parsed.
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                // The whole body is gathered in 4096-byte chunks and decoded as UTF-8 only at the
                // end, so multi-byte characters split across chunks stay intact.
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
