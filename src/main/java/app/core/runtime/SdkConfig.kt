/*
 * Config store persisted under the name "sdk-config", inheriting all reading and update behavior.
 */
package app.core.runtime

import ir.tapsell.mediation.core.moshi.MoshiHolder

class SdkConfig(moshi: MoshiHolder, storage: PreferenceStore) :
    AbstractConfigStore(
        configName = "sdk-config",
        storage = storage,
        moshi = moshi,
    )
