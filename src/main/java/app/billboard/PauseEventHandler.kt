/*
 * Narrows a tag-taking callback to a single key and runs the bound action on each matching call.
 */
package app.billboard

class PauseEventHandler(
    private val key: String,
    private val action: () -> Unit,
) : (String) -> Unit {
    /**
     * Runs the action only when the key matches exactly; other keys are ignored.
     */
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
