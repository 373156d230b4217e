// Stand-in for Jetpack Compose UI (not served): the modifier T0.s_2.f adds to a chain. Each read
// of semantics runs its block on fresh semantics.
package T0

import androidx.compose.ui.Modifier

class SemanticsModifier(
    val previous: Modifier,
    val mergeDescendants: Boolean,
    private val properties: (D_2) -> Unit,
) : Modifier {
    val semantics: D_2
        get() = D_2().also(properties)
}
