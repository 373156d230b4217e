package ui.toggle

import T0.B_2
import T0.D_2
import T0.s_2
import androidx.compose.ui.Modifier

// Adds a semantics block that applies B_2.R, leaving the merge flag at its default.
fun Modifier.clearAndSetSemantics(): Modifier =
        s_2.f(this, false, { semantics: D_2 -> B_2.R(semantics) }, 1, null)
