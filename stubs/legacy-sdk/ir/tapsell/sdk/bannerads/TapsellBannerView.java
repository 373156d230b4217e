// Stand-in for the older ad SDK (not served): the view a banner ad is shown in. A load requests an
// ad for the zone through the SDK; a fill shows the ad id as text, and a tap on it is a click.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;

public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener eventListener;

    public TapsellBannerView(Context context) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** The events come on the main thread. */
    public void loadAd(String zoneId) {
        Tapsell.requestAd(getContext(), zoneId, new TapsellAdRequestOptions(), new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adId) {
                TextView content = new TextView(getContext());
                content.setText("Banner " + adId);
                content.setTextColor(Color.WHITE);
                content.setBackgroundColor(Color.DKGRAY);
                content.setGravity(Gravity.CENTER);
                content.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onAdClicked();
                });
                removeAllViews();
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (eventListener != null) eventListener.onRequestFilled();
            }

            @Override
            public void onError(String message) {
                if (eventListener != null) eventListener.onError(message);
            }
        });
    }
}
