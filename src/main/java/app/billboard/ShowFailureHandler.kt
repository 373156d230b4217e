package app.billboard

import adinfo.FailedAdInfo

internal class ShowFailureHandler(private val owner: AdController) : Function1<FailedAdInfo, Unit> {
    override fun invoke(failureInfo: FailedAdInfo) {
        val board = owner.adBoards.getBoard(failureInfo.adId)
        if (board != null) {
            board.onFinished()
        } else {
            // An ad id with no registered board is an error and throws instead of being ignored.
            throw AdController.createException(owner, "ShowFailure")
        }
    }
}
