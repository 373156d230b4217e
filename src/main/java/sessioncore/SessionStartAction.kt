/*
 * Runs as the session component's start step, asking the initializer's session provider for a
 * session, which does nothing while one is open.
 */
package sessioncore

import ir.tapsell.mediation.session.SessionInitializer

/**
 * The Session component's start: a new session unless the last one is still open (an open one
 * goes on, and its end is still detected).
 */
internal class SessionStartAction(private val initializer: SessionInitializer) : () -> Unit {
    override fun invoke() {
        initializer.sessionProvider.startSessionIfEnded()
    }
}
