// Stand-in for the older ad SDK (not served): the ad cache. It answers a request from the request
// itself, with no server: a new ad id for each request on a known zone (any zone id that is not
// blank), an error otherwise. Ads are kept per slot, zone and ad id until the process ends.
package ir.tapsell.sdk;

import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ir.tapsell.sdk.models.AdCreative;
import ir.tapsell.sdk.models.AdSuggestion;
import ir.tapsell.sdk.models.AdTypeEnum;

public final class AdCache {
    /** How long a cached ad stays valid. */
    static final long AD_EXPIRATION_MILLIS = 60 * 60 * 1000L;

    private static AdCache instance;

    private final Map<String, TapsellAd> ads = new HashMap<>();

    private AdCache() {
    }

    /** One cache per process; the context is not needed to hold the ads in memory. */
    public static synchronized AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public synchronized Object getAd(String zoneId, String adId, int slot) {
        return ads.get(key(zoneId, adId, slot));
    }

    /** Answers on the main thread, after the caller's step has run. */
    public void requestAd(AdRequest2 request, int slot) {
        final TapsellAdRequestListener listener = request.getListener();
        final String zoneId = request.getZoneId();
        if (zoneId == null || zoneId.trim().isEmpty()) {
            final String message = "No ad is available in zone \"" + zoneId + "\".";
            Logger.logError(message);
            MainThreadRunner.postToMain(() -> {
                if (listener != null) listener.onError(message);
            });
            return;
        }
        UUID suggestionId = UUID.randomUUID();
        final String adId = suggestionId.toString();
        AdCreative creative = new AdCreative(request.getAdType() == AdTypeEnum.DIRECT_AD);
        TapsellAd ad = new TapsellAd(new AdSuggestion(suggestionId, creative, AD_EXPIRATION_MILLIS),
                Calendar.getInstance().getTimeInMillis());
        synchronized (this) {
            ads.put(key(zoneId, adId, slot), ad);
        }
        Logger.logInfo(true, "AdCache", "Ad " + adId + " cached for zone " + zoneId);
        MainThreadRunner.postToMain(() -> {
            if (listener != null) listener.onAdAvailable(adId);
        });
    }

    private static String key(String zoneId, String adId, int slot) {
        return slot + "/" + zoneId + "/" + adId;
    }
}
