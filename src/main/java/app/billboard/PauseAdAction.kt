/*
 * Pauses the board for an ad id and throws AdDrawer's invalid-state error when no board is found.
 */
package app.billboard

internal class PauseAdAction(private val host: AdDrawer) : (String) -> Unit {

    override fun invoke(adId: String) {
        host.boards.getBoard(adId)?.pause() ?: throw AdDrawer.reportInvalidState(host, "Pause")
    }
}
