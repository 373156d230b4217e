// Stand-in for the older ad SDK (not served): the activity a full-screen ad is shown in. It reads
// the extras TapsellPlatformController.showAd puts, shows the cached ad as plain text with a close
// button, and reports clicks, then the reward (completed or not) and the close, to the ad's show
// listener. An ad counts as completed once it has been on screen for AD_DURATION_MILLIS.
package ir.tapsell.sdk.advertiser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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
        setRequestedOrientation(intent.getIntExtra("ROTATION_MODE", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        if (intent.getBooleanExtra("IMMERSIVE_MODE", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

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

    /**
     * In order: back disabled (a toast, if its message is set); the back button's start delay;
     * the warning dialog; else the ad closes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("BACK_DISABLED", false)) {
            String message = intent.getStringExtra("BACK_DISABLED_TOAST_MESSAGE");
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (intent.getBooleanExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON", false)
                && SystemClock.uptimeMillis() - shownAt < intent.getIntExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON_START_DURATION", 0)) {
            return;
        }
        if (intent.getBooleanExtra("SHOW_DIALOG", false)) {
            showBackDialog(intent);
            return;
        }
        finish();
    }

    private void showBackDialog(Intent intent) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(colored(intent.getStringExtra("BACK_DIAlOG_TITLE"), intent, "BACK_DIAlOG_TITLE_TEXT_COLOR"))
                .setMessage(colored(intent.getStringExtra("BACK_DIAlOG_MESSAGE"), intent, "BACK_DIAlOG_MESSAGE_TEXT_COLOR"))
                .setPositiveButton(textOr(intent, "BACK_DIAlOG_BTN_POSITIVE_TEXT", "Close"), (d, which) -> finish())
                .setNegativeButton(textOr(intent, "BACK_DIAlOG_BTN_NEGATIVE_TEXT", "Continue"), null)
                .create();
        dialog.show();
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), intent, "BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", "BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID");
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), intent, "BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", "BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID");
        if (intent.hasExtra("BACK_DIAlOG_BACKGROUND_RES_ID") && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(intent.getIntExtra("BACK_DIAlOG_BACKGROUND_RES_ID", 0));
        }
    }

    private static CharSequence colored(String text, Intent intent, String colorKey) {
        if (text == null || !intent.hasExtra(colorKey)) return text;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(intent.getIntExtra(colorKey, Color.BLACK)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static String textOr(Intent intent, String key, String fallback) {
        String text = intent.getStringExtra(key);
        return text == null ? fallback : text;
    }

    private static void style(Button button, Intent intent, String colorKey, String backgroundKey) {
        if (button == null) return;
        if (intent.hasExtra(colorKey)) button.setTextColor(intent.getIntExtra(colorKey, Color.BLACK));
        if (intent.hasExtra(backgroundKey)) button.setBackgroundResource(intent.getIntExtra(backgroundKey, 0));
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
