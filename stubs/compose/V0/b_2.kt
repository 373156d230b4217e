// Stand-in for Jetpack Compose UI (not served): under the scrambled name V0.b_2 the toggle node
// calls, a turns a checked value into its ToggleableState.
package V0

object b_2 {
    fun a(value: Boolean): ToggleableState = if (value) ToggleableState.On else ToggleableState.Off
}
