package com.jz.overseasdk.util;

/**
 * The Adjust and Google advertising ids that every request carries.
 */
public class AdjustUtil {
    private static AdjustUtil instance;
    /**
     * Both ids start as "" rather than null, so requests sent before they are set still carry a
     * string.
     */
    private String adid = "";
    private String googleAdid = "";

    public static AdjustUtil getInstance() {
        if (instance == null) {
            instance = new AdjustUtil();
        }
        return instance;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setGoogleAdid(String googleAdid) {
        this.googleAdid = googleAdid;
    }
}
