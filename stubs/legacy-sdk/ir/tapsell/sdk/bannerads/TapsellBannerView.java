// Stand-in for the older ad SDK (not served): the view a banner ad is shown in.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.widget.FrameLayout;

public class TapsellBannerView extends FrameLayout {
    public TapsellBannerView(Context context) {
        super(context);
    }
}
