package net.consentmanager.sdk.consentlayer.model.valueObjects;

/** Stand-in for consentmanager's consent status of a purpose. */
public enum ConsentStatus {
    GRANTED, DENIED
}
