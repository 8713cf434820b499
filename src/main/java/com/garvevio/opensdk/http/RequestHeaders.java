/*
 * Collects the device, app and SDK identity values sent with each request and turns them into a
 * Bundle of X- headers. populate fills most fields once from the Context and android.os.Build.
 * User token, play id, locale, adid and uuid are read from SdkConfig, SdkPreferences or
 * UuidProvider on every call instead. toBundle calls computeSignature, which stores the current
 * time in timestamp and signs six header values through AuthHelper, so X-Sign and X-Time in one
 * bundle belong together. populate must run before toBundle, because getSdkCode calls replace on
 * sdkVersion and populate is what sets it.
 */
package com.garvevio.opensdk.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.util.ApiConfig;
import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;
import com.garvevio.opensdk.util.UrlBuilder;
import com.garvevio.opensdk.util.UuidProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Request Header
 */
public class RequestHeaders {

    // Timestamp in milliseconds of the last computed signature.
    private String timestamp;

    /**
     * Sign algorithm, default "SHA256":
     * <ul>
     *  <li>SHA256</li>
     *  <li>SHA1</li>
     * </ul>
     */
    private String signMethod = "sha256";

    /**
     * Package id of the host app
     */
    private String packageId;

    /**
     * SDK version name
     */
    private String sdkVersion;

    /**
     * Version code of the installed GarveVio
     */
    private String garveVioVersion;

    // Device manufacturer
    private String manufacturer;

    // Device Android ID
    private String androidId;

    // Android build fingerprint
    private String fingerprint;

    // Android SDK level
    private String osVersion;

    // Device model
    private String deviceModel;

    // Device id
    private String deviceId;

    // Android release version
    private String osName;

    // Device type
    private String device;

    //distribution channel e.g. "garvevio", "amazon"
    private String channelName = "";

    private String unusedE;

    private String unusedH;

    private String unusedI;

    private String unusedL;

    private String unusedM;

    private String unusedN;

    private String unusedO;

    private String unusedQ;

    /**
     * 加密版本
     */
    private Integer encVersion;

    /**
     * 返回 adid
     */
    public String getAdid() {
        // Read from SdkPreferences on each call, so this object caches no adid.
        return SdkPreferences.getAdId();
    }

    public void setManufacturer(String manufacturer) {
        // Manufacturer and fingerprint go through CheckUtils.normalize, unlike most setters here,
        // which store the value as given.
        this.manufacturer = CheckUtils.normalize(manufacturer);
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUnusedQ(String unusedQ) {
        this.unusedQ = unusedQ;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = CheckUtils.normalize(fingerprint);
    }

    public void setEncVersion(Integer encVersion) {
        this.encVersion = encVersion;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setVersionCode(int versionCode) {
        // Stored as text, so 312 becomes "312".
        this.garveVioVersion = String.valueOf(versionCode);
    }

    public void setOsName(String s) {
        this.osName = s;
    }

    public void setDeviceModel(String s) {
        this.deviceModel = s;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsName() {
        return osName;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getChannelName() {
        return channelName;
    }

    public Integer getEncVersion() {
        return encVersion;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getGarveVioVersion() {
        return garveVioVersion;
    }

    public String getSdkCode() {
        // Drops the dots of the version name, so "3.0.2" gives "302".
        return sdkVersion.replace(".", "");
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getLocale() {
        return SdkConfig.getLocale();
    }

    public String getUserToken() {
        return SdkConfig.getUserInfo().getUserToken();
    }

    public String getPlayId() {
        return SdkConfig.getUserInfo().getPlayId();
    }

    public String getSignMethod() {
        // The comparison in getSignAlgorithm ignores case, and this getter lowers the case.
        // So "SHA256" is sent as "sha256" and signed with SHA256withRSA.
        return signMethod.toLowerCase();
    }

    public String getSignAlgorithm() {
        // Any value other than "sha256" in any case selects SHA1withRSA, including "sha1", an
        // unknown name or null.
        return "sha256".equalsIgnoreCase(signMethod) ? "SHA256withRSA" : "SHA1withRSA";
    }

    /**
     * Fills the fields from the given Context and Build. Model, device id, OS release and device
     * name go through UrlBuilder.encodeValue; android id, manufacturer and fingerprint are not
     * URL-encoded. Calling it again overwrites each field except encVersion, which keeps its old
     * value when SdkConfig.encVersion is null.
     */
    public void populate(Context context, String signMethod) {
        this.setPackageId(context.getPackageName());
        this.setDeviceModel(UrlBuilder.encodeValue(Build.MODEL));

        String deviceId = AuthHelper.getDeviceId(context);
        deviceId = UrlBuilder.encodeValue(deviceId);
        this.setDeviceId(deviceId);
        this.setOsName(UrlBuilder.encodeValue(Build.VERSION.RELEASE));
        this.setDevice(UrlBuilder.encodeValue(Build.DEVICE));

        this.setAndroidId(AuthHelper.getAndroidId(context));
        // The SDK version is fixed here; getSdkCode and the X-SDK-Version header both derive from
        // it.
        this.setSdkVersion("3.0.2");

        this.setSignMethod(signMethod);

        this.setManufacturer(Build.MANUFACTURER);
        this.setFingerprint(Build.FINGERPRINT);

        // Stores the API level as text, so 30 becomes "30".
        this.setOsVersion("" + Build.VERSION.SDK_INT);

        Integer encVersion = SdkConfig.encVersion;
        if (encVersion != null) {
            this.setEncVersion(encVersion);
        }

        // Without the GarveVio package installed, garveVioVersion stays null and only a log line is
        // written.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    ApiConfig.garveVioPackageName, 0);
            if (info != null) {
                this.setVersionCode(info.versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error("no app ");
        }
    }

    public Bundle toBundle() {
        // Each getter is read now, so locale, tokens, adid and uuid reflect their current stored
        // values; a getter that returns null puts a null value.
        Bundle headers = new Bundle();
        headers.putString("X-Package-Id", getPackageId());
        // channelName starts as "" and populate never sets it, so X-Channel-Name stays empty until
        // setChannelName is called.
        headers.putString("X-Channel-Name", getChannelName());
        headers.putString("X-Device-Model", getDeviceModel());
        headers.putString("X-Device-Id", getDeviceId());
        headers.putString("X-Device-UUID", getUuid());
        headers.putString("X-Device-OS", getOsName());
        headers.putString("X-Device", getDevice());
        headers.putString("X-Locale", getLocale());
        headers.putString("X-ADID", getAdid());
        headers.putString("X-Android-Id", getAndroidId());
        headers.putString("X-SDK-Version", getSdkVersion());
        headers.putString("X-SDK-Code", getSdkCode());
        // X-User-Token and X-Play-Id come from SdkConfig's user info at this moment, so a login
        // after populate shows up without calling populate again.
        headers.putString("X-User-Token", getUserToken());
        headers.putString("X-Os-Version", getOsVersion());
        headers.putString("X-Play-Id", getPlayId());
        headers.putString("X-Sign-Method", getSignMethod());
        headers.putString("X-Last-Params", SdkPreferences.getQooUserIdParams());
        headers.putString("X-Uid", SdkPreferences.getUid());
        headers.putString("X-Qoo", SdkPreferences.getQoo());

        headers.putString("X-Manufacturer", getManufacturer());
        headers.putString("X-Fingerprint", getFingerprint());
        headers.putString("X-GarveVio-Version", getGarveVioVersion());

        // computeSignature must run before getTimestamp because it is what sets timestamp. The
        // reverse order would send the time of the previous bundle, or null on the first one.
        headers.putString("X-Sign", computeSignature());
        headers.putString("X-Time", getTimestamp());

        // X-Enc-Version is the only int header here, and it is added only when CheckUtils finds
        // getEncVersion not empty.
        if (CheckUtils.isNotEmpty(getEncVersion())) {
            headers.putInt("X-Enc-Version", getEncVersion());
        }
        if (!TextUtils.isEmpty(SdkConfig.extra)) {
            try {
                // The extra value is URL-encoded as UTF-8. If encoding fails, the header is
                // dropped and a line is logged.
                headers.putString("X-Extra", URLEncoder.encode(String.valueOf(SdkConfig.extra), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                DebugLog.error("header Extra error: " + SdkConfig.extra);
            }
        }

        return headers;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Compute Signature over the current timestamp and these Keys:
     * <ul>
     * <li>X-Device-Model</li>
     * <li>X-Device-Id</li>
     * <li>X-Device-UUID</li>
     * <li>X-Device-OS</li>
     * <li>X-Device</li>
     * <li>X-Package-Id</li>
     * </ul>
     */
    public String computeSignature() {
        // One millisecond reading serves both uses: it is stored for getTimestamp and passed to
        // AuthHelper.sign, so X-Time carries the same value given to the signer.
        long timestamp = System.currentTimeMillis();
        setTimestamp(String.valueOf(timestamp));
        // These six entries use the same getters that toBundle sends under the same names.
        // Changing the getter behind a name in one method but not the other would make X-Sign
        // cover values that differ from the headers sent.
        Map<String, Object> map = new HashMap<>();
        map.put("X-Package-Id", getPackageId());
        map.put("X-Device-Model", getDeviceModel());
        map.put("X-Device-Id", getDeviceId());
        map.put("X-Device-UUID", getUuid());
        map.put("X-Device-OS", getOsName());
        map.put("X-Device", getDevice());

        return AuthHelper.sign(map, timestamp);
    }

    public String getUuid() {
        // Delegated to UuidProvider on each call, so this object stores no uuid.
        return UuidProvider.getUuid();
    }

}
