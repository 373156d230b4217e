/*
 * Marks playable content ready by setting the shared PlayableState ready value to true.
 */
package app.billboard

class PlayableReadyAction : () -> Unit {
    override fun invoke() {
        PlayableState.ready.value = true
    }
}
