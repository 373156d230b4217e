/*
 * Redraws the wrapped progress drawable each time it is invoked.
 */
package app.billboard

import app.billboard.ProgressBarDrawable as ProgressDrawable

class DrawableInvalidator(private val drawable: ProgressDrawable) : () -> Unit {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}
