// Stand-in for the older ad SDK (not served): the SDK build an ad request comes from.
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    ANDROID
}
