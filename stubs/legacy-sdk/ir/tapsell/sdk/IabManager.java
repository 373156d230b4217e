// Stand-in for the older ad SDK (not served): the in-app billing manager, made once the SDK
// configuration enables it. It logs that it is ready and does nothing more here.
package ir.tapsell.sdk;

import android.app.Application;

public class IabManager {
    public IabManager(Application application) {
        Logger.logInfo(true, "IabManager", "In-app billing manager ready");
    }
}
