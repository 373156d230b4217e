/*
 * Starts the SDK when the process launches, through a content provider that serves no data.
 * onCreate builds an AppConfigHolder over AppInfoHelper and AppKeyValidator. When its autoInit
 * value is true, onCreate passes the application context to ComponentInitializer. Every data
 * method returns null or zero, so a caller always gets nothing back.
 */
package ir.tapsell.mediation

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.advertising.AppInfoHelper
import app.core.runtime.AppConfigHolder
import app.core.runtime.AppKeyValidator
import mediation.init.ComponentInitializer

/**
 * Starts the SDK with the app: the manifest declares this provider, and its onCreate runs before
 * Application.onCreate. The app can turn the start off with the ir.tapsell.mediation.AUTO_INIT
 * meta-data set to false. It serves no data.
 */
class TapsellInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // With no application context nothing can start, and false reports that the provider
        // failed to load.
        val context = context?.applicationContext ?: return false
        if (AppConfigHolder(AppInfoHelper(context), AppKeyValidator).autoInit.value) {
            ComponentInitializer.initialize(context)
        }
        // This is true even when auto-init is off, because the provider itself still loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
