/*
 * Reads and writes Placeholder.Circular JSON with Moshi. fromJson collects the known fields and
 * records in a bitmask which defaulted parameters arrived. It then either calls the constructor
 * directly or, when some defaults are still needed, uses a cached reflective constructor that
 * accepts the mask. toJson always writes all three keys, nulls included.
 */
package ir.tapsell.mediation.billboard.ad.draw

import model.Color

import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Circular
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class Placeholder_CircularJsonAdapter(moshi: Moshi) :
	JsonAdapter<Circular>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("color", "backgroundColor", "size")

	/**
	 * Reused for both color and backgroundColor, since both have the same type.
	 */
	private val colorAdapter: JsonAdapter<Color.Json?> = moshi.adapter(
		Color.Json::class.java,
		emptySet<Annotation>(),
		"color"
	)

	private val sizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(
		DimensionSize::class.java,
		emptySet<Annotation>(),
		"size"
	)

	/**
	 * Cached after the first lookup; it is volatile so that other threads see the stored
	 * reference.
	 */
	@Volatile
	private var constructorRef: Constructor<Circular>? = null

	override fun fromJson(reader: JsonReader): Circular {
		var color: Color.Json? = null
		var backgroundColor: Color.Json? = null
		var size: DimensionSize? = null

		// Starts with every bit set, and a cleared bit marks a defaulted parameter that was
		// present: bit 1 for backgroundColor and bit 2 for size. color has no default, so it never
		// touches the mask.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					color = colorAdapter.fromJson(reader)
				}
				1 -> {
					backgroundColor = colorAdapter.fromJson(reader)
					mask = mask and 0xfffffffd.toInt()
				}
				2 -> {
					size = sizeAdapter.fromJson(reader)
					mask = mask and 0xfffffffb.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// This is equal only when both bits are cleared, meaning both keys appeared. With only
		// size present the mask is 0xfffffffb, so the reflective path runs and backgroundColor
		// takes its default.
		if (mask == 0xfffffff9.toInt()) {
			return Circular(
				color = color,
				backgroundColor = backgroundColor,
				size = size,
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<Circular> = this.constructorRef ?:
					Circular::class.java.getDeclaredConstructor(Color.Json::class.java,
						Color.Json::class.java,
						DimensionSize::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// Passing the mask makes the constructor apply defaults for parameters whose bit is
			// still set, and the trailing null fills the marker parameter.
			return localConstructor.newInstance(
				color,
				backgroundColor,
				size,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Circular?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("color")
		colorAdapter.toJson(writer, value.color)
		writer.name("backgroundColor")
		colorAdapter.toJson(writer, value.backgroundColor)
		writer.name("size")
		sizeAdapter.toJson(writer, value.size)
		writer.endObject()
	}

	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("Placeholder.Circular").append(')') }
}
