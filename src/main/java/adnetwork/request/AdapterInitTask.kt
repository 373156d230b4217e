package adnetwork.request

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import mediator.Mediator
import util.Duration

/**
 * The init callback handed to one adapter initializer; its answer (or the timeout) updates the
 * mediator's adapter registry.
 */
class AdapterInitTask(
    val mediator: Mediator,
    val adapter: AdapterInitializer<*>,
    timeout: Duration,
) : AdNetworkInitTask(timeout)
