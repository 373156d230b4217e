/*
 * The five ways a video can be fitted; one is set per video element.
 */
package billboard

/**
 * How a video element's frame keeps the video's aspect ratio inside the element's bounds.
 */
enum class ResizeMode {
    FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM
}
