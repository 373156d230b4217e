/*
 * Asks the controller to dismiss the ad identified by the controller's own id.
 */
package app.billboard

internal class DismissAdAction(private val controller: WebAdController) : () -> Unit {
    override fun invoke() {
        controller.dismissAd(controller.adId)
    }
}
