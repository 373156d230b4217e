/*
 * Reads and writes an envelope header as a JSON object with three fields, mapping event_id and
 * sent_at to eventId and time. fromJson walks the object's names once, filling three locals, and
 * builds the model only after the closing brace. toJson always writes all three fields in the same
 * order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sentrycore.MoshiAdapters

class EnvelopeHeaderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnvelopeHeaderModel>() {
    /**
     * The order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: Options = Options.of("event_id", "sent_at", "dsn")

    /**
     * One String adapter serves all three fields, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(
            moshi, String::class.java,
            "eventId", "moshi.adapter(String::cl…tySet(),\n      \"eventId\")")

    override fun fromJson(reader: JsonReader): EnvelopeHeaderModel {
        // If a key appears twice, the later value overwrites the earlier one.
        var eventId: String? = null
        var time: String? = null
        var dsn: String? = null
        // JsonReader throws if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 for a name not listed
            // there.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a key that is absent only fails after
                // the loop.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eventId", "event_id", reader)
                1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "time", "sent_at", reader)
                2 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn"
                    , reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a nested object or array as a whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the three keys never appeared, missingProperty reports both the property name
        // and the JSON name.
        return EnvelopeHeaderModel(eventId = eventId ?: throw Util.missingProperty("eventId", "event_id",
            reader), time = time ?: throw Util.missingProperty("time", "sent_at", reader),
            dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader))
    }

    override fun toJson(writer: JsonWriter, value: EnvelopeHeaderModel?) {
        // Null values are rejected; callers that need to write null wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is always event_id, sent_at, dsn, whatever order the input had.
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("sent_at")
        stringAdapter.toJson(writer, value.time)
        writer.name("dsn")
        stringAdapter.toJson(writer, value.dsn)
        writer.endObject()
    }

    /**
     * The capacity is 41 because "GeneratedJsonAdapter(" is 21 characters, "EnvelopeHeaderModel" is 19
     * and ")" is 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EnvelopeHeaderModel").append(')') }
}
