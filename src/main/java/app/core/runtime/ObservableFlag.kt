package app.core.runtime

import reactive.ActionQueue as StateFlag
import reactive.watch as subscribe

/**
 * Observers receive no value, only a signal that the flag changed.
 */
internal class ObservableFlag : Updatable {
    private val flag = StateFlag<Boolean>()

    override fun refresh() {
        flag.emit(true)
    }

    override fun addChangeListener(onUpdate: () -> Unit) {
        flag.subscribe(onChange = BooleanUpdateListener(onUpdate))
    }
}
