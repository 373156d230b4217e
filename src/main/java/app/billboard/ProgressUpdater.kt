package app.billboard

class ProgressUpdater(private val progressView: ProgressBarView) : (AdPosition) -> Unit {
    override fun invoke(progress: AdPosition) {
        // Gives a percent, with a zero total shown as 0; e.g. 30 of 120 gives 25.
        progressView.progress = if (progress.total > 0) {
            ((progress.current * 100) / progress.total).toInt()
        } else 0
    }
}
