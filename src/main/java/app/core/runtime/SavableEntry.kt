/*
 * StoredMap implements this, writing only when its dirty flag is set.
 */
package app.core.runtime

import android.content.SharedPreferences

/**
 * A stored value that writes itself into the editor of a commit.
 */
internal interface SavableEntry {
    fun saveTo(editor: SharedPreferences.Editor)
}
