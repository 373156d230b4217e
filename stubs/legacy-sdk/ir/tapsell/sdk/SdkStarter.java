// Stand-in for the older ad SDK (not served): the SDK's first start-up step in a process.
package ir.tapsell.sdk;

import android.app.Application;

public final class SdkStarter {
    private static final SdkStarter INSTANCE = new SdkStarter();

    private long startedAt;

    private SdkStarter() {
    }

    public static SdkStarter getInstance() {
        return INSTANCE;
    }

    /** Only the first call of a process counts. */
    public synchronized void start(Application application) {
        if (startedAt != 0) return;
        startedAt = System.currentTimeMillis();
        Logger.logInfo(true, "SdkStarter", "SDK started in " + application.getPackageName());
    }
}
