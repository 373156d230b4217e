/*
 * Deferred registration: invoking it adds the video to the notifier's adStates under the video's
 * ad id.
 */
package app.billboard

internal class RegisterVideoAction(
    private val registry: VideoPlaybackNotifier,
    private val video: VideoAdElement
) : Function0<Unit> {
    override fun invoke() {
        // Lists the video under its ad id in the shared ad state map.
        registry.adStates.addToListValue(video.adId, video)
    }
}
