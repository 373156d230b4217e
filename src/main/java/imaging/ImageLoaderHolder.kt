/*
 * Shares one image loader; reading it before assignment throws an exception.
 */
package imaging

import app.billboard.ImageLoader

/**
 * Holds the billboard's image loader, set by the billboard component's inject.
 */
open class ImageLoaderHolder {
    lateinit var imageLoader: ImageLoader
}
