// Stand-in for the older ad SDK (not served): the options of an ad request, at their defaults.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;

public class TapsellAdRequestOptions {
    /** The ad is shown while its media loads. */
    public static final int CACHE_TYPE_STREAMED = 1;

    private final Platform devPlatform = Platform.ANDROID;
    /**
     * Fixed here; the SDK's class lets setCacheType change it.
     */
    private final int cacheType = CACHE_TYPE_STREAMED;
    private final SdkPlatformEnum sdkPlatform = SdkPlatformEnum.ANDROID;

    public Platform getDevPlatform() {
        return devPlatform;
    }

    public int getCacheType() {
        return cacheType;
    }

    public SdkPlatformEnum getSdkPlatform() {
        return sdkPlatform;
    }
}
