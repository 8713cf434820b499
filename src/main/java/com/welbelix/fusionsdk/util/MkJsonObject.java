package com.welbelix.fusionsdk.util;

import org.json.JSONObject;

/**
 * The JSONObject that MkUtil builds from maps for requests and adapters.
 */
public class MkJsonObject extends JSONObject {
}
