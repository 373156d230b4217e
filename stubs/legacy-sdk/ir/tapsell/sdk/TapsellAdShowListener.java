// Stand-in for the older ad SDK (not served): the callbacks of one ad show.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public abstract void onOpened();

    public abstract void onClosed();

    public abstract void onAdClicked();

    public abstract void onError(String message);

    /** completed: whether the ad was watched to its end before it was closed. */
    public abstract void onRewarded(boolean completed);
}
