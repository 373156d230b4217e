// Stand-in for the older ad SDK (not served): the events of a banner view.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onAdClicked();

    void onError(String message);

    void onHideBannerView();

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled();
}
