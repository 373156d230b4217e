/*
 * Tracks one user session and the activities shown during it, in a stored list under a fixed key.
 * startSessionIfEnded begins a fresh session only when sessionInfo reports the previous one ended,
 * and then empties the list. onActivityResumed and onActivityPaused only ever touch the newest
 * entry, so timing follows whichever activity is in front. All three methods lock on the provider,
 * so a restart, resume and pause never interleave on the list.
 */
package sessioncore

import app.core.runtime.PersistedList
import app.core.runtime.PreferenceStore
import ir.tapsell.mediation.session.SessionActivity
import logging.LogManager
import util.Durations

/**
 * The current session and its activities, in the order they were shown; both are stored.
 */
internal class SessionProvider(
    val sessionInfo: SessionInfo,
    store: PreferenceStore,
    val messageSender: SessionMessageSender,
) {
    val activities: PersistedList<SessionActivity> =
        store.createStoredList("tapsell_session_activities", SessionActivity::class.java)

    /**
     * Starts a new session, with no activities, when the last one ended.
     */
    @Synchronized
    fun startSessionIfEnded() {
        if (!sessionInfo.ended) return
        sessionInfo.start()
        // Cleared after start, so the new session never carries activities from the ended one.
        activities.clear()
        LogManager.logger.info(
            SessionTags.tag, "User session started",
            "Id" to sessionInfo.sessionId, "Num" to sessionInfo.sessionNumber,
        )
    }

    /**
     * An activity came to the front: the same activity again goes on, another one is added.
     */
    @Synchronized
    fun onActivityResumed(name: String) {
        val now = Durations.now()
        val last = activities.lastOrNull()
        if (last != null && last.name == name) {
            // Resuming the activity already on top only resets its start time; the duration it
            // already gathered is kept, and the next pause adds to it.
            last.startTime = now
            // The element was changed in place rather than added, so the list is told through
            // markDirty.
            activities.markDirty()
        } else {
            // A new entry starts with both times at now and a zero duration; resuming A, B, then A
            // again gives three entries, not two.
            activities.add(SessionActivity(name, now, now, 0L))
        }
    }

    /**
     * An activity left the front: its time since it came is added to its duration.
     */
    @Synchronized
    fun onActivityPaused(name: String) {
        val last = activities.lastOrNull() ?: return
        // A pause for an activity that is no longer the newest entry, because another one was
        // resumed first, is ignored.
        if (last.name != name) return
        // Resumed at 10 000 ms and paused at 12 500 ms adds 2 500 ms to the duration.
        last.duration += (Durations.now() - last.startTime).toMillis()
        activities.markDirty()
    }
}
