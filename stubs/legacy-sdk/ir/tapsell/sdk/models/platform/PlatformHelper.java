// Stand-in for the older ad SDK (not served): the development platform of the current request,
// read when its params are built.
package ir.tapsell.sdk.models.platform;

public final class PlatformHelper {
    private static final PlatformHelper INSTANCE = new PlatformHelper();

    private volatile Platform platform;

    private PlatformHelper() {
    }

    public static PlatformHelper getInstance() {
        return INSTANCE;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public Platform getPlatform() {
        return platform;
    }
}
