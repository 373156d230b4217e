/*
 * Converts a Callback.Failure to and from a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport, all of them required. fromJson fills nullable locals while
 * walking the object, then demands every one of them before building the value. toJson writes all
 * five keys in a fixed order through the same three shared adapters.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class Callback_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Failure>() {

    /**
     * The order of these names fixes the indices that selectName returns and that the when
     * branches in fromJson match, so adding or reordering a key means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport",
    )

    /**
     * Shared by tag and url, in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.java, emptySet(), "tryCount")

    /**
     * Shared by successReport and failureReport.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "successReport")

    override fun toString(): String =
        "GeneratedJsonAdapter(Callback.Failure)"

    override fun fromJson(reader: JsonReader): Callback.Failure {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws at once, and a key seen twice keeps its
                // last value.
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
                    // Keys not listed in options are skipped along with their whole value, so
                    // extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key that never appeared throws here, after endObject, naming the first missing one
        // in this order; each check also smart-casts the local to non-null for the constructor
        // call.
        tag ?: throw missingProperty("tag", "tag", reader)
        url ?: throw missingProperty("url", "url", reader)
        tryCount ?: throw missingProperty("tryCount", "tryCount", reader)
        successReport ?: throw missingProperty("successReport", "successReport", reader)
        failureReport ?: throw missingProperty("failureReport", "failureReport", reader)

        return Callback.Failure(
            tag = tag,
            url = url,
            tryCount = tryCount,
            successReport = successReport,
            failureReport = failureReport,
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Failure?) {
        // A null value is rejected rather than written as JSON null.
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
