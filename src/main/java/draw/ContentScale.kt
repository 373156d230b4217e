package draw

/**
 * How an image element's picture is scaled into the element's bounds.
 */
enum class ContentScale {
    FIT, CROP, FILL
}
