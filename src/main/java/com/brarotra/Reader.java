/*
 * Holds one static Android AssetManager, taken from an Activity, and streams asset files either
 * into a byte array or into a file on disk. Open has to run before ReadBytes or ReadToFile; until
 * then they log under the tag "unity" and return null or false. All callers share the one manager,
 * and Close only clears it, so a later Open can take a manager again.
 */
package com.brarotra;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Reader {
    // ---------------------------------------------
    // Singleton
    // ---------------------------------------------
    private static AssetManager assetManager;

    /**
     * Takes Object, so a caller passing anything other than an Activity gets a ClassCastException.
     * Once a manager is held, further calls return at once, even with a different activity, until
     * Close runs.
     */
    public static void Open(Object activityObj) {
        if (assetManager != null)
            return;

        Activity activity = (Activity)activityObj;
        assetManager = activity.getAssets();
    }

    public static void Close() {
        if (assetManager != null) {
            assetManager = null;
        }
    }

    /**
     * Returns the asset's full contents, or null when Open has not run, the path cannot be opened
     * or a read fails. The stream is closed whenever it was opened, and a failure while closing is
     * only logged.
     */
    public static byte[] ReadBytes(String path) {
        if (assetManager == null) {
            Log.e("unity", "assetManager is null");
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(path);
            // Reads until the end of the stream, whatever available() reports.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4 KiB chunks: a 10000-byte asset arrives as 4096, 4096 and 1808 bytes, then
            // read returns -1.
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1)
                bytes.write(buffer, 0, len);
            return bytes.toByteArray();
        }
        catch (Exception ex) {
            Log.e("unity", "Copy file.", ex);
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ex) {
                    Log.e("unity", "Failed to close input steam.", ex);
                }
            }
        }

        return null;
    }

    /**
     * Copies asset input to the file path output, creating or overwriting that file. Returns false
     * if Open has not run or anything in the copy throws. Errors while closing either stream are
     * only logged and do not change a true result.
     */
    public static boolean ReadToFile(String input, String output) {
        if (assetManager == null) {
            Log.e("unity", "assetManager is null");
            return false;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = assetManager.open(input);
            File fileToWrite = new File(output);
            outputStream = new FileOutputStream(fileToWrite);
            byte buffer[] = new byte[4 * 1024];

            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1)
                    break;
                outputStream.write(buffer, 0, len);
            }
        }
        catch (Exception ex) {
            Log.e("unity", "Copy file.", ex);
            return false;
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ex) {
                    Log.e("unity", "Failed to close input steam.", ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Exception ex) {
                    Log.e("unity", "Failed to close output steam.", ex);
                }
            }
        }

        return true;
    }
}
