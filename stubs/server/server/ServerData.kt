// Stand-in for the SDK's servers: the data file the answers are made from (stubs/server/data.json
// unless another is given), and the JSON reading and writing the server uses.
package server

import com.squareup.moshi.Moshi
import java.io.File

/** The parsed data file: one JSON object of named sections (app, sdkConfig, zones, adNetworks, …). */
class ServerData(val json: Map<String, Any?>) {
    /** The object under [name], empty when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun section(name: String): Map<String, Any?> = json[name] as? Map<String, Any?> ?: emptyMap()

    /** The app key the stand-in knows (app.key): an app id (UUID) or a secret key. */
    val appKey: String get() = section("app")["key"] as String

    companion object {
        /** The data file used when none is given: -Dserver.data, else stubs/server/data.json. */
        val defaultFile: File get() = File(System.getProperty("server.data") ?: "stubs/server/data.json")

        @Suppress("UNCHECKED_CAST")
        fun load(file: File): ServerData = ServerData(Json.parse(file.readText()) as Map<String, Any?>)
    }
}

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = adapter.fromJson(text)

    fun write(value: Any?): String = adapter.toJson(wholeNumbers(value))

    /** Doubles without a fraction become Longs, so 3600000 is not written as 3600000.0. */
    private fun wholeNumbers(value: Any?): Any? = when (value) {
        is Double -> if (value == Math.rint(value) && !value.isInfinite()) value.toLong() else value
        is Map<*, *> -> value.mapValues { wholeNumbers(it.value) }
        is List<*> -> value.map { wholeNumbers(it) }
        else -> value
    }
}
