package app.core.runtime

import state.StateFlag
import state.subscribe

/**
 * Observers receive no value, only a signal that the flag changed.
 */
internal class ObservableFlag : AdHelper {
    private val flag = StateFlag<Boolean>()

    override fun markTrue() {
        flag.emit(true)
    }

    override fun observe(onUpdate: () -> Unit) {
        flag.subscribe(onChange = BooleanUpdateListener(onUpdate))
    }
}
