/*
 * Base for Flutter bridge handlers: sends events through the shared Bridge and turns values into
 * JSON with the held MoshiHolder.
 */
package flutter.bridge

import ir.tapsell.mediation.core.moshi.MoshiHolder

abstract class BridgeHandlerBase(
    val bridge: Bridge,
    val moshi: MoshiHolder
) {
    fun sendEvent(methodName: String, message: Any) {
        bridge.emitEvent(methodName, message)
    }

    fun toJson(type: Class<*>, jsonValue: Any?): String {
        // The unchecked cast lets a value of any type go with the given class; the cast itself
        // checks nothing at runtime.
        @Suppress("UNCHECKED_CAST")
        return moshi.toJson(type as Class<Any?>, jsonValue)
    }

}
