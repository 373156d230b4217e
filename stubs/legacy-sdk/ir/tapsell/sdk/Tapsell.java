// Stand-in for the older ad SDK (not served): its public facade. Its calls go to the SDK's own
// controller, TapsellPlatformController.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

public final class Tapsell {
    private Tapsell() {
    }

    /** A plain start names no mediator and no mediator version. */
    public static void initialize(Application application, String appKey) {
        TapsellPlatformController.init(application, appKey, null, null);
    }

    /**
     * Consent is set for the whole SDK, through the application the SDK was started with; before
     * the start, the settings keep it until they have a context.
     */
    public static void setGDPRConsent(boolean consent) {
        Application application = TapsellPlatformController.getApplication();
        if (application == null) {
            SettingsManager.getInstance().setUserConsent(null, consent);
        } else {
            TapsellPlatformController.setUserConsent(application, consent);
        }
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        TapsellPlatformController.requestAd(context, zoneId, options, listener);
    }

    /** The show starts on the main thread; a null context is reported to the listener at once. */
    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        TapsellPlatformController.showAdAsync(context, zoneId, adId, options, listener);
    }
}
