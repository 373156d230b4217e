// Stand-in for the older ad SDK (not served): the platform the app is developed on.
package ir.tapsell.sdk.models.platform;

public enum Platform {
    ANDROID
}
