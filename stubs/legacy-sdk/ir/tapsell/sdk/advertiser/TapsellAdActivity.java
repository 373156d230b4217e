// Stand-in for the older ad SDK (not served): the activity a full-screen ad is shown in. It shows
// the cached ad that TapsellPlatformController.showAd's extras name (zone, ad id, slot) as plain
// text with a close button, and reports clicks, then the reward (completed or not) and the close,
// to the ad's show listener. An ad counts as completed once it has been on screen for
// AD_DURATION_MILLIS.
package ir.tapsell.sdk.advertiser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.AdCache;
import ir.tapsell.sdk.TapsellAd;

public class TapsellAdActivity extends Activity {
    static final long AD_DURATION_MILLIS = 5000;

    private TapsellAd ad;
    private long shownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ad = (TapsellAd) AdCache.getInstance(this).getAd(intent.getStringExtra("ZONE_ID"),
                intent.getStringExtra("AD_ID"), intent.getIntExtra("LOAD_STATE", 1));
        if (ad == null) {
            finish();
            return;
        }
        shownAt = SystemClock.uptimeMillis();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView content = new TextView(this);
        content.setText("Ad " + intent.getStringExtra("AD_ID"));
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> TapsellShowListenerManager.getInstance().notifyAdClicked(ad));
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("\u2715");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && ad != null) {
            boolean completed = SystemClock.uptimeMillis() - shownAt >= AD_DURATION_MILLIS;
            TapsellShowListenerManager.getInstance().notifyAdClosed(ad, completed);
        }
    }
}
