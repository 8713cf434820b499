package net.consentmanager.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the consentmanager CMP. Its consent layer is a plain dialog with "Accept all" and
 * "Reject all"; the choice is kept for the process and handed to the registered callbacks. Consent
 * is required until a choice is made.
 */
public class CmpManager {
    private static Map<ConsentType, ConsentStatus> consent;

    private final CmpConfig config;
    private OnButtonClickedCallback buttonClickedCallback;
    private CmpGoogleAnalyticsInterface googleAnalyticsCallback;

    private CmpManager(CmpConfig config) {
        this.config = config;
    }

    public static CmpManager createInstance(Context context, CmpConfig config) {
        return new CmpManager(config);
    }

    public CmpManager withButtonClickedCallback(OnButtonClickedCallback callback) {
        buttonClickedCallback = callback;
        return this;
    }

    public CmpManager withGoogleAnalyticsCallback(CmpGoogleAnalyticsInterface callback) {
        googleAnalyticsCallback = callback;
        return this;
    }

    public void check(OnCheckIsConsentRequired callback, boolean isCached) {
        boolean required = consent == null;
        new Handler(Looper.getMainLooper()).post(() -> callback.isConsentRequired(required));
    }

    public void openConsentLayer(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(config.getAppName())
                .setMessage("This app and its partners use data for analytics and ads.")
                .setPositiveButton("Accept all", (dialog, which) -> choose(CmpButtonEvent.ACCEPT_ALL, ConsentStatus.GRANTED))
                .setNegativeButton("Reject all", (dialog, which) -> choose(CmpButtonEvent.REJECT_ALL, ConsentStatus.DENIED))
                .setCancelable(false)
                .show();
    }

    private void choose(CmpButtonEvent event, ConsentStatus status) {
        consent = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            consent.put(type, status);
        }
        if (buttonClickedCallback != null) {
            buttonClickedCallback.onButtonClicked(event);
        }
        if (googleAnalyticsCallback != null) {
            googleAnalyticsCallback.updateGoogleConsent(consent);
        }
    }
}
