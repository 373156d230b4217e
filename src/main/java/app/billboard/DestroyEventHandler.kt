/*
 * Pairs one key with one action, so a shared tag callback fires it for a single element.
 */
package app.billboard

/**
 * Filters a key callback: runs the action only on an exact, case-sensitive key match.
 */
class DestroyEventHandler(
    private val key: String,
    private val action: () -> Unit,
) : (String) -> Unit {
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
