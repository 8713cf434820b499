/*
 * Estimates the gap between the device and server clocks from a response's Date header, so signed
 * requests can carry time close to the server's.
 */
package net.garrimex.core.net.http.interceptor.sign;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

public class ServerTimeSync {
    private static long serverTimeOffset = 0;

    /**
     * Before any sync the offset is 0, so this returns plain device time.
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis() - serverTimeOffset;
    }

    public static void syncServerTime(Response response) {
        String dateHeader = response.header("Date", "");
        if (TextUtils.isEmpty(dateHeader)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date serverDate = format.parse(dateHeader);
            if (serverDate != null) {
                // The offset is device minus server: a device running 5000 ms ahead stores 5000,
                // which getServerTimeMillis subtracts.
                serverTimeOffset = System.currentTimeMillis() - serverDate.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
