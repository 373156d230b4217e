// Stand-in for the older ad SDK (not served): the query params of an ad request, from the
// settings (app key, user id, consent, advertising id), the platforms and the extra params.
package ir.tapsell.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.PlatformHelper;

public final class ParamsBuilder {
    private ParamsBuilder() {
    }

    /** Extra params come last; they may not replace the SDK's own params. */
    public static Map<String, String> build(SdkPlatformEnum sdkPlatform, HashMap extraParams) {
        SettingsManager settings = SettingsManager.getInstance();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appKey", ConfigManager.getInstance().getAppKey());
        if (sdkPlatform != null) params.put("sdkPlatform", sdkPlatform.name());
        if (PlatformHelper.getInstance().getPlatform() != null) {
            params.put("devPlatform", PlatformHelper.getInstance().getPlatform().name());
        }
        if (settings.getUserId() != null) params.put("userId", settings.getUserId());
        if (settings.getUserConsent() != null) params.put("userConsent", settings.getUserConsent().toString());
        if (TapsellAdvertisingIdProvider.getAdvertisingId() != null) {
            params.put("advertisingId", TapsellAdvertisingIdProvider.getAdvertisingId());
        }
        if (extraParams != null) {
            for (Object entry : extraParams.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                if (!params.containsKey(e.getKey())) params.put((String) e.getKey(), (String) e.getValue());
            }
        }
        return params;
    }
}
