/*
 * Callback that requests a redraw of the given SpinnerDrawable.
 */
package app.billboard

internal class InvalidateAction(private val drawable: SpinnerDrawable) : () -> Unit {

    override fun invoke() {
        drawable.invalidateSelf()
    }
}
