/*
 * Layered interfaces: failure alone, then impression and click, then close with a completion
 * state, then reward. The nested AdShowListener extends AdEventListener, which itself extends the
 * enclosing AdListener.
 */
package ads

import state.AdCompletionState

/**
 * The mediator's listeners of a shown ad, told by its show listener (AbstractImpressionTracker)
 * and sending the events to Dart.
 */
interface AdFailureListener {
    fun onAdFailed(message: String)
}

interface AdListener : AdFailureListener {
    fun onImpression()

    fun onAdClicked()

    /** A rewarded ad's listener. */
    interface AdShowListener : AdEventListener {
        fun onRewarded()
    }
}

/** A listener of an ad that is closed (full-screen and native ads). */
interface AdEventListener : AdListener {
    fun onAdClosed(completionState: AdCompletionState)
}
