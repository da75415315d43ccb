/*
 * Sends a form POST to the configured host and turns the JSON reply into an HttpResponse. post
 * copies the fields, adds appid and cchid, and starts a new thread that calls send. send encodes
 * the form, requires HTTP 200, reads the body and parses code, message and data, and any exception
 * along the way leads to fail. Both outcomes are posted to the main looper through mainHandler, so
 * callbacks never run on the worker thread.
 */
package com.ft.sdk.http.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the SDK server named by the game config's host, adding its appid and
 * cchid. The request runs off the main thread; the callback runs on it.
 */
public class FTHttpClient {

    public interface HttpCallback {
        /**
         * No connection (-1), an HTTP status other than 200, or a reply that is not the server's
         * JSON (-1).
         */
        void onFailure(int statusCode, String error);

        void onSuccess(HttpResponse response);
    }

    /**
     * 15 seconds applies to connecting and to each read separately, so a whole request can take
     * longer than that.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Read once per client, so every request from this instance uses the same host, appid and
     * cchid.
     */
    private final GetGameConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FTHttpClient(Context context) {
        config = new GetGameConfig(context);
    }

    public void post(final String path, Map<String, String> fields, final HttpCallback callback) {
        // Copying keeps the caller's map unchanged; caller fields named appid or cchid are
        // overwritten.
        final Map<String, String> form = new HashMap<String, String>(fields);
        form.put("appid", config.getAppid());
        form.put("cchid", config.getCchid());
        // A new thread for each request, with no pool, queue or cancel, so several calls run in
        // parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Host and path are joined with no separator added, so a path such as "/login"
                    // brings its own leading slash.
                    final HttpResponse response = send(config.getHost() + path, form);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (HttpException e) {
                    // Status errors keep their HTTP status. Every other exception, including
                    // timeouts and JSON errors, is reported as -1.
                    fail(path, callback, e.status, e.getMessage());
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null on.
                    fail(path, callback, -1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void fail(final String path, final HttpCallback callback, final int status,
                      final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.w(path + " failed: " + status + " " + error);
                callback.onFailure(status, error);
            }
        });
    }

    private static HttpResponse send(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // Separators go only between fields, giving "a=1&b=2"; an empty form gives an empty
            // body.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status but 200, including other 2xx codes, throws HttpException before the body
            // is read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, "HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Throws JSONException when the body is not a JSON object, and post reports that as
            // -1.
            JSONObject json = new JSONObject(reply.toString("UTF-8"));
            JSONObject data = json.optJSONObject("data");
            // getInt makes a missing or non-integer code fail. A missing message becomes "", and a
            // missing or non-object data becomes "{}", so getBody always holds an object's JSON
            // text.
            return new HttpResponse(json.getInt("code"), json.optString("message"),
                    (data == null ? new JSONObject() : data).toString());
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * Carries the HTTP status so that post can report it instead of -1.
     */
    private static class HttpException extends Exception {
        final int status;

        HttpException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
