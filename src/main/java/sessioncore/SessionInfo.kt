/*
 * Session state lives in preferences; ended compares the stored ended id with the current id.
 */
package sessioncore

import app.core.runtime.PreferenceStore
import java.util.UUID

/**
 * The current session, kept in the preferences so that the session-end detector of a later process
 * still finds it. Before the first session it reads as ended.
 */
internal class SessionInfo(store: PreferenceStore) {
    var sessionId: String by store.stringPreference("tapsell_session_id", "")
        private set

    var sessionNumber: Int by store.intPreference("tapsell_session_number", 0)
        private set

    private var endedSessionId: String by store.stringPreference("tapsell_session_ended_id", "")

    /**
     * Before any session both ids are empty, so ended reads true.
     */
    var ended: Boolean
        get() = endedSessionId == sessionId
        set(value) {
            endedSessionId = if (value) sessionId else ""
        }

    /**
     * A new session: a new id and the next number.
     */
    fun start() {
        sessionId = UUID.randomUUID().toString()
        sessionNumber += 1
        // Last, after the new id is stored; writing empty then makes ended false, e.g. session
        // number 0 becomes 1.
        ended = false
    }
}
