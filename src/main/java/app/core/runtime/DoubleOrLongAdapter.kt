package app.core.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class DoubleOrLongAdapter(
    private val delegate: JsonAdapter<Any>,
) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        // If it's not a NUMBER, delegate immediately
        if (reader.peek() != JsonReader.Token.NUMBER) {
            return delegate.fromJson(reader)
        }

        // Whole numbers that fit a Long become Long, others Double
        val raw = reader.nextString()
        // For example, 42 reads as Long 42, and 42.0 and 1e5 read as Double 42.0 and 100000.0.
        return raw.toLongOrNull() ?: raw.toDouble()
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Writing is left to the delegate
        delegate.toJson(writer, value)
    }
}
