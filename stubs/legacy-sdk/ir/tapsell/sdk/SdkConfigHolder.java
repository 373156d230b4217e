// Stand-in for the older ad SDK (not served): holds the SDK configuration in use (the one the
// settings applied, taken at each refresh), and encodes request params.
package ir.tapsell.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

public final class SdkConfigHolder {
    private static volatile SdkConfigurationResponseModel configuration;

    private SdkConfigHolder() {
    }

    /** Null until a refresh finds an applied configuration. */
    public static SdkConfigurationResponseModel getConfiguration() {
        return configuration;
    }

    public static void refresh() {
        configuration = SettingsManager.getInstance().getConfiguration();
    }

    /** key=value pairs, URL-encoded, joined by '&'. */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
