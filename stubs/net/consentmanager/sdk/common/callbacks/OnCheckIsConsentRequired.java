package net.consentmanager.sdk.common.callbacks;

/** Stand-in for consentmanager's consent check callback. */
public interface OnCheckIsConsentRequired {
    void isConsentRequired(boolean isConsentRequired);
}
