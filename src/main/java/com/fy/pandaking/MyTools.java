/*
 * Static helpers for the other classes: logging and toast hooks, a check for the external-storage
 * write permission, and JSON parsers. The parsers turn a string into a map, a single JSONObject or
 * a list of objects. The object parsers first pass input through getJsonStrFromNetData, which cuts
 * a bracketed array out of a response. On a JSONException each parser returns an empty result or
 * null instead of throwing.
 */
package com.fy.pandaking;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTools {

    public static void Log(Object waning) {
    }

    public static void Toast(Context context, String msg) {
    }

    public static boolean checkWritePermission(Context context) {
        // True only when WRITE_EXTERNAL_STORAGE is granted at runtime; context must be non-null.
        return context.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies only top-level keys, so nested values stay JSONObject or JSONArray; a parse failure
     * returns an empty map.
     */
    public static Map<String, Object> JaonStrToMap(String jsonStr) {
        Map<String, Object> dic = new HashMap<>();
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                dic.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dic;
    }

    /**
     * Returns null when the extracted string is empty or does not parse as an object.
     */
    public synchronized static JSONObject getJsonObject(String jsonStr) {
        try {
            jsonStr = getJsonStrFromNetData(jsonStr);
            if (!jsonStr.isEmpty()) {

                JSONObject jsonObject = new JSONObject(jsonStr);

                return jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An element that is not an object throws and ends the loop, so earlier objects are kept and
     * later ones are dropped.
     */
    public synchronized static List<JSONObject> getJsonObjects(String jsonStr) {
        jsonStr = getJsonStrFromNetData(jsonStr);
        List<JSONObject> jsonObjects = new ArrayList<>();
        try {
            // 将字符串转换为JSONArray对象
            JSONArray jsonArray = new JSONArray(jsonStr);

            // 遍历JSONArray中的每个对象
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    jsonObjects.add(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjects;
    }


    /**
     * Example: "x[1,2]" has '[' at 1 and ']' at 5, giving "[1,2]", while {"a":[1]} has '[' at 5,
     * which is past 1, so it comes back unchanged. A ']' with no '[' returns "", and text without
     * brackets passes through.
     */
    public synchronized static String getJsonStrFromNetData(String jsonStr) {
        if (jsonStr.contains("[") || jsonStr.contains("]")) {
            int start = jsonStr.indexOf("[");
            int end = jsonStr.lastIndexOf("]");

            if (start > 1) {
                return jsonStr;
            }

            if (start >= 0 && end > start) {
                return jsonStr.substring(start, end + 1);
            }
            return "";
        }
        return jsonStr;
    }
}
