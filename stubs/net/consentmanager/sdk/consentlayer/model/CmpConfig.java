package net.consentmanager.sdk.consentlayer.model;

/** Stand-in for consentmanager's configuration. The stand-in consent layer shows the app name. */
public final class CmpConfig {
    public static final CmpConfig INSTANCE = new CmpConfig();

    private String appName;

    private CmpConfig() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(String id) {
    }

    public void setDomain(String domain) {
    }

    public void setLanguage(String language) {
    }

    public void setDebugMode(boolean debugMode) {
    }
}
