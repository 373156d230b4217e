/*
 * Used as a lazy initializer: invoking it asks the MoshiHolder for the Event adapter.
 */
package app.billboard

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder

class EventAdapterProvider(
    private val moshi: MoshiHolder
) : () -> JsonAdapter<Event> {
    override fun invoke(): JsonAdapter<Event> =
        moshi.adapter(Event::class.java)
}
