/*
 * Registers a trigger Runnable to fire at a time described by TriggerTime: when an element
 * appears, disappears or is clicked, at a playback position of a tagged video, or after an exact
 * delay. The element and video cases wrap the trigger in task objects and hook them onto per-ad
 * listeners. The exact case goes straight to scheduleWithDelay. That method stores the task in the
 * shared StateFullScheduler under its trigger id and ties removal, pause and resume to lifecycle
 * events chosen by the EventBinding.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.AppearEventHandler
import app.billboard.ClickEventHandler
import app.billboard.DefaultEventBinding
import app.billboard.DefaultViewBinding
import app.billboard.DestroyEventHandler
import app.billboard.DisappearEventHandler
import app.billboard.ElementTag
import app.billboard.EventBinding
import app.billboard.PauseEventHandler
import app.billboard.PauseTriggerTask
import app.billboard.PlaybackTriggerAction
import app.billboard.RemoveTriggerTask
import app.billboard.ResumeEventHandler
import app.billboard.ResumeTriggerTask
import app.billboard.ScheduledTask
import app.billboard.StateFullScheduler
import app.billboard.TriggerTask
import app.billboard.VideoPlaybackNotifier
import billboard.element.ElementListeners
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import reactive.listen as subscribeEach
import relay.forAd
import util.Duration
import util.Durations.now

class TriggerScheduler(
        val adStateNotifier: AdStateNotifier,
        val elementStateNotifier: ElementListeners,
        val videoPlaybackNotifier: VideoPlaybackNotifier,
        val stateFullScheduler: StateFullScheduler
) {
    /**
     * Nothing runs right away: each branch only subscribes or schedules, and passes the event
     * binding and ad id along with the trigger.
     */
    fun scheduleTrigger(
        triggerTime: TriggerTime,
        adId: String,
        eventBinding: EventBinding,
        trigger: Runnable
    ) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                val tag = triggerTime.elementTag
                // Each element state picks its own listener list for the ad and its own handler
                // type, and each handler is given the element tag together with the task.
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.ElementState.APPEAR -> {
                        val task = ElementRelativeTimingAction(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.appearedListeners.forAd(adId)
                                .subscribeEach(onEvent = AppearEventHandler(tag, task))
                    }
                    TriggerTime.ElementRelative.ElementState.DISAPPEAR -> {
                        val task = ElementRelativeTimingJob(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.disappearedListeners.forAd(adId)
                                .subscribeEach(onEvent = DisappearEventHandler(tag, task))
                    }
                    TriggerTime.ElementRelative.ElementState.CLICK -> {
                        val task = ElementRelativeTimingTask(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.clickedListeners.forAd(adId)
                                .subscribeEach(onEvent = ClickEventHandler(tag, task))
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                val task = VideoRelativeCompleteTask(triggerTime, this, eventBinding, adId, trigger)
                // Only videos already registered for this ad can carry the trigger
                val video = videoPlaybackNotifier.adStates[adId]?.firstOrNull { it.tag == triggerTime.videoTag }
                // If the ad has no registered video whose tag matches, nothing is registered and
                // this call never makes the trigger fire.
                if (video != null) {
                    // The action pairs the target position with the video and the task, and is
                    // queued through runWhenReady on that video's playback listeners.
                    video.playbackListeners.runWhenReady(PlaybackTriggerAction(triggerTime.position, video, task))
                }
            }
            is TriggerTime.Exact -> {
                // An exact time needs no event, so its delay and trigger id go straight to
                // scheduleWithDelay.
                scheduleWithDelay(triggerTime.triggerId, eventBinding, adId, triggerTime.delay, trigger)
            }
        }
    }


    /**
     * Records the trigger under triggerId, schedules it after delay, then hooks lifecycle
     * callbacks that remove, pause or resume that same id. Reusing an id overwrites the map entry,
     * and removePending runs for that id before the overwrite.
     */
    fun scheduleWithDelay(triggerId: String, eventBinding: EventBinding, adId: String, delay: Duration, trigger: Runnable) {
        stateFullScheduler.removePending(triggerId)
        stateFullScheduler.scheduledTasks[triggerId] = ScheduledTask(trigger, now(), delay)
        stateFullScheduler.schedule(triggerId, delay, TriggerTask(stateFullScheduler, triggerId))
        // Element tags tie the trigger to that element's destroy, pause and active events, and the
        // two default bindings use ad-level callbacks. Any other binding registers no callbacks at
        // all.
        when (eventBinding) {
            is ElementTag -> {
                val tag = eventBinding.tag
                elementStateNotifier.destroyedListeners.forAd(adId)
                        .subscribeEach(onEvent = DestroyEventHandler(tag, RemoveTriggerTask(this, triggerId)))
                elementStateNotifier.pausedListeners.forAd(adId)
                        .subscribeEach(onEvent = PauseEventHandler(tag, PauseTriggerTask(this, triggerId)))
                elementStateNotifier.activeListeners.forAd(adId)
                        .subscribeEach(onEvent = ResumeEventHandler(tag, ResumeTriggerTask(this, triggerId)))
            }
            DefaultEventBinding.INSTANCE -> {
                adStateNotifier.addPageDismissCallback(adId, RemoveTriggerTask(this, triggerId))
                adStateNotifier.addPauseCallback(adId, PauseTriggerTask(this, triggerId))
                adStateNotifier.addResumeCallback(adId, ResumeTriggerTask(this, triggerId))
            }
            // Unlike DefaultEventBinding, this binding also removes the trigger when the ad's
            // destroy callback runs, not only on page dismiss.
            DefaultViewBinding.INSTANCE -> {
                adStateNotifier.addPageDismissCallback(adId, RemoveTriggerTask(this, triggerId))
                adStateNotifier.addDestroyCallback(adId, RemoveTriggerTask(this, triggerId))
                adStateNotifier.addPauseCallback(adId, PauseTriggerTask(this, triggerId))
                adStateNotifier.addResumeCallback(adId, ResumeTriggerTask(this, triggerId))
            }
        }
    }
}
