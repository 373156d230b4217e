/*
 * Builds a full-size, centered WebView for ad content that runs JavaScript but ignores user input,
 * and lets callers invoke page functions by name with string arguments.
 */
package app.billboard

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

class AdWebView(context: Context) : WebView(context) {

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // Required for evaluateFunction, which runs script in the page.
        settings.javaScriptEnabled = true
        webChromeClient = WebViewChromeClient(this)
        clearCache(true)
        // A page loaded over HTTPS loads no HTTP resources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        disableUserInteraction()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun disableUserInteraction() {
        //prevent long click and touch
        isClickable = false
        isEnabled = false
        isLongClickable = false
        setOnLongClickListener { ignoreLongClick() }
        setOnClickListener { ignoreClick() }
        // Returning true stops the WebView's own touch handling, so the page cannot be scrolled or
        // tapped.
        setOnTouchListener { v, e -> consumeTouchAsClick(v, e) }
    }

    fun evaluateFunction(name: String, vararg params: String) {
        // Each argument is wrapped in backticks as a JavaScript template string, so
        // evaluateFunction("show", "a", "b") runs show(`a`,`b`); and the result is discarded.
        evaluateJavascript("$name(${params.joinToString(",") { "`${it}`" }});", null)
    }

    private fun ignoreClick() {}

    private fun ignoreLongClick(): Boolean = true

    // Consumes every touch event and reports it as a click
    private fun consumeTouchAsClick(v: View?, e: MotionEvent): Boolean {
        performClick()
        return true
    }

}
