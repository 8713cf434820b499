package net.consentmanager.sdk.consentlayer.model.valueObjects;

/** Stand-in for consentmanager's Google consent mode purposes. */
public enum ConsentType {
    ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
