/*
 * Converts ProxyData to and from a JSON object with a string "host" and an integer "port", using
 * String and Int adapters from the supplied Moshi. fromJson collects both keys in any order, skips
 * unknown keys and then constructs ProxyData, throwing if either key is missing or null. toJson
 * writes "host" then "port" and rejects a null value.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData?>() {
    /**
     * selectName returns 0 for "host" and 1 for "port", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "host")

    /**
     * This adapter is typed Int? so that a JSON null comes back as null and reaches the
     * unexpectedNull check, rather than failing inside the adapter.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
        emptySet(), "port")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: ProxyData?) {
        if (value_ == null) {
            // A null ProxyData cannot be written unless this adapter is wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("port")
        intAdapter.toJson(writer, value_.port)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ProxyData? {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value are skipped, so extra fields do not
                    // break parsing.
                    reader.skipValue()
                }
                0 -> host = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("port", "port", reader)
            }
        }
        reader.endObject()
        // For example, {"host":"proxy"} reaches here with port still null and throws
        // missingProperty for "port".
        return ProxyData(
            host = host
                ?: throw Util.missingProperty("host", "host", reader),
            port = port
                ?: throw Util.missingProperty("port", "port", reader)
        )
    }
}
