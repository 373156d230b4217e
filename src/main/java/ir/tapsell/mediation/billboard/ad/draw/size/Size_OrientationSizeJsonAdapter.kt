/*
 * Converts a Size.OrientationSize to and from a JSON object with the keys width, height,
 * dimensionRatio and padding, passing each value to an adapter obtained from Moshi. All four
 * values may be null: an explicit JSON null is stored as null and does not throw. fromJson clears
 * one bit in a mask for each key it reads. When all four keys were read it calls the plain
 * constructor. Otherwise it calls the cached default-arguments constructor through reflection.
 * toJson always writes all four keys, including null values.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Size_OrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size.OrientationSize>() {
  /**
   * The position of each name here is the index matched in the when block of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding")

  private val nullableDimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "width")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dimensionRatio")

  private val nullablePaddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java,
      emptySet(), "padding")

  @Volatile
  private var cachedConstructor: Constructor<Size.OrientationSize>? = null

  override fun fromJson(reader: JsonReader): Size.OrientationSize {
    reader.beginObject()

    // Bits 0 to 3 stand for width, height, dimensionRatio and padding. For example, reading only
    // width and padding leaves -1 and ~1 and ~8 = 0xfffffff6.
    var bitMask: Int = -1
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Setting the bit even when the value is null separates an explicit null from an absent
          // key. Only an absent key falls back to the constructor default.
          width = nullableDimensionSizeAdapter.fromJson(reader)
          bitMask = bitMask and 0x1.inv()
        }

        1 -> {
          height = nullableDimensionSizeAdapter.fromJson(reader)
          bitMask = bitMask and 0x2.inv()
        }

        2 -> {
          dimensionRatio = nullableStringAdapter.fromJson(reader)
          bitMask = bitMask and 0x4.inv()
        }

        3 -> {
          padding = nullablePaddingAdapter.fromJson(reader)
          bitMask = bitMask and 0x8.inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared, so every key was present in the input.
    return if (bitMask == 0xfffffff0.toInt()) {
      Size.OrientationSize(
        width,
        height,
        dimensionRatio,
        padding
      )
    } else {
      // The parameter list must match the synthetic constructor: the four fields, then the int
      // mask, then the marker type.
      val localConstructor: Constructor<Size.OrientationSize> = cachedConstructor ?:
          Size.OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The null is passed for the marker parameter.
      localConstructor.newInstance(
        width,
        height,
        dimensionRatio,
        padding,
        bitMask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    nullableDimensionSizeAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableDimensionSizeAdapter.toJson(writer, value.height)
    writer.name("dimensionRatio")
    nullableStringAdapter.toJson(writer, value.dimensionRatio)
    writer.name("padding")
    nullablePaddingAdapter.toJson(writer, value.padding)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter")
      append('(')
      append("Size.OrientationSize")
      append(')')
    }
}
