package trustedtime

import app.core.runtime.PreferenceStore

/**
 * Where the synced time is kept: the `clock_cached_*` preferences.
 */
class ClockSettings(val preferences: PreferenceStore)
