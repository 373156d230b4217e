// Stand-in for the older ad SDK (not served): the answer to an ad request, an ad id or an error.
// No nullability annotations, so Kotlin subclasses may take the strings as nullable or not.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public abstract void onAdAvailable(String adId);

    public abstract void onError(String message);
}
