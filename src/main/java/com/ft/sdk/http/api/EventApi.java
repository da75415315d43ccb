/*
 * Sends named events to EVENT_URL. The caller's fields are copied into a new form, the name is
 * added under the key event, and FTHttpClient posts them with appid and cchid. Results are only
 * logged, so callers get no sign of success or failure.
 */
package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts named events, with any fields of their own, to the server's event path.
 */
public class EventApi {
    private final FTHttpClient client;

    public EventApi(Context context) {
        client = new FTHttpClient(context);
    }

    public void sendEvent(String eventName) {
        sendEvent(eventName, new HashMap<String, String>());
    }

    public void sendEvent(final String eventName, Map<String, String> fields) {
        // The copy leaves the caller's map unchanged. Because the name is put last, a caller field
        // named event is overwritten by eventName.
        Map<String, String> form = new HashMap<String, String>(fields);
        form.put("event", eventName);
        client.post(SDKConstant.EVENT_URL, form, new FTHttpClient.HttpCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                LogUtil.w("event " + eventName + " failed: " + error);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // The server's code is logged even when it is not 200, and nothing is retried.
                LogUtil.w("event " + eventName + ": " + response.getCode());
            }
        });
    }
}
