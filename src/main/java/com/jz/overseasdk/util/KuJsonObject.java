package com.jz.overseasdk.util;

import org.json.JSONObject;

/**
 * Adds nothing to JSONObject; it behaves exactly like one.
 */
public class KuJsonObject extends JSONObject {
}
