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

        // Numbers with a decimal point become Double, others Long
        val raw = reader.nextString()
        // For example, 42 reads as Long 42 and 42.0 reads as Double 42.0.
        return if (raw.contains(".")) raw.toDouble() else raw.toLong()
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Writing is left to the delegate
        delegate.toJson(writer, value)
    }
}
