/*
 * Runs its action only for the key it was built with, mirroring PauseEventHandler.
 */
package app.billboard

class ResumeEventHandler(
    private val key: String,
    private val action: () -> Unit,
) : (String) -> Unit {
    /**
     * Ignores every key except the stored one; matching is exact and case-sensitive.
     */
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
