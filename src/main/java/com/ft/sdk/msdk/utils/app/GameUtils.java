/*
 * Turns a string map into JSON object text through org.json.
 */
package com.ft.sdk.msdk.utils.app;

import org.json.JSONObject;

import java.util.Map;

public class GameUtils {
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
