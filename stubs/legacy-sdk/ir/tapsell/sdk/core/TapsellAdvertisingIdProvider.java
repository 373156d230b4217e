// Stand-in for the older ad SDK (not served): the device's advertising id, as stored in
// SharedPreferences (the stand-in has no Play services client to read a new one from).
package ir.tapsell.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import ir.tapsell.sdk.MainThreadRunner;

public final class TapsellAdvertisingIdProvider {
    private static final String PREFERENCES = "ir.tapsell.sdk.settings";
    private static final String ADVERTISING_ID = "advertising_id";

    private static volatile String advertisingId;

    private TapsellAdvertisingIdProvider() {
    }

    /** The stored id, or null. */
    public static String getAdvertisingId() {
        return advertisingId;
    }

    /** Takes the stored id. */
    public static void loadAdvertisingId(Context context) {
        String stored = preferences(context).getString(ADVERTISING_ID, null);
        if (stored != null) advertisingId = stored;
    }

    /** Takes the stored id again. */
    public static void updateAdvertisingId(Context context) {
        loadAdvertisingId(context);
    }

    /** Takes the stored id, then runs the callback on the main thread. */
    public static void requestAdvertisingId(Context context, Runnable callback) {
        loadAdvertisingId(context);
        MainThreadRunner.postToMain(callback);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
