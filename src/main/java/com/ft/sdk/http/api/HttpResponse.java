package com.ft.sdk.http.api;

/**
 * One server reply: its code, its message and its data object as JSON text.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final String body;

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
