package app.billboard

// Attaches the board of the given ad; a missing board is an invalid state and is thrown.
class InitCallbackHandler(private val owner: AdDrawer) : (String) -> Unit {

    override fun invoke(adId: String) {
        val boardInstance = owner.boards.getBoard(adId)
            ?: throw AdDrawer.reportInvalidState(owner, "Init")
        // attach runs only after a board was found for the id, using the drawer's context.
        boardInstance.attach(owner.context)
    }
}
