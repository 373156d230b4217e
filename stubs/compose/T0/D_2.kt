// Stand-in for Jetpack Compose UI (not served): the semantics a node or modifier sets, under the
// scrambled name T0.D_2 the toggle files import. Set through T0.B_2.
package T0

import V0.ToggleableState

class D_2 {
    var toggleableState: ToggleableState? = null
    var selected: Boolean? = null
    var isClearingSemantics: Boolean = false
}
