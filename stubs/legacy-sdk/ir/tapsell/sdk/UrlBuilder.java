// Stand-in for the older ad SDK (not served): the zone's ad request URL up to its query, on the
// base URL the settings hold.
package ir.tapsell.sdk;

import android.net.Uri;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String buildBaseUrl(String zoneId) {
        return SettingsManager.getInstance().getBaseUrl() + "zones/" + Uri.encode(zoneId) + "/ad?";
    }
}
