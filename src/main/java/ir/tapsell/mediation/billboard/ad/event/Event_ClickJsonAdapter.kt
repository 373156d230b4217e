package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import util.Duration as Time

/**
 * JSON adapter for serializing and deserializing [Event.Click] objects.
 *
 * This adapter handles the serialization and deserialization of the [Event.Click] type,
 * including its additional `elementTag` field, which is specific to click events.
 */
@Suppress("UNNECESSARY_SAFE_CALL")
class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {

    // JSON field name options for efficient parsing
    private val options = JsonReader.Options.of(
        "suggestionId",
        "time",
        "id",
        "elementTag"
    )

    // Type adapters for serializing and deserializing Click event fields
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adId")
    /**
     * The name "time" is used only for Moshi's error messages; the JSON key comes from options.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null

    /**
     * Deserializes JSON data into an [Event.Click] object.
     *
     * @param reader The JSON reader instance.
     * @return The deserialized [Event.Click] instance.
     * @throws JsonDataException If a required field is missing or null.
     */
    override fun fromJson(reader: JsonReader): Event.Click {
        var suggestionIdValue: String? = null
        var timeValue: Time? = null
        var idValue: String? = null
        var elementTagValue: String? = null

        // Tracks which parameters with default values were read, to decide how to construct the event
        var setMask = -1

        // setMask starts at -1 (all bits set). Bit 1 (value 2) is time and bit 2 (value 4) is id,
        // matching their parameter positions after adId at position 0. A set bit tells the
        // default-argument constructor to use that parameter's default.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The JSON key "suggestionId" fills adId, matching the @Json name on Event.
                0 -> suggestionIdValue = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("adId", "suggestionId", reader)

                1 -> {
                    timeValue = timeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("time", "time", reader)
                    // 0xfffffffd is ~2, so this clears the time bit. For example, -1 becomes -3.
                    setMask = setMask and
                            0xfffffffd.toInt() // Clears the bit for `time` from setMask.
                }

                2 -> {
                    idValue = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("id", "id", reader)
                    // 0xfffffffb is ~4, so this clears the id bit. For example, -3 becomes -7.
                    setMask = setMask and 0xfffffffb.toInt()  // Clears the bit for `id` from setMask.
                }

                // elementTag has no default, so it needs no mask bit, but it is required below.
                3 -> elementTagValue = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("elementTag", "elementTag", reader)

                -1 -> {
                    // Unknown field, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -7 means both the time and id bits were cleared, so both values were read and the plain
        // constructor can take them via the casts.
        if (setMask == -7) {
            // Constructs a Click event directly if all fields with default values are present.
            return Event.Click(
                adId = suggestionIdValue
                    ?: throw missingProperty("adId", "suggestionId", reader),
                time = timeValue as Time,
                id = idValue as String,
                elementTag = elementTagValue
                    ?: throw missingProperty("elementTag", "elementTag", reader),
            )
        } else {
            // Uses constructor with default arguments if some optional fields are missing.
            val localConstructor: Constructor<Event.Click> = constructorRef
                ?: Event.Click::class.java.getDeclaredConstructor(
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { constructorRef = this }
            // Null time or id is passed here, but their mask bits are still set, so the
            // constructor substitutes Durations.now() or a fresh UUID. For example, mask -3 keeps
            // the read time and generates only the id. adId and elementTag are checked first and
            // throw missingProperty if absent.
            return localConstructor.newInstance(
                /* adId = */ suggestionIdValue
                    ?: throw missingProperty("adId", "suggestionId", reader),
                /* time = */ timeValue,
                /* id = */ idValue,
                /* elementTag = */ elementTagValue
                    ?: throw missingProperty("elementTag", "elementTag", reader),
                /* setMask = */ setMask,
                /* marker = */ null
            )
        }
    }

    /**
     * Serializes an [Event.Click] object into JSON format.
     *
     * @param writer The JSON writer instance.
     * @param value The [Event.Click] object to serialize.
     */
    override fun toJson(writer: JsonWriter, value: Event.Click?) {
        // Null is rejected; wrap with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(writer) {
            // time and id are always written, so reading the output back keeps the same id and
            // therefore an equal event.
            name("suggestionId")
            stringAdapter.toJson(this, value.adId)
            name("time")
            timeAdapter.toJson(this, value.time)
            name("id")
            stringAdapter.toJson(this, value.id)
            name("elementTag")
            stringAdapter.toJson(this, value.elementTag)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Event.Click)"
}
