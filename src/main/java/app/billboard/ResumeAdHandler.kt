package app.billboard

class ResumeAdHandler(private val owner: AdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // With no ad registered under this id, the owner's illegal-state error labelled Resume is
        // thrown.
        owner.adRegistry.find(adId)?.resume() ?: throw owner.illegalStateError("Resume")
    }
}
