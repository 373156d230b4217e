/*
 * Opens a URL in an outside app, trying up to three targets in order. For bazaar links it tries
 * the store app first, then a web page rebuilt from the link's id. Every URL can finally fall back
 * to any app that handles the raw URL. Each attempt goes through startIntent, which turns a failed
 * launch into false so the next fallback can run.
 */
package app.billboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

/**
 * A simple helper class to open and start intents.
 */
object UrlOpener {

    fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)

        // Only this scheme gets the store fallbacks; any other URL goes straight to the generic
        // view intent below.
        if (uri.scheme == "bazaar") {
            val bazaarIntent = createBrowserIntent(uri).setPackage("com.farsitel.bazaar")
            if (startIntent(context, bazaarIntent)) {
                return
            }

            val bazaarUri = with(uri) {
                // A missing or blank id makes the block return null, which skips the web fallback.
                val id = getQueryParameter("id")?.ifBlank { null } ?: return@with null

                val build = Uri.Builder()
                    .scheme("https")
                    .authority("cafebazaar.ir")
                    .appendPath("app")
                    .appendPath(id)

                // The id is already part of the path, so it is not repeated as a query parameter.
                queryParameterNames.filter { it != "id" }.forEach {
                    // Example: id=abc&ref=x builds the path app/abc on the https host, with only
                    // ref=x kept as the query.
                    build.appendQueryParameter(it, getQueryParameter(it))
                }

                return@with build.build()
            }

            if (bazaarUri != null && startIntent(context, createBrowserIntent(bazaarUri))) {
                return
            }
        }

        // This is the last resort for every path, and a failure here is only logged.
        if (!startIntent(context, createBrowserIntent(uri))) {
            LogManager.warn(
                BillboardNames.billboard,
                "Unable to launch intent for url: $url"
            )
        }
    }

    fun startIntent(context: Context, intent: Intent): Boolean {
        // Any exception from startActivity, such as no matching activity, is logged and turned
        // into false instead of being thrown.
        return kotlin.runCatching {
            context.startActivity(intent)
            return@runCatching true
        }.onFailure { throwable ->
            LogManager.warn(
                BillboardNames.billboard,
                "Unable to launch intent for url ${intent.data}: $throwable"
            )
        }.getOrDefault(false)
    }

    fun createBrowserIntent(uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The new task flag lets the activity start from a non-Activity context such as the
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val referer = "tapsell"
        // Passes the referer in both spellings as a header bundle through the browser headers
        // extra.
        intent.putExtra("com.android.browser.headers", Bundle().apply {
            putString("Referer", referer)
            putString("Referrer", referer)
        })

        return intent
    }

}
