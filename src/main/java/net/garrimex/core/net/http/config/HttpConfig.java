package net.garrimex.core.net.http.config;

import okhttp3.MediaType;

public class HttpConfig {
    /**
     * JSON bodies declare UTF-8.
     */
    public static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Raw bytes with no charset.
     */
    public static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
}
