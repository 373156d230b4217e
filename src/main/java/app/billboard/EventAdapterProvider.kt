package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder

/**
 * Used as a lazy initializer, so moshi is asked for the adapter only on first use.
 */
class EventAdapterProvider(
    private val moshi: MoshiHolder
) : () -> j8.h_2<Event> {
    override fun invoke(): j8.h_2<Event> =
        moshi.adapter(Event::class.java)
}
