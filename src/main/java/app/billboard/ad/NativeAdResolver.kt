package app.billboard.ad

import billboard.element.BillboardElement

internal class NativeAdResolver {
    private val resolvedAds = mutableMapOf<String, Any?>()

    companion object {
        // Returns the first element with the tag, or null when no element has it.
        internal fun findElement(tag: String, data: List<BillboardElement>): BillboardElement? {
            return data.firstOrNull { it.tag == tag }
        }
    }
}
