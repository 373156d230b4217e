// Stand-in for Jetpack Compose UI (not served): a modifier chain. The companion is the empty
// modifier a chain starts from.
package androidx.compose.ui

/**
 * Compose's Modifier also declares then, foldIn, foldOut, any and all; this stub declares none.
 */
interface Modifier {
    companion object : Modifier
}
