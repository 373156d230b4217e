// Stand-in for Jetpack Compose UI (not served): the semantics setters under the scrambled name
// T0.B_2 the toggle files import: p0 the toggleable state, d0 selected, R marks the semantics as
// clearing those of the node's descendants (the "clear" of clearAndSetSemantics, its only caller).
package T0

import V0.ToggleableState

object B_2 {
    fun p0(semantics: D_2, state: ToggleableState) {
        semantics.toggleableState = state
    }

    fun d0(semantics: D_2, selected: Boolean) {
        semantics.selected = selected
    }

    fun R(semantics: D_2) {
        semantics.isClearingSemantics = true
    }
}
