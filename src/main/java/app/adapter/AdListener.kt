/*
 * Each nested interface adds events to its parent. All ads report impression, click and failure;
 * closable ones add close, full-screen ones add how they finished, and rewarded adds the reward.
 * Banner and Native add nothing but give each format a named listener type.
 */
package app.adapter

import state.AdCompletionState

/**
 * The listener an adapter is given with a show call and tells how the shown ad goes. The mediator's
 * show listeners implement it (one per ad type).
 */
interface AdListener {
    fun onAdImpression()

    fun onAdClicked()

    fun onAdFailed(message: String)

    interface Closable : AdListener {
        fun onAdClosed()
    }

    /** A full-screen ad tells how it ended before it is closed. */
    interface Fullscreen : Closable {
        fun onAdFinished(completionState: AdCompletionState)
    }

    interface Interstitial : Fullscreen

    interface Rewarded : Fullscreen {
        fun onRewarded()
    }

    interface Banner : AdListener

    interface Native : AdListener
}
