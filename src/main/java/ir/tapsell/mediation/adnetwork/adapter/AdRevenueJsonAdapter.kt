/*
 * Moshi adapter that reads and writes AdRevenue as a JSON object with the keys amount,
 * precisionType and currencyCode. fromJson walks the object once, storing each known field and
 * skipping unknown ones. It then picks a constructor: the primary one when precisionType was
 * present, or a reflective one that lets Kotlin fill in the default when it was absent. toJson
 * writes all three keys, so precisionType is always present in its output.
 */
package ir.tapsell.mediation.adnetwork.adapter

import model.RevenuePrecisionType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {
    /**
     * Key order here fixes the indexes that selectName returns below: 0 amount, 1 precisionType, 2
     * currencyCode, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "precisionType", "currencyCode")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
        moshi.adapter(
            RevenuePrecisionType::class.java,
            emptySet(), "precisionType"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currencyCode")

    /**
     * Reflective constructor looked up on first use and cached; two threads may both look it up,
     * but each finds the same constructor, so the race costs only a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun fromJson(reader: JsonReader): AdRevenue? {
        var result: AdRevenue? = null
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // One bit per constructor parameter; a bit left set asks the reflective constructor to use
        // that parameter's default. Starting at -1 sets every bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    // Clears bit 1, the position of precisionType, so mask becomes -3 once it is
                    // read; a JSON null has already thrown above and never reaches this line.
                    mask = mask and 0b1111_1111_1111_1111_1111_1111_1111_1101.toInt()
                }
                2 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read, so the primary constructor can be used directly.
        if (mask == 0b1111_1111_1111_1111_1111_1111_1111_1101.toInt()) {
            // Example: an object with all three keys leaves mask at -3 and comes here; the cast
            // cannot fail, because bit 1 is cleared only after precisionType got a non-null value.
            result = AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType as RevenuePrecisionType,
                currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
            )
        } else {
            // Example: {"amount":1.5,"currencyCode":"USD"} keeps mask at -1, so this branch runs;
            // the signature lists the three properties, then the mask int and a marker argument,
            // which is how Kotlin exposes a constructor with default arguments.
            val localConstructor: Constructor<AdRevenue> = constructorRef
                ?: AdRevenue::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    RevenuePrecisionType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // In that example precisionType goes in as null with its mask bit set, so PRECISE is
            // substituted; a missing amount or currencyCode still throws, since neither has a
            // default.
            result = localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType,
                currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
                mask, null
            )
        }
        return result
    }

    /**
     * Writes every property, defaults included, in the same key order as options; a null value
     * throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(AdRevenue): 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("AdRevenue")
        append(')')
    }
}
