/*
 * Holds one manifest permission name, the request code tied to it and whether it is already
 * granted; requestPermission4Manifest sorts entries into granted and to-request by isAllow.
 */
package com.welbelix.permission.entity;

public class MkPermission {

    /**
     * 权限描述
     */
    private String permissionDec;

    /**
     * 权限码
     */
    private int requestCode;

    /**
     * 是否授权
     */
    private boolean isAllow;


    public String getPermissionDec() {
        return permissionDec;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public MkPermission(String permissionDec, int requestCode, boolean isAllow) {
        this.permissionDec = permissionDec;
        this.requestCode = requestCode;
        this.isAllow = isAllow;
    }

    @Override
    public String toString() {
        // The label reads MkPermissionHelper, which is the text that shows up in the helper's
        // permission log lines.
        return "MkPermissionHelper{" +
                "permissionDec='" + permissionDec + '\'' +
                ", requestCode=" + requestCode +
                ", isAllow=" + isAllow +
                '}';
    }
}
