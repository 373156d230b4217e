/*
 * Updatable backed by an ActionQueue: refresh pushes true, and listeners registered through watch
 * get their no-argument callback via BooleanUpdateListener.
 */
package app.core.runtime

import reactive.ActionQueue
import reactive.watch

internal class ObservableFlag : Updatable {
    private val flag = ActionQueue<Boolean>()

    override fun refresh() {
        flag.emit(true)
    }

    override fun addChangeListener(onUpdate: () -> Unit) {
        flag.watch(onChange = BooleanUpdateListener(onUpdate))
    }
}
