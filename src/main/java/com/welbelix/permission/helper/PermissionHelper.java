/*
 * Process-wide holder for the callbacks and tip texts that a permission request flow shares:
 * callers register listeners through the setters, and other code fetches them through the getters.
 * A getter returns null until its setter has run. There is one slot per kind of listener, so
 * registering again replaces the previous one.
 */
package com.welbelix.permission.helper;

import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.inf.IMkPermissionRefuseCallback;
import com.welbelix.permission.inf.IPermissionsResultCallback;
import com.welbelix.permission.inf.IPermissionsStartCallback;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {
    private static PermissionHelper instance;
    private IMkPermissionCallback permissionCallback;
    private IMkPermissionCallback permissionWindowCallback;
    private IMkPermissionCallback permissionInstallCallback;
    private IMkPermissionRefuseCallback permissionRefuseCallback;
    /**
     * Starts as an empty map so the getter returns a usable map before any setter runs.
     * setPermissionTipMap stores the caller's map itself, so later edits to that map are seen
     * here, and passing null makes the getter return null.
     */
    private Map<String, String> permissionTipMap = new HashMap<>();
    private IPermissionsResultCallback resultCallback;
    private IPermissionsStartCallback startCallback;

    /**
     * Creates the instance on the first call and hands back that same object afterwards, so every
     * caller sees the same registered callbacks.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void setMkPermissionRefuseCallbak(IMkPermissionRefuseCallback permissionRefuseCallback) {
        this.permissionRefuseCallback = permissionRefuseCallback;
    }

    public IMkPermissionRefuseCallback getMkPermissionRefuseCallbak() {
        return permissionRefuseCallback;
    }

    public void setMkPermissionCallback(IMkPermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void setPermissionTipMap(Map<String, String> tipMap) {
        this.permissionTipMap = tipMap;
    }

    public IMkPermissionCallback getMkPermissionCallback() {
        return permissionCallback;
    }

    public Map<String, String> getPermissionTipMap() {
        return permissionTipMap;
    }

    public IMkPermissionCallback getPermissionWindowCallback() {
        return permissionWindowCallback;
    }

    public void setPermissionWindowCallback(IMkPermissionCallback callback) {
        this.permissionWindowCallback = callback;
    }

    public IMkPermissionCallback getPermissionInstallCallback() {
        return permissionInstallCallback;
    }

    public void setPermissionInstallCallback(IMkPermissionCallback callback) {
        this.permissionInstallCallback = callback;
    }

    public IPermissionsResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(IPermissionsResultCallback callback) {
        this.resultCallback = callback;
    }

    public IPermissionsStartCallback getStartCallback() {
        return startCallback;
    }

    public void setStartCallback(IPermissionsStartCallback callback) {
        this.startCallback = callback;
    }
}
