/*
 * Converts between JSON objects and Position.SidePosition values that need all three of
 * elementTag, elementSide and margin. fromJson reads names in any order and matches each against
 * options, and the match index picks the delegate adapter that fills a nullable local. Unknown
 * names are skipped. When the object ends, any local that is still null raises a missing-property
 * error. toJson writes all three properties in a fixed order through the same delegates. Those
 * delegates are resolved once from Moshi when the adapter is built.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Auto-generated JSON adapter for SidePosition, used in Moshi serialization

class Position_SidePositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position.SidePosition>() {

    /**
     * The order here must match the when branches in fromJson: 0 is elementTag, 1 is elementSide
     * and 2 is margin.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "elementSide", "margin")
    /**
     * Each delegate adapter is fetched once at construction and reused by every read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "elementTag")
    private val sideAdapter: JsonAdapter<Position.ElementSide> = moshi.adapter(Position.ElementSide::class.java, emptySet(), "elementSide")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "margin")

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        reader.beginObject()
        // A local stays null only if its name never appears, so null after the loop means the
        // property was absent. An explicit JSON null throws at once instead.
        var elementTag: String? = null
        var elementSide: Position.ElementSide? = null
        var margin: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag", "elementTag", reader)
                1 -> elementSide = sideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementSide", "elementSide", reader)
                2 -> margin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("margin", "margin", reader)
                -1 -> {
                    // A result of -1 means the name is not in options, so both name and value are
                    // consumed to keep the reader on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The missing checks run in argument order, so when several properties are absent only
        // elementTag is reported.
        return Position.SidePosition(
            elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
            elementSide ?: throw Util.missingProperty("elementSide", "elementSide", reader),
            margin ?: throw Util.missingProperty("margin", "margin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Position.SidePosition?) {
        // A null value is refused here, so nullable writes need the nullSafe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.name("elementSide")
        sideAdapter.toJson(writer, value.elementSide)
        writer.name("margin")
        intAdapter.toJson(writer, value.margin)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the result: 21 plus 21 plus 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Position.SidePosition").append(')')
    }
}
