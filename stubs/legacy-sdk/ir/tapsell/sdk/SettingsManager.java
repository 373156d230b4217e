// Stand-in for the older ad SDK (not served): the SDK's settings (user id, user consent, the
// location flag, the SDK configuration and the base URL of its requests), kept in memory and in
// SharedPreferences once a context is known. The base URL is the preference BASE_URL_KEY, else a
// placeholder.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

public final class SettingsManager {
    static final String PREFERENCES = "ir.tapsell.sdk.settings";
    /** Placeholder: the stand-in names no real host. Runs and tests set {@link #BASE_URL_KEY}. */
    static final String BASE_URL = "https://sdk.legacy.example/";
    /** The preference that overrides {@link #BASE_URL} (ends with a slash). */
    public static final String BASE_URL_KEY = "base_url";

    private static final String USER_ID = "user_id";
    private static final String USER_CONSENT = "user_consent";
    private static final String LOCATION_DISABLED = "location_disabled";
    private static final String CONFIG_IAB_ENABLED = "config_iab_enabled";
    private static final String CONFIG_DISABLE_LOCATION = "config_disable_location";

    private static final SettingsManager INSTANCE = new SettingsManager();

    private Context context;
    private String userId;
    private Boolean userConsent;
    private SdkConfigurationResponseModel configuration;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** The saved configuration, if any, is applied. */
    public synchronized void init(String appKey, Application application) {
        setContext(application);
        applyConfiguration();
    }

    /** Values set before a context was known are written now; the others are read back. */
    public synchronized void setContext(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences preferences = preferences();
        SharedPreferences.Editor editor = preferences.edit();
        if (userId != null) editor.putString(USER_ID, userId);
        else userId = preferences.getString(USER_ID, null);
        if (userConsent != null) editor.putBoolean(USER_CONSENT, userConsent);
        else if (preferences.contains(USER_CONSENT)) userConsent = preferences.getBoolean(USER_CONSENT, false);
        editor.apply();
    }

    public synchronized void saveConfiguration(SdkConfigurationResponseModel configuration, Context context) {
        setContext(context);
        SharedPreferences.Editor editor = preferences().edit()
                .putBoolean(CONFIG_IAB_ENABLED, configuration.isIabEnabled());
        if (configuration.getDisableLocation() != null) {
            editor.putBoolean(CONFIG_DISABLE_LOCATION, configuration.getDisableLocation());
        } else {
            editor.remove(CONFIG_DISABLE_LOCATION);
        }
        editor.apply();
    }

    /** The saved configuration becomes the one in use; without a saved one there is none. */
    public synchronized void applyConfiguration() {
        if (context == null) return;
        SharedPreferences preferences = preferences();
        if (!preferences.contains(CONFIG_IAB_ENABLED)) {
            configuration = null;
            return;
        }
        Boolean disableLocation = preferences.contains(CONFIG_DISABLE_LOCATION)
                ? preferences.getBoolean(CONFIG_DISABLE_LOCATION, false) : null;
        configuration = new SdkConfigurationResponseModel(preferences.getBoolean(CONFIG_IAB_ENABLED, false), disableLocation);
    }

    /** A missing flag counts as not disabled. */
    public synchronized void setLocationDisabled(Boolean disabled, Context context) {
        setContext(context);
        preferences().edit().putBoolean(LOCATION_DISABLED, Boolean.TRUE.equals(disabled)).apply();
    }

    /** Without a context, it is written once one is known. */
    public synchronized void setUserConsent(Context context, boolean allowed) {
        userConsent = allowed;
        if (context != null) setContext(context);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        if (context != null) preferences().edit().putString(USER_ID, userId).apply();
    }

    /** Consent is asked for until the user has answered. */
    public synchronized boolean isConsentRequired(Context context) {
        setContext(context);
        return userConsent == null;
    }

    synchronized String getUserId() {
        return userId;
    }

    synchronized Boolean getUserConsent() {
        return userConsent;
    }

    synchronized SdkConfigurationResponseModel getConfiguration() {
        return configuration;
    }

    public synchronized String getBaseUrl() {
        return context == null ? BASE_URL : preferences().getString(BASE_URL_KEY, BASE_URL);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
