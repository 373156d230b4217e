/*
 * Triggers a redraw of the spinner drawable each time it is invoked.
 */
package app.billboard

class SpinnerDrawableInvalidator(private val drawable: CircularSpinnerDrawable) : () -> Unit {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}
