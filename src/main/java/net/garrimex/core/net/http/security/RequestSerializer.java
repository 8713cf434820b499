package net.garrimex.core.net.http.security;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okio.Buffer;

public class RequestSerializer {

    public static byte[] serialize(Request request) throws IOException {
        if (request.body() == null) {
            // A request with no body, such as a GET, gives zero bytes, and so "" from
            // serializeBody.
            return new byte[0];
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readByteArray();
    }

    public static String serializeBody(Request request) {
        try {
            return new String(serialize(request), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A body that fails to write reads as "", the same as no body.
            return "";
        }
    }
}
