// Stand-in for Jetpack Compose UI (not served): the state a toggleable node reports, made by
// V0.b_2.a.
package V0

/**
 * Compose's ToggleableState also has Indeterminate; this stub has only On and Off.
 */
enum class ToggleableState { On, Off }
