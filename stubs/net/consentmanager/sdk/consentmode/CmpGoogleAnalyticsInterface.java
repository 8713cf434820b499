package net.consentmanager.sdk.consentmode;

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;

import java.util.Map;

/** Stand-in for consentmanager's hand-over of the user's choice to Google consent mode. */
public interface CmpGoogleAnalyticsInterface {
    void updateGoogleConsent(Map<ConsentType, ? extends ConsentStatus> consentMap);
}
