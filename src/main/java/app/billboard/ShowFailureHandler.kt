/*
 * Finishes the board belonging to a failed ad, looked up by its ad id.
 */
package app.billboard

import model.FailedAdInfo

internal class ShowFailureHandler(private val owner: AdDrawer) : Function1<FailedAdInfo, Unit> {
    override fun invoke(failureInfo: FailedAdInfo) {
        val board = owner.boards.getBoard(failureInfo.adId)
        if (board != null) {
            board.onFinished()
        } else {
            // An unknown ad id is treated as an invalid state and thrown.
            throw AdDrawer.reportInvalidState(owner, "ShowFailure")
        }
    }
}
