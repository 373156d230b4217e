/*
 * Holds the sub-request states that are tracked together as one pending request.
 */
package adnetwork.request

class SubscriptionSet(
    val subscriptions: List<SubRequestState>,
)
