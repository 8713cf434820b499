package com.welbelix.tracerouping;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A traceroute made of pings with a growing TTL: each hop that answers "time to live exceeded"
 * is one line, until the address itself answers or the hop limit is reached. Addresses added
 * while a run goes on are traced in the same run; the listener gets all lines at the end, on the
 * UI thread.
 */
public class TracerouteWithPing {
    private static final Pattern HOP = Pattern.compile("(?i)from ([^\\s:]+)");
    private static TracerouteWithPing instance;
    /**
     * Addresses are traced in the order first added. Adding an address again replaces its hop
     * limit but keeps its place.
     */
    private final Map<String, Integer> pingInfo = new LinkedHashMap<String, Integer>();
    private OnTracerouteListener listener;

    public static synchronized TracerouteWithPing getInstance() {
        if (instance == null) {
            instance = new TracerouteWithPing();
        }
        return instance;
    }

    /**
     * Locked together with takeNext, so addresses can be added while a run takes them out.
     */
    public synchronized void addPingInfo(String address, int maxHops) {
        pingInfo.put(address, maxHops);
    }

    public void setOnTracerouteListener(OnTracerouteListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts its own thread. Runs at the same time share the map, and each address goes
     * to whichever run takes it first.
     */
    public void executeTraceroute(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder sb = new StringBuilder();
                Map.Entry<String, Integer> next;
                while ((next = takeNext()) != null) {
                    trace(next.getKey(), next.getValue(), sb);
                }
                // The listener is read when this runs on the UI thread, not when the run started.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTracerouteCallback(sb.toString());
                        }
                    }
                });
            }
        }).start();
    }

    private synchronized Map.Entry<String, Integer> takeNext() {
        if (pingInfo.isEmpty()) {
            return null;
        }
        String address = pingInfo.keySet().iterator().next();
        // remove hands back the hop limit and drops the address, so each add is traced once.
        return new AbstractMap.SimpleEntry<String, Integer>(address, pingInfo.remove(address));
    }

    private void trace(String address, int maxHops, StringBuilder sb) {
        sb.append("traceroute ").append(address).append("\n");
        // A hop limit of 0 or less writes only the heading line.
        for (int ttl = 1; ttl <= maxHops; ttl++) {
            String out;
            try {
                out = ping(address, ttl);
            } catch (Exception e) {
                // A failed ping ends this address's trace after writing the error, but later
                // addresses are still traced.
                sb.append(ttl).append(" ").append(e.getMessage()).append("\n");
                return;
            }
            Matcher hop = HOP.matcher(out);
            // "*" means no reply named a host within the one-second wait.
            sb.append(ttl).append(" ").append(hop.find() ? hop.group(1) : "*").append("\n");
            // "bytes from" shows up only when the address itself replies, which ends the trace
            // before the hop limit.
            if (out.contains("bytes from")) {
                return;
            }
        }
    }

    private String ping(String address, int ttl) throws Exception {
        // One packet (-c 1), at most one second of waiting (-W 1), with -t setting the TTL.
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), address});
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // Standard output is read to its end before waitFor, so a full pipe can't block the
        // process.
        while ((line = reader.readLine()) != null) {
            out.append(line).append("\n");
        }
        reader.close();
        process.waitFor();
        return out.toString();
    }

    public interface OnTracerouteListener {
        void onTracerouteCallback(String tracerouteWithPingStr);
    }
}
