/*
 * Converts Placeholder.Dots to and from JSON. Known keys are read by index, and the presence of
 * backgroundColor and size is recorded in a mask. The plain constructor is used only when both of
 * those were present; otherwise a cached reflective constructor fills in the defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw

import model.Color

import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Dots
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class Placeholder_DotsJsonAdapter(moshi: Moshi) : JsonAdapter<Dots>() {
	/**
	 * Index order here (0 color, 1 backgroundColor, 2 size) is what selectName returns and what
	 * the when branches below rely on.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("color", "backgroundColor", "size")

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

	@Volatile
	private var constructorRef: Constructor<Dots>? = null

	override fun fromJson(reader: JsonReader): Dots {
		var color: Color.Json? = null
		var backgroundColor: Color.Json? = null
		var size: DimensionSize? = null

		// -1 sets all bits, and each defaulted key that appears clears its own bit.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					color = colorAdapter.fromJson(reader)
				}
				1 -> {
					backgroundColor = colorAdapter.fromJson(reader)
					// Clears bit 1 (value 2), which corresponds to the second constructor
					// parameter.
					mask = mask and 0xfffffffd.toInt()
				}
				2 -> {
					size = sizeAdapter.fromJson(reader)
					// Clears bit 2 (value 4), the third parameter; a size key with a null value
					// still counts as present.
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
		// 0xfffffff9 has bits 1 and 2 cleared, so an object containing both keys takes this direct
		// path.
		if (mask == 0xfffffff9.toInt()) {
			return Dots(
				color = color,
				backgroundColor = backgroundColor,
				size = size,
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<Dots> = this.constructorRef ?:
					Dots::class.java.getDeclaredConstructor(Color.Json::class.java,
						Color.Json::class.java,
						DimensionSize::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// The mask tells the constructor which of backgroundColor and size to replace with
			// defaults, and null fills the trailing marker parameter.
			return localConstructor.newInstance(
				color,
				backgroundColor,
				size,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Dots?) {
		if (value == null) {
			// Null values are rejected here; callers that need to write null must wrap the adapter
			// with nullSafe.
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

	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')') }
}
