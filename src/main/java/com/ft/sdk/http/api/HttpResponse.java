/*
 * Holds a parsed server answer; it is never changed after construction.
 */
package com.ft.sdk.http.api;

/**
 * A parsed server answer: the JSON code (200 = success), its message and its data.
 */
public class HttpResponse {
    /**
     * This is the code from the server's JSON, not the HTTP status; FTHttpClient builds a response
     * only when the status is 200.
     */
    private int code;
    private String message;
    private String body;

    public HttpResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
