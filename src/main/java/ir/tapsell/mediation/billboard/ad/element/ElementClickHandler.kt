package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import app.billboard.UrlOpener
import billboard.element.ElementListeners
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.element.OnClick.External
import ir.tapsell.mediation.billboard.ad.element.OnClick.Internal
import ir.tapsell.mediation.billboard.ad.element.OnClick.Internal.InternalAction
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import events.ListenerRegistry
import logging.LogManager

/**
 * Handles click events for ad elements.
 *
 * This class is responsible for processing the click actions associated with ad elements,
 * including both external navigation (e.g., opening URLs) and internal actions (e.g., dismissing ads).
 * It also notifies relevant state listeners about the click events.
 *
 * @property elementStateNotifier Notifies observers about ad element-related lifecycle events.
 * @property adStateNotifier Manages global ad state changes such as dismissals or mute requests
 */
class ElementClickHandler(
    private val elementStateNotifier: ElementListeners,
    private val adStateNotifier: AdStateNotifier,
) {

    /**
     * Processes a click action on an ad element.
     *
     * This method handles the click event for an ad element, determining the appropriate action
     * (external or internal) and notifying relevant listeners.
     *
     * @param context Android [Context] used to perform actions like opening a URL.
     * @param adId The ID of the ad associated with the clicked element.
     * @param elementTag The tag identifying the clicked ad element.
     * @param onClick The action to be performed. Can be either:
     *  - [OnClick.External] to open a URL.
     *  - [OnClick.Internal] to trigger internal actions like dismiss or mute.
     */
    fun handleClick(context: Context, adId: String, elementTag: String, onClick: OnClick) {
        // Only the click kind is logged, never the URL or the action.
        LogManager.logger.info(
            tag = BillboardNames.billboard,
            component = BillboardNames.draw,
            message = "Element clicked",
            "Tag" to elementTag,
            "OnClick" to onClick.kind
        )
        // Notify listeners that the element is being clicked.
        ListenerRegistry.getOrCreate(elementStateNotifier.clickedListeners, adId).emit(elementTag)

        // The clicked listeners hear every click, including NO_ACTION and any other
        // OnClick subclass. OnClick is not sealed, so a subclass other than External or Internal
        // matches no branch and gets only that notification.
        when (onClick) {
            // Handle external clicks (e.g., open a URL).
            is External -> {
                // Notify listeners that an ad click has been registered.
                adStateNotifier.notifyAdClick(adId, elementTag)
                // Open the external URL specified in the action.
                UrlOpener.openUrl(context, onClick.url)
            }

            // Handle internal actions.
            is Internal -> when (onClick.action) {
                // Internal actions never call notifyAdClick; only External clicks are reported as
                // ad clicks, and that report is sent before the URL is opened.
                InternalAction.DISMISS -> adStateNotifier.notifyPageDismiss(adId)
                // Each MUTE click calls the toggle, so two clicks in a row flip the mute state
                // back.
                InternalAction.MUTE -> adStateNotifier.notifyMuteToggle(adId)
                else -> {}
            }
        }
    }
}
