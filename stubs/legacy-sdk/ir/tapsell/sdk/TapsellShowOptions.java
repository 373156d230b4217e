// Stand-in for the older ad SDK (not served): the options of an ad show, at their defaults; the
// controller turns them into the extras TapsellAdActivity reads.
package ir.tapsell.sdk;

import android.content.pm.ActivityInfo;

/**
 * Every option keeps its default in this stub, which has no setters, unlike the SDK's public
 * class, where an app sets options such as setBackDisabled, setImmersiveMode, setRotationMode and
 * setShowDialog before a show.
 */
public class TapsellShowOptions {
    /** An ActivityInfo screen orientation. */
    private int rotationMode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean immersiveMode;
    private boolean backDisabled;
    private boolean videoBannerDeviceBackButton;
    /** Milliseconds after the start before the device back button closes the ad. */
    private int videoBannerDeviceBackButtonStartDuration;
    private boolean showDialog;
    private String warnBackPressedDialogTitle;
    private Integer warnBackPressedDialogTitleTextColor;
    private String warnBackPressedDialogMessage;
    private Integer warnBackPressedDialogMessageTextColor;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;
    private Integer warnBackPressedDialogPositiveButtonBackgroundResId;
    private Integer warnBackPressedDialogNegativeButtonBackgroundResId;
    private Integer warnBackPressedDialogPositiveButtonTextColor;
    private Integer warnBackPressedDialogNegativeButtonTextColor;
    private Integer warnBackPressedDialogBackgroundResId;
    private String backDisabledToastMessage;

    public int getRotationMode() {
        return rotationMode;
    }

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public boolean isBackDisabled() {
        return backDisabled;
    }

    public boolean isVideoBannerDeviceBackButton() {
        return videoBannerDeviceBackButton;
    }

    public int getVideoBannerDeviceBackButtonStartDuration() {
        return videoBannerDeviceBackButtonStartDuration;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getWarnBackPressedDialogTitle() {
        return warnBackPressedDialogTitle;
    }

    public Integer getWarnBackPressedDialogTitleTextColor() {
        return warnBackPressedDialogTitleTextColor;
    }

    public String getWarnBackPressedDialogMessage() {
        return warnBackPressedDialogMessage;
    }

    public Integer getWarnBackPressedDialogMessageTextColor() {
        return warnBackPressedDialogMessageTextColor;
    }

    public String getWarnBackPressedDialogPositiveButtonText() {
        return warnBackPressedDialogPositiveButtonText;
    }

    public String getWarnBackPressedDialogNegativeButtonText() {
        return warnBackPressedDialogNegativeButtonText;
    }

    public Integer getWarnBackPressedDialogPositiveButtonBackgroundResId() {
        return warnBackPressedDialogPositiveButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogNegativeButtonBackgroundResId() {
        return warnBackPressedDialogNegativeButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogPositiveButtonTextColor() {
        return warnBackPressedDialogPositiveButtonTextColor;
    }

    public Integer getWarnBackPressedDialogNegativeButtonTextColor() {
        return warnBackPressedDialogNegativeButtonTextColor;
    }

    public Integer getWarnBackPressedDialogBackgroundResId() {
        return warnBackPressedDialogBackgroundResId;
    }

    public String getBackDisabledToastMessage() {
        return backDisabledToastMessage;
    }
}
