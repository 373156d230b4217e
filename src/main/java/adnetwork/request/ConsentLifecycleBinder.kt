/*
 * Takes both lifecycles as plain constructor parameters and stores neither.
 */
package adnetwork.request

import app.core.runtime.CoreLifecycle

internal class ConsentLifecycleBinder(
    coreLifecycle: CoreLifecycle,
    lifecycle: MediatorLifecycle,
)
