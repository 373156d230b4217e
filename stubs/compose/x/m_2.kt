// Stand-in for Jetpack Compose foundation (not served): the clickable node the toggle nodes
// extend, under the scrambled name x.m_2 they import. A click runs onClick while the node is
// enabled; P1 adds a subclass's semantics, which the node keeps until L0.B0_2.b drops them.
package x

import B.m_2 as IndicationFactory
import T0.D_2
import T0.h_2

open class m_2(
    private var indication: IndicationFactory?,
    private var interactionSource: Q_2?,
    private var enabled: Boolean,
    private var onClickLabel: String?,
    private var role: h_2?,
    private var onClick: () -> Unit,
) {
    internal var semanticsCache: D_2? = null

    /** The node's semantics, built by P1 on first read after a drop. */
    val semantics: D_2
        get() = semanticsCache ?: D_2().also {
            P1(it)
            semanticsCache = it
        }

    open fun P1(semantics: D_2) {
    }

    fun d2(
        indication: IndicationFactory?,
        interactionSource: Q_2?,
        enabled: Boolean,
        onClickLabel: String?,
        role: h_2?,
        onClick: () -> Unit,
    ) {
        this.indication = indication
        this.interactionSource = interactionSource
        this.enabled = enabled
        this.onClickLabel = onClickLabel
        this.role = role
        this.onClick = onClick
    }

    fun click() {
        if (enabled) onClick()
    }
}
