/*
 * Exposes only field injection for the session-end task, which WorkManager builds itself.
 */
package sessioncomponent

import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

/**
 * The Session component ("Session"), registered and looked up under this interface.
 */
internal interface SessionComponent {
    fun inject(task: SessionEndDetectorTask)
}
