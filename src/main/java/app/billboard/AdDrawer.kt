/*
 * Holds the context, notifier and board registry used when handling board events; the companion
 * builds the exception reported when an action finds no board.
 */
package app.billboard

import ads.billboard.AdBoardRegistry
import android.content.Context
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

/**
 * Drives the boards on the notifier's events: show init attaches, page dismiss moves on, pause,
 * resume, show failure ends the board and destroy removes it.
 */
class AdDrawer(val context: Context, val stateNotifier: AdStateNotifier, internal val boards: AdBoardRegistry) {
    companion object {
        /**
         * For the action pause, the message reads No ad board was found on `pause`; the exception
         * is returned, not thrown.
         */
        fun reportInvalidState(owner: AdDrawer, action: String) =
            IllegalAdStateException("No ad board was found on `$action`")
    }
}
