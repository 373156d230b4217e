// Stand-in for the older ad SDK (not served): its public facade. Its calls go to the SDK's own
// controller, TapsellPlatformController.
package ir.tapsell.sdk;

import android.app.Application;

public final class Tapsell {
    private Tapsell() {
    }

    /** A plain start names no mediator and no mediator version. */
    public static void initialize(Application application, String appKey) {
        TapsellPlatformController.init(application, appKey, null, null);
    }

    /** Consent is set for the whole SDK, through the application the SDK was started with. */
    public static void setGDPRConsent(boolean consent) {
        TapsellPlatformController.setUserConsent(TapsellPlatformController.getApplication(), consent);
    }
}
