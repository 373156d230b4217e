/*
 * Maps a ConstantLookup tag to its value string; LogcatLogger uses it to join item tags.
 */
package app.core.runtime

import logging.ConstantLookup

internal object TagSelector : (ConstantLookup) -> String {
    override fun invoke(tag: ConstantLookup): String = tag.value
}
