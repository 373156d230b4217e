// Stand-in for the older ad SDK (not served): gives the content of a cached native ad and keeps the
// record of native ads a mediator shows itself, by zone and ad id, so each is recorded once. It
// sends nothing.
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import ir.tapsell.sdk.AdCache;
import ir.tapsell.sdk.Logger;

public final class TapsellNativeBannerManager {
    private static final Set<String> DOING_RECORDED = new HashSet<>();

    private TapsellNativeBannerManager() {
    }

    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
        boolean first;
        synchronized (DOING_RECORDED) {
            first = DOING_RECORDED.add(zoneId + "/" + adId);
        }
        if (first) {
            Logger.logInfo(true, "TapsellNativeBannerManager", "Native ad " + adId + " of zone " + zoneId + " is being shown");
        }
    }

    /** The content of an ad AdCache holds for the zone (texts made from its id), else null. */
    public static TapsellNativeBanner getNativeBanner(Context context, String zoneId, String adId) {
        if (AdCache.getInstance(context).getAd(zoneId, adId, 1) == null) return null;
        return new TapsellNativeBanner(adId, "Ad " + adId, "Native ad of zone " + zoneId, null,
                "Open", null, null);
    }
}
