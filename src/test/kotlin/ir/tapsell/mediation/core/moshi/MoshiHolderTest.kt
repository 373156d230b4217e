/*
 * Checks two things about MoshiHolder: which adapter serves a model, and what type untyped JSON
 * numbers come back as. HandWrittenModel has an adapter class named after it and PlainModel has
 * none, so their outputs show which path each one took.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

@JsonClass(generateAdapter = true)
data class PlainModel(val name: String, val count: Long)

@JsonClass(generateAdapter = true)
class HandWrittenModel(val name: String)

/**
 * Reads a bare JSON string as the name and writes the name prefixed with "hand:", so its output
 * shows whether it was the adapter used. The Moshi argument is accepted but not used.
 */
class HandWrittenModelJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<HandWrittenModel>() {
    override fun fromJson(reader: JsonReader) = HandWrittenModel(reader.nextString())

    override fun toJson(writer: JsonWriter, value: HandWrittenModel?) {
        writer.value("hand:" + value?.name)
    }
}

/** DESIGN "JSON": a hand-written adapter wins; a @JsonClass model without one is read reflectively. */
class MoshiHolderTest {
    private val moshi = MoshiHolder()

    @Test
    fun reflectiveAdapterServesOnlyModelsWithoutHandWrittenOne() {
        assertEquals(PlainModel("a", 2L), moshi.adapter(PlainModel::class.java).fromJson("""{"name":"a","count":2}"""))
        // The "hand:a" string proves the hand-written adapter wrote the value, rather than an
        // object form like {"name":"a"}.
        assertEquals("\"hand:a\"", moshi.toJson(HandWrittenModel::class.java, HandWrittenModel("a")))
    }

    @Test
    fun wholeNumbersReadAsLongAndOthersAsDoubleWhateverTheirForm() {
        // 42 is expected as a Long and 42.5 as a Double, while 1e5 is expected as 100000.0, a
        // Double, even though its value is whole.
        assertEquals(mapOf("a" to 42L, "b" to 42.5, "c" to 100000.0),
            moshi.adapter<Map<String, Any>>(Map::class.java).fromJson("""{"a":42,"b":42.5,"c":1e5}"""))
    }
}
