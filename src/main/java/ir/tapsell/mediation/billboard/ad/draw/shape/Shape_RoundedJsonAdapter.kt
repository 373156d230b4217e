/*
 * Reads and writes Shape.Rounded as a JSON object with four optional integer corner radii.
 * fromJson clears one bit of mask for each property it reads. When all four were present it calls
 * the normal constructor. Otherwise it passes the values and mask to a default-arguments
 * constructor, which it finds by reflection on first need and caches in constructorRef, so each
 * absent corner gets its declared default. toJson always writes all four corners in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

// Auto-generated JSON adapter for Rounded shape, handles per-corner radius configurations

class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {

    /**
     * The option at index i clears bit (1 shl i) of mask in fromJson, so this order must match
     * those bit values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius", "bottomRightRadius")
    /**
     * All four properties share one Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "topLeftRadius")

    @Volatile
    private var constructorRef: Constructor<Shape.Rounded>? = null

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        reader.beginObject()
        var topLeftRadius: Int = 0
        var topRightRadius: Int = 0
        var bottomLeftRadius: Int = 0
        var bottomRightRadius: Int = 0
        // One bit per property, cleared when the property is read
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than leaving the corner at its default.
                    topLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    topRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bottomLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    bottomRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown names leave mask unchanged and are consumed with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -16 is -1 with its low four bits cleared, which happens only when every corner was read,
        // so no reflection is needed.
        if (mask == -16) {
            return Shape.Rounded(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        }
        // Missing properties go through the synthetic default-arguments constructor
        val localConstructor = constructorRef
            ?: Shape.Rounded::class.java.getDeclaredConstructor(
                Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // With mask -10, bits 1 and 2 stay set, so topRightRadius and bottomLeftRadius take their
        // declared defaults while the other two keep the values read.
        return localConstructor.newInstance(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        // A null value is refused here, so nullable writes need the nullSafe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("topLeftRadius")
        intAdapter.toJson(writer, value.topLeftRadius)
        writer.name("topRightRadius")
        intAdapter.toJson(writer, value.topRightRadius)
        writer.name("bottomLeftRadius")
        intAdapter.toJson(writer, value.bottomLeftRadius)
        writer.name("bottomRightRadius")
        intAdapter.toJson(writer, value.bottomRightRadius)
        writer.endObject()
    }

    /**
     * The capacity 35 is the length of the result: 21 plus 13 plus 1 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
    }
}
