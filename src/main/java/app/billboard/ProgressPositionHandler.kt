package app.billboard

/**
 * A handler for listening to the position of the video ad. It reports the position through the
 * progress notifier of the video element.
 */
internal class ProgressPositionHandler internal constructor(
    private val owner: VideoAdElement
) : (VideoPosition) -> Unit {
    override fun invoke(progressPosition: VideoPosition) {
        // Every position update is forwarded, tagged with the owner's ad id.
        owner.progressNotifier.adStateNotifier.notifyProgressUpdate(owner.adId, progressPosition)
    }
}
