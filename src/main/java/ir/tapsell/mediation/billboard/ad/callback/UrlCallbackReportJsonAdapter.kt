/*
 * Converts UrlCallbackReport to and from JSON, mapping the property adId to the key suggestionId.
 * suggestionId, tag and success are required, while message has a default, so fromJson records in
 * a bit mask whether message appeared. When it did, the primary constructor is called directly.
 * When it did not, a synthetic defaults constructor is looked up by reflection, cached in
 * constructorRef and invoked with the mask so that the default is applied. toJson always writes
 * all four keys.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {

    /**
     * The indices 0 to 3 here are matched by the when in fromJson, and the first entry is the JSON
     * key, not the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId",
        "tag",
        "success",
        "message",
    )

    /**
     * Serves adId and tag, neither of which may be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "adId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Typed as nullable, so a JSON null for message is accepted rather than thrown on.
     */
    private val messageAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "message")

    /**
     * Caches the reflective constructor lookup across calls. Volatile makes a stored value visible
     * to other threads, and two threads racing on an empty cache would each look up the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(UrlCallbackReport)"

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        reader.beginObject()

        // Bit mask of the parameters with defaults that were read; a cleared bit means the value was present.
        var mask = -1 // integer signed bit mask.

        // required fields.
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null

        // non required field
        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors use both names: the property adId and the JSON key suggestionId.
                0 -> adId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "adId",
                        "suggestionId",
                        reader,
                    )

                1 -> tag = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tag", "tag", reader)

                2 -> success = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("success", "success", reader)

                3 -> {
                    // Clearing bit 3 (value 8), the position of message among the parameters,
                    // turns -1 into -9; a plain assignment is enough because only this one bit is
                    // ever cleared.
                    mask = -9 // message was present
                    // A JSON null is kept as null and still counts as present.
                    message = messageAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"suggestionId":"a","tag":"t","success":true} never reaches branch 3, so
        // mask stays -1 and the else branch runs; adding "message":"m" makes mask -9 and takes
        // this branch, where missing keys are reported in the order adId, tag, success.
        return if (mask == -9) {
            // All fields were present, no reflection required.
            adId ?: throw missingProperty("adId", "suggestionId", reader)
            tag ?: throw missingProperty("tag", "tag", reader)
            success ?: throw missingProperty("success", "success", reader)
            UrlCallbackReport(adId, tag, success, message)
        } else {
            // The message was absent, so the synthetic defaults constructor fills it in.
            val localConstructor: Constructor<UrlCallbackReport> =
                this.constructorRef ?: UrlCallbackReport::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }

            // Report missing required fields before calling the constructor.
            adId ?: throw missingProperty(
                "adId",
                "suggestionId",
                reader,
            )
            tag ?: throw missingProperty("tag", "tag", reader)
            success ?: throw missingProperty("success", "success", reader)

            // The mask tells the defaults constructor which parameters to fill in; the marker is null.
            localConstructor.newInstance(
                adId, // 0: adId
                tag, // 1: tag
                success, // 2: success
                message, // 3: message
                mask, // 4: mask
                null, // 5: default constructor marker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        // Rejects null before the object is opened.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        // The message key is named even when the value is null, and that null is passed on to the
        // nullable adapter.
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
