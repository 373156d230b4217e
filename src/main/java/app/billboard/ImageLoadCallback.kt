package app.billboard

internal class ImageLoadCallback(
    private val onSuccess: ImageSuccessCallback,
    private val onError: ImageErrorCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // A null cause means the load completed; cancellation arrives as an error.
        if (e == null) {
            PlaceholderDrawables.clearPlaceholder(onSuccess.view)
        } else {
            onError.invoke(e)
        }
    }
}
