/*
 * Turns an ad's callback list into queued background tasks. For each callback, dispatchCallbacks
 * subscribes to the per-ad element event stream that matches its kind, or to a timed trigger for
 * custom callbacks. When an event carries the callback's tag, or the trigger fires,
 * scheduleCallback enqueues a uniquely named task holding the ad id, tag, URL and report settings.
 * The element listeners and trigger scheduler decide when work is queued, and the task scheduler
 * handles it from then on.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ads.AdEvent

import app.billboard.CallbackCallerTaskSpec
import app.billboard.DefaultEventBinding

import app.core.runtime.executeNetwork as execute

import ads.billboard.AdBoardRegistry

import billboard.element.ElementListeners

import relay.forAd

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

import reactive.listen

import scheduling.TaskScheduler
import androidx.work.workDataOf

internal class CallbackDispatcher(
    internal val adStateNotifier: AdStateNotifier,
    private val elementStateNotifier: ElementListeners,
    internal val onboardAdsHolder: AdBoardRegistry,
    private val triggerResolver: TriggerScheduler,
    private val taskScheduler: TaskScheduler,
) {

    fun dispatchCallbacks(ad: AdEvent) {
        for (callback in ad.callbacks) {
            // Element callbacks are scheduled once an event of the ad's element with the callback's tag arrives.
            when (callback) {
                is Callback.Click -> {
                    val tag = callback.tag
                    // Only events whose value equals this callback's tag schedule it, so events
                    // from the ad's other elements are ignored by this listener.
                    elementStateNotifier.clickedListeners.forAd(ad.adId).listen {
                        if (it == tag) scheduleCallback(ad.adId, callback)
                    }
                }
                is Callback.Closure -> {
                    val id = callback.tag
                    elementStateNotifier.disappearedListeners.forAd(ad.adId).listen {
                        if (it == id) scheduleCallback(ad.adId, callback)
                    }
                }
                is Callback.Failure -> {
                    val tag = callback.tag
                    elementStateNotifier.failureListeners.forAd(ad.adId).listen {
                        if (it == tag) scheduleCallback(ad.adId, callback)
                    }
                }
                is Callback.Impression -> {
                    val tag = callback.tag
                    elementStateNotifier.appearedListeners.forAd(ad.adId).listen {
                        if (it == tag) scheduleCallback(ad.adId, callback)
                    }
                }
                is Callback.Custom -> {
                    // Custom callbacks are scheduled when their trigger time is reached.
                    triggerResolver.scheduleTrigger(callback.triggerTime, ad.adId, DefaultEventBinding.INSTANCE) {
                        // Scheduling runs through execute, the imported alias of executeNetwork,
                        // rather than directly inside the trigger callback.
                        execute { scheduleCallback(ad.adId, callback) }
                    }
                }
            }
        }
    }

    /**
     * Can also be called directly. It builds the task spec from callback.tryCount and passes
     * everything the task needs as string-keyed work data.
     */
    internal fun scheduleCallback(adId: String, callback: Callback) {
        val callbackCallerSpec = CallbackCallerTaskSpec(callback.tryCount)

        // Ad id and tag are joined by a tilde. For example, ad "a1" with tag "btn" gives "a1~btn",
        // so the same callback for the same ad always maps to one work name.
        val uniqueName = "$adId~${callback.tag}"

        val data = workDataOf(
            "input-data-ad-id" to adId,
            "input-data-tag" to callback.tag,
            "input-data-url" to callback.url,
            "input-data-failure-report" to callback.failureReport,
            "input-data-success-report" to callback.successReport
        )
        // Scheduling the same callback twice reaches enqueueUnique under the same name both times,
        // and that method's handling of an existing name decides the outcome.
        taskScheduler.enqueueUnique(callbackCallerSpec, uniqueName, data)
    }

}
