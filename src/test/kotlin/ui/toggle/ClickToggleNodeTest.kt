/*
 * Checks that a click hands the flipped value to the latest onValueChange without changing the
 * node's state, which follows only the value given to the constructor or update.
 */
package ui.toggle

import T0.h_2
import V0.ToggleableState
import org.junit.Assert.assertEquals
import org.junit.Test

/** A click on the toggle node passes the flipped value, also after update(). */
class ClickToggleNodeTest {
    @Test
    fun clickCallsOnValueChangeWithTheFlippedValue() {
        val values = mutableListOf<Boolean>()
        val node = ClickToggleNode(false, null, null, true, null) { values += it }
        node.click()
        assertEquals(ToggleableState.Off, node.semantics.toggleableState)

        node.update(true, null, null, true, h_2()) { values += it }
        node.click()
        assertEquals(listOf(true, false), values)
        assertEquals(ToggleableState.On, node.semantics.toggleableState)
    }
}
