// Stand-in for the older ad SDK (not served): the ad an ad request was answered with.
package ir.tapsell.sdk.models;

import android.content.Context;

import java.util.UUID;

import ir.tapsell.sdk.Logger;

public class AdSuggestion {
    private final UUID suggestionId;
    private final AdCreative creative;
    private final Long expirationTimeInMillis;
    private volatile boolean doingReported;

    public AdSuggestion(UUID suggestionId, AdCreative creative, Long expirationTimeInMillis) {
        this.suggestionId = suggestionId;
        this.creative = creative;
        this.expirationTimeInMillis = expirationTimeInMillis;
    }

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public AdCreative getCreative() {
        return creative;
    }

    /** How long after caching the ad stays valid; null: it never expires. */
    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public boolean isDoingReported() {
        return doingReported;
    }

    /** Marks the ad as being shown; an ad is shown once. */
    public void reportAdIsDoing(Context context) {
        doingReported = true;
        Logger.logInfo(true, "AdSuggestion", "Ad " + suggestionId + " is being shown");
    }
}
