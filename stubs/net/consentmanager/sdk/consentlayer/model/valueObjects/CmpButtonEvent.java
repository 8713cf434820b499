package net.consentmanager.sdk.consentlayer.model.valueObjects;

/** Stand-in for the consent layer button that the user pressed. */
public enum CmpButtonEvent {
    ACCEPT_ALL, REJECT_ALL
}
