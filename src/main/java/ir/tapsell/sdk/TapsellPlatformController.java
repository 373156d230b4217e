/*
 * Coordinates SDK setup, ad requests and ad display through static state shared by every caller.
 * Setup enters through init or initWithStackTrace, which store the Application and call
 * setupMediator; that marks the SDK initialized at once and defers the fuller initialize step
 * until an advertising id request completes. requestAd and buildRequestUrl refuse work until
 * initialized is set, then hand a request to AdCache or build a URL. showAd pulls a cached ad from
 * AdCache, checks it, and launches TapsellAdActivity with the show options packed as Intent
 * extras.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.advertiser.TapsellShowListenerManager;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import ir.tapsell.sdk.models.platform.PlatformHelper;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;
import ir.tapsell.sdk.network.remote.WebServices;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;

public abstract class TapsellPlatformController {
    /**
     * Set by setupMediator before the deferred initialization finishes. buildRequestUrl,
     * requestAdInternal and setDebugMode read it as their gate.
     */
    public static boolean initialized;
    public static boolean debugMode;
    /**
     * Overwritten on every setupMediator call, even when setup already happened, so the name from
     * the last call is kept.
     */
    public static String mediatorName;
    /**
     * Must be assigned before setupMediator runs, because initIabIfEnabled and the configuration
     * callback build IabManager from this field rather than from their context argument; init and
     * initWithStackTrace assign it first.
     */
    public static Application application;
    public static IabManager iabManager;

    public static Application getApplication() {
        return application;
    }

    /**
     * Replaces the shared manager and returns the same argument, so the caller can keep using it
     * inline.
     */
    public static IabManager setIabManager(IabManager iabManager) {
        TapsellPlatformController.iabManager = iabManager;
        return iabManager;
    }

    /**
     * Returns the base URL for zoneId plus the encoded parameters. It logs and returns null when
     * the SDK is not initialized or extraParams fails validation. On an encoding failure it
     * returns the base URL alone, without parameters, rather than null.
     */
    public static String buildRequestUrl(String zoneId, SdkPlatformEnum sdkPlatform, Platform platform, HashMap extraParams) {
        String errorMessage;
        if (!initialized) {
            errorMessage = "Tapsell must be initialized before requesting ad";
        } else if (ExtraParamsValidator.getInstance().isValid(extraParams)) {
            PlatformHelper.getInstance().setPlatform(platform);

            String baseUrl = UrlBuilder.buildBaseUrl(zoneId);

            try {
                return baseUrl + SdkConfigHolder.encodeParams(ParamsBuilder.build(sdkPlatform, extraParams));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                Logger.logException("TapsellPlatformController", unsupportedEncodingException.getMessage(), unsupportedEncodingException);
                return baseUrl;
            }
        } else {
            errorMessage = "ExtraParams is not valid.";
        }

        // Reached only from the two failure branches, because the success branch always returns
        // before this.
        Logger.logError(errorMessage);
        return null;
    }


    /**
     * Runs inside the advertising id callback. The advertising id is loaded and then updated,
     * settings receive the key and application, ConfigManager starts, and IAB is checked against
     * the cached configuration. The configuration holder is refreshed last.
     */
    public static void initialize(Application application, String tapsellKey) {
        TapsellAdvertisingIdProvider.loadAdvertisingId(application.getApplicationContext());
        TapsellAdvertisingIdProvider.updateAdvertisingId(application.getApplicationContext());
        SettingsManager.getInstance().init(tapsellKey, application);


        //initialize ConfigManager
        ConfigManager.getInstance().start();

        //initialize IabManager
        initIabIfEnabled(application);

        Logger.logInfo(false, "TapsellPlatformController", "Tapsell SDK v. 4.9.16 initialized successfully.");
        SdkConfigHolder.refresh();
    }

    /**
     * mediatorName is recorded before the guard, so a repeat call changes only the name.
     * initialized is set before the deferred work runs, which stops a second call from starting
     * setup again while the advertising id request is still pending.
     */
    public static void setupMediator(Application application, String tapsellKey, String mediatorName) {
        TapsellPlatformController.mediatorName = mediatorName;

        if (initialized) {
            return;
        }
        SdkStarter.getInstance().start(application);
        SettingsManager.getInstance().setContext(application);
        ConfigManager.storeAppKey(application, tapsellKey);

        initialized = true;
        // The rest of initialization is queued through MainThreadRunner, so this method returns
        // before initialize runs.
        MainThreadRunner.execute(() -> {
            initAfterAdvertisingId(application, tapsellKey);
        });
    }

    /**
     * A null application is logged and ignored. The application is stored before setupMediator
     * because later steps read the static field. reportInit runs on every call, even when setup
     * had already happened.
     */
    public static void init(Application application, String tapsellKey, String mediatorName, String mediatorVersion) {
        if (application == null) {
            Logger.logError("Context is Null");
            return;
        }
        TapsellPlatformController.application = application;
        setupMediator(application, tapsellKey, mediatorName);
        reportInit(mediatorVersion);
    }


    /**
     * With no cached configuration, it fetches one and lets the success callback decide about IAB.
     * With a cached one, it creates IabManager only when IAB is enabled; otherwise iabManager
     * keeps whatever value it had.
     */
    public static void initIabIfEnabled(Context context) {
        SdkConfigurationResponseModel sdkConfigurationResponseModel = SdkConfigHolder.getConfiguration();
        if (sdkConfigurationResponseModel == null) {
            fetchSdkConfiguration(context, ConfigManager.getInstance().getAppKey());
        } else if (sdkConfigurationResponseModel.isIabEnabled()) {
            iabManager = new IabManager(TapsellPlatformController.application);
        }
    }

    public static void fetchSdkConfiguration(final Context context, String appKey) {
        // Failure and error responses do nothing, so no configuration is saved and iabManager
        // stays as it was.
        WebServices.getSdkConfiguration(appKey, context, new ResponseWithErrorHandling<SdkConfigurationResponseModel, DefaultErrorModel>() {
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onSuccess(Call call, SdkConfigurationResponseModel sdkConfigurationResponseModel) {
                SettingsManager.getInstance().saveConfiguration(sdkConfigurationResponseModel, context);
                SettingsManager.getInstance().applyConfiguration();
                SettingsManager.getInstance().setLocationDisabled(sdkConfigurationResponseModel.getDisableLocation(), context);
                SdkConfigHolder.refresh();
                // IabManager is built from the static application field, not from the callback's
                // captured context.
                if (sdkConfigurationResponseModel.isIabEnabled()) {
                    iabManager = new IabManager(application);
                }
            }

            @Override
            public void onErrorResponse(Call call, DefaultErrorModel defaultErrorModel) {

            }
        });
    }

    /**
     * Public entry with no extra parameters; every check happens in requestAdInternal.
     */
    public static void requestAd(final Context context, final String zoneId, final TapsellAdRequestOptions requestOptions,
                                 final TapsellAdRequestListener listener) {
        requestAdInternal(context, zoneId, null, requestOptions, listener);
    }

    /**
     * showOptions must be non-null, because its getters are called without a check. The ad is
     * fetched under load state 1, the same value later put as LOAD_STATE. Each rejection below
     * posts onError to the main thread and returns before the ad is marked.
     */
    public static void showAd(final Context context, final String zoneId, String adId, final TapsellAdShowListener showListener, final TapsellShowOptions showOptions) {
        TapsellAd tapsellAd = (TapsellAd) AdCache.getInstance(context).getAd(zoneId, adId, 1);
        if (!isAdValid(tapsellAd)) {
            Logger.logTaggedError("TapsellPlatformController", "Ad is Expired/Invalid.");
            MainThreadRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null)
                        showListener.onError("Ad is Expired/Invalid.");
                }
            });
            return;
        }
        // Checked after validity, so an expired ad reports expiry even if it was already shown.
        if (tapsellAd.getAdSuggestion().isDoingReported()) {
            Logger.logTaggedError("TapsellPlatformController", "Ad is already shown.");
            MainThreadRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null)
                        showListener.onError("Ad is already shown.");
                }
            });
            return;
        }

        if (tapsellAd.getAdSuggestion().getCreative() == null || !tapsellAd.getAdSuggestion().getCreative().isSupported()) {
            Logger.logTaggedError("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");
            MainThreadRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null)
                        showListener.onError("This type of ad is not supported with this version of sdk.");
                }
            });
            return;
        }

        // Marking the ad as doing before launch makes a second showAd for the same ad stop at the
        // already-shown check. The listener is subscribed under the suggestion id before
        // notifyAdOpened, so the open event can reach it.
        tapsellAd.getAdSuggestion().reportAdIsDoing(context);
        TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(tapsellAd.getAdSuggestion().getSuggestionId().toString(), showListener);
        Logger.logInfo(false, "TapsellPlatformController", "Showing Ad");
        TapsellShowListenerManager.getInstance().notifyAdOpened(tapsellAd);
        final Intent intent = new Intent(context, TapsellAdActivity.class);
        intent.putExtra("ROTATION_MODE", showOptions.getRotationMode());
        intent.putExtra("IMMERSIVE_MODE", showOptions.isImmersiveMode());
        intent.putExtra("BACK_DISABLED", showOptions.isBackDisabled());
        intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON", showOptions.isVideoBannerDeviceBackButton());
        intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON_START_DURATION", showOptions.getVideoBannerDeviceBackButtonStartDuration());
        intent.putExtra("SHOW_DIALOG", showOptions.isShowDialog());

        // Optional dialog and toast settings are put only when non-null, so the activity finds
        // these extras absent rather than holding null.
        if (showOptions.getWarnBackPressedDialogTitle() != null) {
            intent.putExtra("BACK_DIAlOG_TITLE", showOptions.getWarnBackPressedDialogTitle());
        }

        if (showOptions.getWarnBackPressedDialogTitleTextColor() != null) {
            intent.putExtra("BACK_DIAlOG_TITLE_TEXT_COLOR", showOptions.getWarnBackPressedDialogTitleTextColor());
        }

        if (showOptions.getWarnBackPressedDialogMessage() != null) {
            intent.putExtra("BACK_DIAlOG_MESSAGE", showOptions.getWarnBackPressedDialogMessage());
        }

        if (showOptions.getWarnBackPressedDialogMessageTextColor() != null) {
            intent.putExtra("BACK_DIAlOG_MESSAGE_TEXT_COLOR", showOptions.getWarnBackPressedDialogMessageTextColor());
        }

        if (showOptions.getWarnBackPressedDialogPositiveButtonText() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT", showOptions.getWarnBackPressedDialogPositiveButtonText());
        }

        if (showOptions.getWarnBackPressedDialogNegativeButtonText() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT", showOptions.getWarnBackPressedDialogNegativeButtonText());
        }

        if (showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId());
        }

        if (showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId());
        }

        if (showOptions.getWarnBackPressedDialogPositiveButtonTextColor() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogPositiveButtonTextColor());
        }

        if (showOptions.getWarnBackPressedDialogNegativeButtonTextColor() != null) {
            intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogNegativeButtonTextColor());
        }

        if (showOptions.getWarnBackPressedDialogBackgroundResId() != null) {

            intent.putExtra("BACK_DIAlOG_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogBackgroundResId());
        }

        if (showOptions.getBackDisabledToastMessage() != null) {
            intent.putExtra("BACK_DISABLED_TOAST_MESSAGE", showOptions.getBackDisabledToastMessage());
        }

        intent.putExtra("ZONE_ID", zoneId);
        intent.putExtra("AD_ID", adId);
        intent.putExtra("LOAD_STATE", 1);
        // Posting to the main looper makes the launch happen on the main thread, whatever thread
        // called showAd.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context; setFlags replaces any flags already on the Intent.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * A null context is reported at once on the calling thread; otherwise showAd runs through
     * MainThreadRunner. The listener and options arguments swap positions between this method and
     * showAd.
     */
    public static void showAdAsync(final Context context, final String zoneId, final String adId, final TapsellShowOptions showOptions, final TapsellAdShowListener showListener) {
        if (context == null) {
            Logger.logTaggedError("TapsellPlatformController", "Context is null.");
            if (showListener != null) {
                showListener.onError("Context is null.");
            }
        } else {
            MainThreadRunner.execute(() -> {
                showAd(context, zoneId, adId, showListener, showOptions);
            });
        }

    }

    /**
     * Checks run in order: initialization, context, app key, zone id, then extras. Only the first
     * failure is logged and sent to the listener, synchronously on the caller's thread. For
     * example, zoneId "" on an initialized SDK with a stored key yields "zoneId is invalid.". A
     * null listener just skips the callback.
     */
    public static void requestAdInternal(final Context context, final String zoneId, final HashMap extraParams,
                                         final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {
        if (!initialized) {
            Logger.logError("Tapsell must be initialized before requesting ad");
            if (listener != null) {
                listener.onError("Tapsell must be initialized before requesting ad");
            }
        } else if (context == null) {
            Logger.logError("context is null");
            if (listener != null) {
                listener.onError("context is null");
            }
        } else if (ConfigManager.getInstance().getAppKey().isEmpty()) {
            Logger.logError("Tapsell must be initialized before requesting ad");
            if (listener != null) {
                listener.onError("Tapsell must be initialized before requesting ad");
            }
        } else if (zoneId == null || zoneId.isEmpty()) {
            Logger.logError("zoneId is invalid.");
            if (listener != null) {
                listener.onError("zoneId is invalid.");
            }
        } else if (!ExtraParamsValidator.getInstance().isValid(extraParams)) {
            Logger.logError("ExtraParams is not valid.");
            if (listener != null) {
                listener.onError("ExtraParams is not valid.");
            }
        } else {
            MainThreadRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // A null requestOptions falls back to a default TapsellAdRequestOptions, whose
                    // platform, cache type and sdk platform then feed the request.
                    TapsellAdRequestOptions options = requestOptions;
                    if (requestOptions == null) {
                        options = new TapsellAdRequestOptions();
                    }

                    PlatformHelper.getInstance().setPlatform(options.getDevPlatform());
                    AdRequest2 adRequest = new AdRequest2.AdRequestBuilder()
                            .setListener(listener)
                            .setZoneId(zoneId)
                            .setAdType(AdTypeEnum.DIRECT_AD)
                            .setCacheType(options.getCacheType())
                            .setSdkPlatform(options.getSdkPlatform())
                            .setExtraParams(extraParams)
                            .build();

                    // The request goes to AdCache under load state 1, the same state showAd reads
                    // from.
                    AdCache.getInstance(context).requestAd(adRequest, 1);
                }
            });
        }
    }

    /**
     * context must be non-null. The settings singleton receives the application context before the
     * consent value, and the logger is then told of the change.
     */
    public static void setUserConsent(final Context context,
                                      final boolean allowed) {
        SettingsManager.getInstance().setContext(context.getApplicationContext());
        SettingsManager.getInstance().setUserConsent(context, allowed);
        Logger.onUserConsentChanged(allowed);
    }

    public static void setUserId(final String userId) {
        SettingsManager.getInstance().setUserId(userId);
    }

    /**
     * Before initialization the flag is only stored; ConfigManager is told of changes only while
     * initialized is true.
     */
    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        if (initialized) {
            ConfigManager.getInstance().onDebugModeChanged();
        }
    }

    public static void logStackTrace(StackTraceElement[] stacks) {
        CrashReporter.getInstance().reportStackTrace(stacks);
    }

    /**
     * An ad with no expiration never expires, and one with an expiration but no cache time is
     * invalid. Otherwise it is valid while cacheTime + expiration >= now. For example, an ad
     * cached at 1000 ms with a 500 ms expiration stays valid through now = 1500 and fails at 1501.
     */
    public static boolean isAdValid(TapsellAd tapsellAd) {
        if (tapsellAd == null) return false;
        if (tapsellAd.getAdSuggestion() == null) return false;
        if (tapsellAd.getAdSuggestion().getExpirationTimeInMillis() == null) return true;
        if (tapsellAd.getCacheTime() == null) return false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return ((tapsellAd.getCacheTime() + tapsellAd.getAdSuggestion().getExpirationTimeInMillis()) >= currentTime);
    }

    public static String getVersion() {
        return "4.9.16";
    }

    /**
     * initialize runs inside the advertising id callback, so it starts only after that request
     * reports back.
     */
    public static void initAfterAdvertisingId(Application application, String tapsellKey) {
        TapsellAdvertisingIdProvider.requestAdvertisingId(application.getApplicationContext(), () -> {
            initialize(application, tapsellKey);
        });
    }

    /**
     * Works like init, but records the caller's current stack trace through CrashReporter instead
     * of calling reportInit.
     */
    public static void initWithStackTrace(Application application, String tapsellKey, String mediatorName) {
        if (application.getApplicationContext() == null) {
            Logger.logError("Context is Null");
            return;
        }
        TapsellPlatformController.application = application;
        setupMediator(application, tapsellKey, mediatorName);
        logStackTrace(Thread.currentThread().getStackTrace());
    }

    public static void reportInit(String mediatorVersionName) {
        CrashReporter.getInstance().reportInit(mediatorVersionName);
    }


    /**
     * Answers through SettingsManager for the given context; nothing is cached here.
     */
    public static boolean isConsentRequired(Context context) {
        return SettingsManager.getInstance().isConsentRequired(context);
    }
}
