/*
 * Maps a coroutine completion cause to the image callbacks.
 */
package app.billboard

import app.billboard.PlaceholderDrawables.clearPlaceholder

internal class ImageLoadCallback(
    private val onSuccess: ImageSuccessCallback,
    private val onError: ImageErrorCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // A null cause means a normal finish, so only the placeholder is cleared.
        if (e == null) {
            onSuccess.view.clearPlaceholder()
        } else {
            onError.invoke(e)
        }
    }
}
