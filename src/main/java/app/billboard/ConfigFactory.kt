/*
 * Captures the owner's current content and options into a new snapshot on each call.
 */
package app.billboard

internal class ConfigFactory(private val owner: AdViewState) : Function0<AdViewStateSnapshot> {
    override fun invoke(): AdViewStateSnapshot {
        return AdViewStateSnapshot(owner.content, owner.options)
    }
}
