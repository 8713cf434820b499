/*
 * A server error that carries a numeric code and a message. It is built from those parts or parsed
 * from a JSON body, and toString turns it back into JSON.
 */
package com.garvevio.opensdk.common.model;

import com.garvevio.opensdk.util.CheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * server exception
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(int code) {
        this.code = code;
    }

    public ResponseThrowable(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * optInt and optString give 0 and "" for missing fields. A body that is not JSON prints a
     * stack trace and leaves code 0 and message null.
     */
    public ResponseThrowable(String body) {
        try {
            JSONObject error = new JSONObject(body);
            this.code = error.optInt("code");
            this.message = error.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {

        // The placeholder is written back into the field, so message stays set after toString
        // returns.
        this.message = CheckUtils.isEmpty(this.message) ? "UNKNOW ERROR" : this.message;


        String error = "";
        try {
            JSONObject e = new JSONObject();
            e.put("code", this.code);
            e.put("message", this.message);
            error = e.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            error = "{\"code\":0;\"message\":\"UNKNOW\"}";
        }

        return error;
    }
}
