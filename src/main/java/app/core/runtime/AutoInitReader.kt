/*
 * Reports whether auto init is on, and defaults to true when the metadata or the AUTO_INIT entry
 * is missing.
 */
package app.core.runtime

internal class AutoInitReader(
    private val holder: AppConfigHolder,
) : () -> Boolean {
    override fun invoke(): Boolean = holder.applicationInfo.value?.getBoolean("ir.tapsell.mediation.AUTO_INIT", true) ?: true
}
