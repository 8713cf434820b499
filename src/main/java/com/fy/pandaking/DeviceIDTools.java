/*
 * Produces a client id that stays the same across calls and, where storage allows, across runs,
 * and offers MD5 and SHA-1 hex digests of it. getClientId first reads an id back from three stores
 * in order: system settings, a file on external storage, then shared preferences. Only when all
 * three are empty does it derive an id from the Widevine device id, then the Android ID, then a
 * random UUID. The result is cached in a static field and written back to every store on each
 * call, so a store that was cleared gets refilled.
 */
package com.fy.pandaking;

import android.app.Activity;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIDTools {
    /**
     * Process-wide cache; once it is non-null, the whole lookup chain is skipped.
     */
    private static String clientId;

    //region GetId
    public static String getClientId(Activity act) {
        // Only the first call in a process runs the chain; TextUtils.isEmpty treats null and ""
        // alike, so a store returning either falls through to the next.
        if (clientId == null) {
            clientId = getUuidFromSystemSettings(act);
            if (TextUtils.isEmpty(clientId)) {
                clientId = getUuidFromExternalStorage(act);
            }
            if (TextUtils.isEmpty(clientId)) {
                clientId = getUuidFromSharedPreferences(act);
            }
            // Nothing is stored anywhere, so fall back to hardware ids; each branch saves the new
            // id to all stores before returning early.
            if (TextUtils.isEmpty(clientId)) {
                clientId = "";
                String widevineID = getWidevineID();
                if (!TextUtils.isEmpty(widevineID)) {
                    clientId = widevineID;
                    MyTools.Log("Client id is WidevineID: " + clientId);
                    SaveId(act, clientId);
                    return clientId;
                }

                String androidID = getAndroidID(act);
                if (!TextUtils.isEmpty(androidID)) {
                    clientId = androidID;
                    MyTools.Log("Client id is AndroidID: " + clientId);
                    SaveId(act, clientId);
                    return clientId;
                }

                // Last resort: a random id has no link to the device, so it is stable only while
                // one of the stores keeps it.
                clientId = getGUID(act);
                SaveId(act, clientId);
                MyTools.Log("Client id is GUID: " + clientId);
            }
        }
        // Runs on cached hits too, so every call rewrites all three stores; the random-UUID path
        // has already saved once and writes again here.
        SaveId(act, clientId);
        return clientId;
    }

    /**
     * Each writer checks its own context, permission or file and skips or logs instead of
     * throwing, so one unavailable store does not stop the others.
     */
    private static void SaveId(Context _ctx, String _uuid) {
        saveUuidToSharedPreferences(_ctx, _uuid);
        saveUuidToSystemSettings(_ctx, _uuid);
        saveUuidToExternalStorage(_ctx, _uuid);
    }

    /**
     * Hashes the same id getClientId returns, running the lookup chain if needed; the result is 32
     * lowercase hex characters for MD5 and 40 for SHA-1.
     */
    public static String getClientIdMD5(Activity act) {

        return calculateHash(getClientId(act), "MD5");
    }

    public static String getClientIdSHA1(Activity act) {

        return calculateHash(getClientId(act), "SHA-1");
    }

    /**
     * Returns "" for a null context, a null setting or the fixed value below, so callers can test
     * the result with TextUtils.isEmpty alone.
     */
    public static String getAndroidID(Context ctx) {
        String androidID = "";
        if (ctx == null) {
            return androidID;
        }
        androidID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID != null) {
            // This fixed value is treated as having no id.
            if ("9774d56d682e549c".equals(androidID)) {
                return "";
            }
        } else {
            androidID = "";
        }
        return androidID;
    }

    /**
     * Opens MediaDrm for the Widevine scheme and hex-encodes its deviceUniqueId property; returns
     * "" when the property is null or when setup fails, since both Exception and Error are caught.
     */
    public static String getWidevineID() {
        String id = "";
        try {
            // WidevineUUID = {edef8ba9-79d6-4ace-a3c8-27dcd51d21ed}
            final UUID WidevineUUID = new UUID(-1301668207276963122L, -6645017420763422227L);
            MediaDrm wvDrm = new MediaDrm(WidevineUUID);
            byte[] wideVineId = wvDrm.getPropertyByteArray("deviceUniqueId");
            if (wideVineId == null) {
                return id;
            }
            StringBuilder sb = new StringBuilder();
            for (byte byteID : wideVineId) {
                // %02x on a byte formats it as unsigned, so 0x0A gives "0a" and -1 gives "ff", and
                // each byte always becomes exactly two characters.
                sb.append(String.format("%02x", byteID));
            }
            id = sb.toString();
        } catch (Exception ex) {
            MyTools.Log(ex);
        } catch (Error ex) {
            MyTools.Log(ex);
        }
        return id;
    }

    public static String getGUID(Context ctx) {
        // Version-4 random UUID in the 36-character 8-4-4-4-12 form.
        String uuid = UUID.randomUUID().toString();
        MyTools.Log("Generate uuid by random: " + uuid);
        return uuid;
    }
    //endregion

    //region GetId From File
    private static String getUuidFromSystemSettings(Context ctx) {
        String uuid;
        if (ctx == null) {
            return "";
        }
        // Returns null when the key was never written; the caller's isEmpty check treats that as
        // missing.
        uuid = Settings.System.getString(ctx.getContentResolver(), "system_fy_uuid");
        MyTools.Log("Get uuid from system settings: " + uuid);
        return uuid;
    }

    private static void saveUuidToSystemSettings(Context ctx, String uuid) {
        if (ctx == null) {
            return;
        }
        // Writing system settings needs the WRITE_SETTINGS special access granted by the user;
        // without it this store is only logged and skipped.
        if (Settings.System.canWrite(ctx)) {
            try {
                Settings.System.putString(ctx.getContentResolver(), "system_fy_uuid", uuid);
                MyTools.Log("Save uuid to system settings: " + uuid);
            } catch (Exception e) {
                MyTools.Log(e);
            }
        } else {
            MyTools.Log("android.permission.WRITE_SETTINGS not granted");
        }
    }

    private static String getUuidFromExternalStorage(Context ctx) {
        String uuid = "";
        if (ctx == null) {
            return uuid;
        }
        // getUuidFile returns null without permission, on target SDK 30 or higher, or with storage
        // unmounted, and then "" is returned.
        File uuidFile = getUuidFile(ctx);
        if (uuidFile != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(uuidFile))) {
                // readLine returns null for an empty file, such as one getUuidFile has just
                // created, which the caller also treats as missing.
                uuid = reader.readLine();
            } catch (Exception e) {
                MyTools.Log(e);
            }
        }
        MyTools.Log("Get uuid from external storage: " + uuid);
        return uuid;
    }

    private static void saveUuidToExternalStorage(Context ctx, String uuid) {
        if (ctx == null) {
            return;
        }
        File uuidFile = getUuidFile(ctx);
        if (uuidFile == null) {
            MyTools.Log("UUID file in external storage is null");
            return;
        }

        // Opening the FileWriter truncates the file, so the id replaces any earlier content; it is
        // written without a newline, and readLine still returns it whole.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(uuidFile))) {
            if (!uuidFile.exists()) {
                uuidFile.createNewFile();
            }
            writer.write(uuid);
            writer.flush();
            MyTools.Log("Save uuid to external storage: " + uuid);
        } catch (Exception e) {
            MyTools.Log(e);
        }
    }

    /**
     * Gives a file only to apps targeting below SDK 30 that hold the storage write permission
     * while external storage is mounted; every other case gets null.
     */
    private static File getUuidFile(Context ctx) {
        boolean canGetUuidStorage = false;

        if (ctx.getApplicationInfo().targetSdkVersion < 30) {
            if (ctx != null) {
                canGetUuidStorage = MyTools.checkWritePermission(ctx);
            } else {
                canGetUuidStorage = false;
            }
        } else {
            canGetUuidStorage = false;
        }

        if (!canGetUuidStorage) {
            return null;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }

        // Hidden file under Android at the storage root, outside the app's own directories, so
        // uninstalling the app does not remove it.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/.system_fy_uuid");
        try {
            MyTools.Log(file);
            // Creates the file empty when it is missing; a failure is logged and the File is still
            // returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            MyTools.Log(e);
        }
        return file;
    }

    private static void saveUuidToSharedPreferences(Context ctx, String uuid) {
        if (ctx == null) {
            return;
        }
        // apply() writes to disk asynchronously, but later reads in this process see the value at
        // once.
        ctx.getSharedPreferences("system_fy_uuid", Context.MODE_PRIVATE).edit().putString("uuid", uuid).apply();
    }

    private static String getUuidFromSharedPreferences(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String uuid = ctx.getSharedPreferences("system_fy_uuid", Context.MODE_PRIVATE).getString("uuid", "");
        MyTools.Log("Get uuid from shared preferences: " + uuid);
        return uuid;
    }
    //endregion

    //region HashTool
    public static String calculateHash(String content, String hameType) {
        // Null or empty content gives "" without hashing, and an unknown algorithm name gives ""
        // after logging; getBytes uses the platform default charset.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] uuidBytes = content.getBytes();
            MessageDigest digest = MessageDigest.getInstance(hameType);
            byte[] hashBytes = digest.digest(uuidBytes);
            StringBuilder sb = new StringBuilder();
            for (byte byteID : hashBytes) {
                sb.append(String.format("%02x", byteID));
            }
            return sb.toString();
        } catch (Exception e) {
            MyTools.Log(e);
            return "";
        }
    }
    //endregion
}
