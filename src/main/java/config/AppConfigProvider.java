package config;

import android.app.Application;
import android.text.TextUtils;

import com.jz.overseasdk.manager.KuConfigManager;

/**
 * The app's login and policy modes, read from the SDK config at start-up ("0" when the config has
 * none), and the Adjust token of the app-open event.
 * Login mode "1" skips the policy gate; policy mode "0" logs in when the policy is first agreed.
 */
public class AppConfigProvider {
    private static AppConfigProvider instance;
    private String loginMode = "0";
    private String policyMode = "0";
    /**
     * null until setOpenAppEvent is called.
     */
    private String openAppEvent;

    /**
     * Created on the first call.
     */
    public static AppConfigProvider getInstance() {
        if (instance == null) {
            instance = new AppConfigProvider();
        }
        return instance;
    }

    /**
     * A key that is missing or empty in the config keeps the current value, which is "0" on a
     * first init.
     */
    public void init(Application application) {
        loginMode = configValue("ku_login_mode", loginMode);
        policyMode = configValue("ku_policy_mode", policyMode);
    }

    private String configValue(String key, String defaultValue) {
        String value = KuConfigManager.getInstance().getConfigParam(key);
        // TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public String getPolicyMode() {
        return policyMode;
    }

    public String getOpenAppEvent() {
        return openAppEvent;
    }

    public void setOpenAppEvent(String openAppEvent) {
        this.openAppEvent = openAppEvent;
    }
}
