/*
 * Resumes the board for the ad id, throwing the reported invalid-state error when none exists.
 */
package app.billboard

class ResumeAdHandler(private val owner: AdDrawer) : (String) -> Unit {
    override fun invoke(adId: String) {
        owner.boards.getBoard(adId)?.resume() ?: throw AdDrawer.reportInvalidState(owner, "Resume")
    }
}
