/*
 * A FrameLayout that inflates native_ad_template into itself when created.
 */
package nativead

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.R

/**
 * The native ad's root view, holding the views of `native_ad_template`.
 */
class NativeAdLayout(context: Context) : FrameLayout(context) {
    init {
        // attachToRoot is true, so the template's views become children of this layout.
        LayoutInflater.from(context).inflate(R.layout.native_ad_template, this, true)
    }
}
