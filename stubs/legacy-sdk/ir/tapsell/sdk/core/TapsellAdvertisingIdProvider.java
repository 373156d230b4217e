// Stand-in for the older ad SDK (not served): the device's advertising id, read from Google Play
// services' AdvertisingIdClient when the app has it (looked up by name; the stand-in does not
// depend on it) and stored in SharedPreferences.
package ir.tapsell.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ir.tapsell.sdk.MainThreadRunner;

public final class TapsellAdvertisingIdProvider {
    private static final String PREFERENCES = "ir.tapsell.sdk.settings";
    private static final String ADVERTISING_ID = "advertising_id";

    /** The id is never read on the main thread. */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "advertising-id");
        thread.setDaemon(true);
        return thread;
    });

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

    /** Reads the id again in the background. */
    public static void updateAdvertisingId(Context context) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> readAndStore(appContext));
    }

    /** Reads the id in the background, then runs the callback on the main thread. */
    public static void requestAdvertisingId(Context context, Runnable callback) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            readAndStore(appContext);
            MainThreadRunner.postToMain(callback);
        });
    }

    private static void readAndStore(Context context) {
        String id = readFromPlayServices(context);
        if (id != null) {
            advertisingId = id;
            preferences(context).edit().putString(ADVERTISING_ID, id).apply();
        }
    }

    /** Null when Play services' client is absent or cannot answer. */
    private static String readFromPlayServices(Context context) {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return info == null ? null : (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
