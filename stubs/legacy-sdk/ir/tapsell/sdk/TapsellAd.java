// Stand-in for the older ad SDK (not served): an ad held in AdCache, its suggestion and the time
// it was cached.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.AdSuggestion;

public class TapsellAd {
    private final AdSuggestion adSuggestion;
    private final Long cacheTime;

    public TapsellAd(AdSuggestion adSuggestion, Long cacheTime) {
        this.adSuggestion = adSuggestion;
        this.cacheTime = cacheTime;
    }

    public AdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    /** Milliseconds since the epoch. */
    public Long getCacheTime() {
        return cacheTime;
    }
}
