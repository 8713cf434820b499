package net.consentmanager.sdk.common.callbacks;

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

/** Stand-in for consentmanager's consent layer button callback. */
public interface OnButtonClickedCallback {
    void onButtonClicked(CmpButtonEvent event);
}
