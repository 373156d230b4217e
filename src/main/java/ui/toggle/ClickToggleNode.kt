/*
 * Turns a click into onCheckedChange with the inverse of checked, and in P1 passes checked through
 * V0.b_2.a to B_2.p0.
 */
package ui.toggle

import L0.B0_2
import T0.B_2
import T0.D_2
import T0.h_2
import x.Q_2
import x.m_2

internal class ClickToggleNode(
    checked: Boolean,
    indication: B.m_2?,
    interactionSource: Q_2?,
    enabled: Boolean,
    role: h_2?,
    onCheckedChange: (Boolean) -> Unit,
) : m_2(indication, interactionSource, enabled, null, role, {
    onCheckedChange(!checked)
}) {

    var checked: Boolean = checked
    var onCheckedChange: (Boolean) -> Unit = onCheckedChange

    // Reads the fields at call time, so after update it sends !checked for the latest value to the
    // latest callback. The constructor's lambda uses the original arguments instead.
    private val toggleAction: () -> Unit = { this.onCheckedChange(!this.checked) }

    override fun P1(semantics: D_2) {
        B_2.p0(semantics, V0.b_2.a(checked))
    }

    fun update(
        checked: Boolean,
        indication: B.m_2?,
        interactionSource: Q_2?,
        enabled: Boolean,
        role: h_2?,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // B0_2.b(this) runs only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked
            B0_2.b(this)
        }
        this.onCheckedChange = onCheckedChange
        super.d2(
            indication,
            interactionSource,
            enabled,
            null,
            role,
            toggleAction
        )
    }
}
