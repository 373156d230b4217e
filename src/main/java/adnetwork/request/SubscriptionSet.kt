package adnetwork.request

import adnetwork.request.SubRequestState as Subscription

/**
 * Holds subscriptions in a mutable list that keeps the order they were added.
 */
class SubscriptionSet(
    val subscriptions: List<Subscription>,
)
