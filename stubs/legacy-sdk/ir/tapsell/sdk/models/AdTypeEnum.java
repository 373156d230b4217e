// Stand-in for the older ad SDK (not served): the kinds of ad a request asks for.
package ir.tapsell.sdk.models;

public enum AdTypeEnum {
    /** A full-screen ad, shown in TapsellAdActivity. */
    DIRECT_AD
}
