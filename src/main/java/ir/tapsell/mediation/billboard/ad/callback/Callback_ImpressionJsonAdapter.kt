/*
 * Reads and writes Callback.Impression as a JSON object whose five keys tag, url, tryCount,
 * successReport and failureReport must all be present and non-null. The layout matches the failure
 * callback adapter. selectName maps each key to an index, values land in nullable locals, and
 * missing ones are reported after the object closes. toJson emits every key in one fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {

    /**
     * The index positions here are what the when in fromJson switches on, so the two lists must
     * stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport",
    )

    /**
     * Reused for both string fields, tag and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.java, emptySet(), "tryCount")

    /**
     * Reused for both report flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "successReport")

    override fun toString(): String =
        "GeneratedJsonAdapter(Callback.Impression)"

    override fun fromJson(reader: JsonReader): Callback.Impression {
        // Null marks a key not yet seen, while the result requires every value to be non-null.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null fails here with the key name, which is a
                // different error from the missing-key error below.
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tag", "tag", reader)

                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("url", "url", reader)

                2 -> tryCount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("tryCount", "tryCount", reader)

                3 -> successReport = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("successReport", "successReport", reader)

                4 -> failureReport = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("failureReport", "failureReport", reader)

                -1 -> {
                    // An unrecognised key is consumed together with its value, nested objects
                    // included, and is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in declaration order, so if both tag and url are absent the error names
        // tag.
        tag ?: throw missingProperty("tag", "tag", reader)
        url ?: throw missingProperty("url", "url", reader)
        tryCount ?: throw missingProperty("tryCount", "tryCount", reader)
        successReport ?: throw missingProperty("successReport", "successReport", reader)
        failureReport ?: throw missingProperty("failureReport", "failureReport", reader)

        // Every local is non-null at this point because of the checks above.
        return Callback.Impression(
            tag = tag,
            url = url,
            tryCount = tryCount,
            successReport = successReport,
            failureReport = failureReport,
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Impression?) {
        // Throws before anything is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }
}
