/*
 * Sets bar progress as a percent: 30 of 120 gives 25, and a zero total gives 0.
 */
package app.billboard

class ProgressUpdater(private val progressView: ProgressBarView) : (VideoPosition) -> Unit {
    override fun invoke(progress: VideoPosition) {
        progressView.progress = if (progress.total > 0) {
            (progress.current * 100f) / progress.total
        } else 0f
    }
}
