/*
 * Same shape as ClickToggleNode, but the click callback takes no argument and P1 passes checked
 * directly to B_2.d0.
 */
package ui.toggle

import L0.B0_2
import T0.B_2
import T0.D_2
import T0.h_2
import x.Q_2
import x.m_2

internal class ToggleableNode(
    checked: Boolean,
    indication: B.m_2?,
    interactionSource: Q_2?,
    enabled: Boolean,
    role: h_2?,
    onValueChange: () -> Unit
) : m_2(indication, interactionSource, enabled, null, role, onValueChange) {

    var checked: Boolean = checked

    override fun P1(semantics: D_2) {
        B_2.d0(semantics, checked)
    }

    fun update(
        checked: Boolean,
        indication: B.m_2?,
        interactionSource: Q_2?,
        enabled: Boolean,
        role: h_2?,
        onValueChange: () -> Unit
    ) {
        // B0_2.b(this) runs only when checked changes, while onValueChange goes to super.d2 on
        // every update.
        if (this.checked != checked) {
            this.checked = checked
            B0_2.b(this)
        }
        super.d2(
            indication,
            interactionSource,
            enabled,
            null,
            role,
            onValueChange
        )
    }
}
