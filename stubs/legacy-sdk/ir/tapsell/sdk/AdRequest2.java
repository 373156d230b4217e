// Stand-in for the older ad SDK (not served): one ad request as AdCache takes it, made through
// its builder.
package ir.tapsell.sdk;

import java.util.HashMap;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class AdRequest2 {
    private final TapsellAdRequestListener listener;
    private final String zoneId;
    private final AdTypeEnum adType;

    private AdRequest2(AdRequestBuilder builder) {
        listener = builder.listener;
        zoneId = builder.zoneId;
        adType = builder.adType;
    }

    public TapsellAdRequestListener getListener() {
        return listener;
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public static class AdRequestBuilder {
        private TapsellAdRequestListener listener;
        private String zoneId;
        private AdTypeEnum adType;

        public AdRequestBuilder setListener(TapsellAdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestBuilder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public AdRequestBuilder setAdType(AdTypeEnum adType) {
            this.adType = adType;
            return this;
        }

        /** The cache type, platform and extra params are taken and not kept: AdCache reads none. */
        public AdRequestBuilder setCacheType(int cacheType) {
            return this;
        }

        public AdRequestBuilder setSdkPlatform(SdkPlatformEnum sdkPlatform) {
            return this;
        }

        public AdRequestBuilder setExtraParams(HashMap extraParams) {
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
