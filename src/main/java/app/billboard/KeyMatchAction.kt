/*
 * Callable that runs the stored PostFailureTask only when it is given a string equal to the
 * expected key.
 */
package app.billboard

internal class KeyMatchAction(
    private val expectedKey: String,
    private val action: PostFailureTask
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == expectedKey) action()
    }
}
