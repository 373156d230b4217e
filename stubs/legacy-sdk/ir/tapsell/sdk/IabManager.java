// Stand-in for the older ad SDK (not served): the in-app billing manager, made once the SDK
// configuration enables it. It holds the application and does nothing more here.
package ir.tapsell.sdk;

import android.app.Application;

public class IabManager {
    private final Application application;

    public IabManager(Application application) {
        this.application = application;
        Logger.logInfo(true, "IabManager", "In-app billing manager ready");
    }
}
