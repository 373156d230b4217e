/*
 * Wraps the configuration read from the manifest so it can be handed around.
 */
package app.core.runtime

internal class ManifestConfigHolder(
    val manifestConfig: AppConfigHolder,
)
