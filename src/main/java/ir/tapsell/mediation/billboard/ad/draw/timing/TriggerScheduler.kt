package ir.tapsell.mediation.billboard.ad.draw.timing

import billboard.AppearEventHandler
import billboard.ClickEventHandler
import app.billboard.DefaultEventBinding
import app.billboard.DefaultViewBinding
import billboard.DestroyEventHandler
import billboard.DisappearEventHandler
import app.billboard.ElementTag
import billboard.EventBinding
import billboard.EventHideTriggerTask
import billboard.EventMuteTriggerTask
import billboard.EventUnmuteTriggerTask
import billboard.PauseEventHandler
import billboard.PauseTriggerTask
import app.billboard.PlaybackTriggerAction
import billboard.RemoveTriggerTask
import billboard.ResumeEventHandler
import billboard.ResumeTriggerTask
import app.billboard.ScheduledTask
import billboard.StateFullScheduler
import billboard.TriggerTask
import billboard.VideoPlaybackNotifier
import billboard.ViewActiveTriggerTask
import billboard.ViewDestroyTriggerTask
import billboard.ViewHideTriggerTask
import billboard.ViewInactiveTriggerTask
import element.ElementStateNotifier
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import reactive.listen as subscribeEach
import relay.forAd
import util.Duration
import util.Durations.now

/**
 * Arms ad triggers and binds each pending timer to the element or ad lifecycle events that apply
 * to it.
 */
class TriggerScheduler(
        val adStateNotifier: AdStateNotifier,
        val elementStateNotifier: ElementStateNotifier,
        val videoPlaybackNotifier: VideoPlaybackNotifier,
        val stateFullScheduler: StateFullScheduler
) {
    fun scheduleTrigger(
        triggerTime: TriggerTime,
        adId: String,
        eventBinding: EventBinding,
        trigger: Runnable
    ) {
        // Element-relative triggers wait for an appear, disappear or click event matching the tag;
        // video-relative ones wait for a playback position; exact ones start a timer at once.
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                val tag = triggerTime.elementTag
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.State.APPEAR -> {
                        val task = ElementAppearedTask(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.appearEvents.forAd(adId)
                                .subscribeEach(onEvent = AppearEventHandler(tag, task))
                    }
                    TriggerTime.ElementRelative.State.DISAPPEAR -> {
                        val task = ElementDisappearedTask(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.disappearEvents.forAd(adId)
                                .subscribeEach(onEvent = DisappearEventHandler(tag, task))
                    }
                    TriggerTime.ElementRelative.State.CLICK -> {
                        val task = ElementClickedTask(this, triggerTime, eventBinding, adId, trigger)
                        elementStateNotifier.clickEvents.forAd(adId)
                                .subscribeEach(onEvent = ClickEventHandler(tag, task))
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                val task = VideoRelativeCompleteTask(triggerTime, this, eventBinding, adId, trigger)
                // Only videos already registered for this ad can carry the trigger
                val video = videoPlaybackNotifier.videos[adId]?.firstOrNull { it.tag == triggerTime.videoTag }
                // With no video of that tag registered for the ad, the trigger is dropped without
                // notice.
                if (video != null) {
                    video.playbackListeners.addListener(PlaybackTriggerAction(triggerTime.position, video, task))
                }
            }
            is TriggerTime.Exact -> {
                scheduleWithDelay(triggerTime.triggerId, eventBinding, adId, triggerTime.delay, trigger)
            }
        }
    }


    fun scheduleWithDelay(triggerId: String, eventBinding: EventBinding, adId: String, delay: Duration, trigger: Runnable) {
        // Clearing any pending entry first means scheduling the same triggerId again replaces it
        // rather than leaving two timers.
        stateFullScheduler.removePending(triggerId)
        // The entry is stored before the timer is armed, under the triggerId that TriggerTask is
        // given.
        stateFullScheduler.tasks[triggerId] = ScheduledTask(trigger, now(), delay)
        stateFullScheduler.lock.schedule(delay, TriggerTask(stateFullScheduler, triggerId))
        // Element bindings follow destroy, pause and resume events for that tag. The default
        // bindings follow ad-level hide plus mute/unmute or destroy/inactive/active events.
        when (eventBinding) {
            is ElementTag -> {
                val tag = eventBinding.tag
                elementStateNotifier.destroyEvents.forAd(adId)
                        .subscribeEach(onEvent = DestroyEventHandler(tag, RemoveTriggerTask(this, triggerId)))
                elementStateNotifier.pauseEvents.forAd(adId)
                        .subscribeEach(onEvent = PauseEventHandler(tag, PauseTriggerTask(this, triggerId)))
                elementStateNotifier.resumeEvents.forAd(adId)
                        .subscribeEach(onEvent = ResumeEventHandler(tag, ResumeTriggerTask(this, triggerId)))
            }
            DefaultEventBinding -> {
                adStateNotifier.onHideAd(adId, EventHideTriggerTask(this, triggerId))
                adStateNotifier.onMute(adId, EventMuteTriggerTask(this, triggerId))
                adStateNotifier.onUnmute(adId, EventUnmuteTriggerTask(this, triggerId))
            }
            DefaultViewBinding -> {
                adStateNotifier.onHideAd(adId, ViewHideTriggerTask(this, triggerId))
                adStateNotifier.onDestroy(adId, ViewDestroyTriggerTask(this, triggerId))
                adStateNotifier.onInactive(adId, ViewInactiveTriggerTask(this, triggerId))
                adStateNotifier.onActive(adId, ViewActiveTriggerTask(this, triggerId))
            }
        }
    }
}
