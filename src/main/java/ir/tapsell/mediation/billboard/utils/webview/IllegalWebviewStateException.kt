package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

/** A web view was asked to [action] in a state that does not allow it. */
class IllegalWebviewStateException(state: String, action: String) :
    TapsellException("Webview cannot perform `$action` in state $state")
