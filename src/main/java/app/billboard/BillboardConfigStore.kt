/*
 * Persists billboard config through the shared store logic under the "billboard-config" key.
 */
package app.billboard

import app.core.runtime.AbstractConfigStore
import app.core.runtime.PreferenceStore
import ir.tapsell.mediation.core.moshi.MoshiHolder

internal class BillboardConfigStore(
    storage: PreferenceStore,
    moshi: MoshiHolder
) : AbstractConfigStore("billboard-config", storage, moshi)
