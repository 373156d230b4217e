package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

/**
 * Defines the behavior when an ad element is clicked.
 * There are two types of clicks:
 * 1. External click: Opens a URL.
 * 2. Internal click: Performs an internal action like dismissing or muting the ad.
 */
abstract class OnClick(val kind: ClickKind) {

    // Represents the kind of click action: either INTERNAL or EXTERNAL
    enum class ClickKind {
        /**
         * Each subclass fixes its own kind: External always passes EXTERNAL and Internal always
         * passes INTERNAL, so kind always matches the concrete type.
         */
        INTERNAL, EXTERNAL
    }

    /**
     * External click behavior that opens a URL.
     */
    @JsonClass(generateAdapter = true)
    data class External(val url: String) : OnClick(ClickKind.EXTERNAL)

    /**
     * Internal click behavior that triggers an internal action (e.g., dismiss or mute).
     */
    @JsonClass(generateAdapter = true)
    data class Internal(val action: InternalAction) : OnClick(ClickKind.INTERNAL) {

        /**
         * Defines the possible internal actions for a click event.
         */
        enum class InternalAction {
            DISMISS,   // Dismisses the ad
            MUTE,      // Mutes the ad
            /**
             * ElementClickHandler has no branch for this value, so the clicked listeners still
             * hear the click but nothing else happens.
             */
            NO_ACTION  // No action for the click
        }
    }
}
