/*
 * Collects the billboard log names, each resolved once by ConstantLookup.lookup from a fixed key
 * during class initialization. They are read as static fields, through getters on the singleton
 * instance, or through static tag methods. Those methods pair names for particular log kinds:
 * logTag alone, logSubTag for player logs, and primaryTag with secondaryTag for drawing.
 */
package ir.tapsell.mediation.billboard;

import logging.ConstantLookup;

public final class BillboardNames {
    public static final BillboardNames instance = new BillboardNames();
    public static final String billboard = ConstantLookup.lookup("Billboard");
    public static final String javascript = ConstantLookup.lookup("Javascript");
    public static final String player = ConstantLookup.lookup("Player");
    public static final String webview = ConstantLookup.lookup("Webview");
    public static final String activity = ConstantLookup.lookup("Activity");
    public static final String draw = ConstantLookup.lookup("Draw");
    public static final String trigger = ConstantLookup.lookup("Trigger");
    public static final String event = ConstantLookup.lookup("Event");
    public static final String callback = ConstantLookup.lookup("Callback");
    public static final String animator = ConstantLookup.lookup("Animator");
    /**
     * The field logTag and the method logTag() share a name but are separate members, and both
     * yield the billboard string.
     */
    public static final String logTag = billboard;

    public final String getBillboard() {
        return billboard;
    }

    public final String getJavascript() {
        return javascript;
    }

    public final String getPlayer() {
        return player;
    }

    public final String getWebview() {
        return webview;
    }

    public final String getActivity() {
        return activity;
    }

    public final String getDraw() {
        return draw;
    }

    public final String getEvent() {
        return event;
    }

    public final String getCallback() {
        return callback;
    }


    public final String getAnimator() {
        return animator;
    }

    public static final String logTag() {
        return billboard;
    }

    /**
     * The sub-tag of video player logs.
     */
    public static final String logSubTag() {
        return player;
    }

    /**
     * The tag pair of element logs.
     */
    public static final String primaryTag() {
        return billboard;
    }

    /**
     * Returns the draw name, so element logs are tagged billboard first and draw second.
     */
    public static final String secondaryTag() {
        return draw;
    }
}
