// Stand-in for the older ad SDK (not served): keeps the app key (in memory and in
// SharedPreferences) and applies the controller's debug mode to the SDK's log.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

public final class ConfigManager {
    private static final String APP_KEY = "app_key";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private Context context;
    private String appKey;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void storeAppKey(Application application, String appKey) {
        INSTANCE.context = application.getApplicationContext();
        INSTANCE.appKey = appKey;
        application.getSharedPreferences(SettingsManager.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(APP_KEY, appKey).apply();
    }

    /** Reads the stored key back when none is held, then applies the debug mode. */
    public void start() {
        synchronized (ConfigManager.class) {
            if (appKey == null && context != null) {
                appKey = context.getSharedPreferences(SettingsManager.PREFERENCES, Context.MODE_PRIVATE)
                        .getString(APP_KEY, null);
            }
        }
        onDebugModeChanged();
    }

    /** Empty when no key was stored. */
    public String getAppKey() {
        synchronized (ConfigManager.class) {
            return appKey == null ? "" : appKey;
        }
    }

    public void onDebugModeChanged() {
        Logger.setDebugMode(TapsellPlatformController.debugMode);
        Logger.logInfo(false, "ConfigManager", "Debug mode " + (TapsellPlatformController.debugMode ? "on" : "off"));
    }
}
