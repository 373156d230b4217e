/*
 * Converts a Size to and from a JSON object with the keys "portrait" and "landscape", passing each
 * value to the OrientationSize adapter obtained from Moshi. fromJson walks the object's keys and
 * clears one bit in a mask for each key it reads. When both keys were read it calls the ordinary
 * constructor. Otherwise it calls Kotlin's synthetic default-arguments constructor through
 * reflection and caches that constructor for later calls. toJson always writes both keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Size>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson: 0 is portrait
     * and 1 is landscape.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "portrait",
      "landscape"
    )

    private val orientationAdapter: JsonAdapter<Size.OrientationSize> =
        moshi.adapter<Size.OrientationSize>(
      Size.OrientationSize::class.java,
      emptySet(), "portrait"
    )

    @Volatile
    private var cachedConstructor: Constructor<Size>? = null

    override fun fromJson(reader: JsonReader): Size {
        reader.beginObject()

        // All bits start set, and reading a key clears its bit. For example, reading only portrait
        // gives -1 and ~1 = 0xfffffffe, which does not match the both-present value checked below.
        var bitMask: Int = -1
        var portrait: Size.OrientationSize? = null
        var landscape: Size.OrientationSize? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to a default, so a key that
                    // is present must hold an object.
                    portrait = orientationAdapter.fromJson(reader) ?:
                        throw unexpectedNull("portrait", "portrait", reader)
                    bitMask = bitMask and 0x1.inv()
                }
                1 -> {
                    landscape = orientationAdapter.fromJson(reader) ?:
                        throw unexpectedNull("landscape", "landscape", reader)
                    bitMask = bitMask and 0x2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the input are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so both fields were read and the casts
        // below cannot fail.
        return if (bitMask == 0xfffffffc.toInt()) {
            Size(
              portrait as Size.OrientationSize,
              landscape as Size.OrientationSize
            )
        } else {
            // The field is volatile, so if two threads race here, each of them just looks up the
            // same constructor once.
            val localConstructor: Constructor<Size> = cachedConstructor ?:
                Size::class.java.getDeclaredConstructor(
                    Size.OrientationSize::class.java,
                    Size.OrientationSize::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                      .also {
                          cachedConstructor = it
                      }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
              portrait,
              landscape,
              bitMask,
              null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Size?) {
        if (value == null) {
            // This adapter does not write JSON null itself, so a null value is rejected here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Size")
            append(')')
          }
    }
}
