// Stand-in for Jetpack Compose UI (not served): adds a semantics block to a modifier, under the
// scrambled name T0.s_2 the toggle files import. f is the form with defaults: bit 0 of mask
// means mergeDescendants was left out and is false.
package T0

import androidx.compose.ui.Modifier

object s_2 {
    fun f(modifier: Modifier, mergeDescendants: Boolean, properties: (D_2) -> Unit, mask: Int, marker: Any?): Modifier =
        SemanticsModifier(modifier, if ((mask and 1) != 0) false else mergeDescendants, properties)
}
