package app.billboard

// Moves the board of the given ad to its next page; a missing board is an invalid state and is thrown.
class PageDismissHandler(private val owner: AdDrawer) : (String) -> Unit {

    override fun invoke(adId: String) {
        val boardInstance = owner.boards.getBoard(adId)
            ?: throw AdDrawer.reportInvalidState(owner, "PageDismiss")
        // The page changes only once a board was found for the id.
        boardInstance.showNextPage()
    }
}
