/*
 * Converts Placeholder.Icon to and from JSON. Like the other placeholder adapters, it tracks the
 * optional backgroundColor and size in a mask. It also enforces the required name: an explicit
 * null fails while reading, and a missing key fails once the object ends. toJson writes all four
 * keys.
 */
package ir.tapsell.mediation.billboard.ad.draw

import model.Color

import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Icon
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class Placeholder_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("color", "backgroundColor", "size", "name")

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
	 * A non-null String adapter; a JSON null for name comes back as null and is rejected below.
	 */
	private val nameAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet<Annotation>(),
		"name"
	)

	@Volatile
	private var constructorRef: Constructor<Icon>? = null

	override fun fromJson(reader: JsonReader): Icon {
		var color: Color.Json? = null
		var name: String? = null
		var backgroundColor: Color.Json? = null
		var size: DimensionSize? = null

		// name has no default, so like color it is absent from the mask, and only bits 1 and 2
		// matter.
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
				3 -> {
					name = nameAdapter.fromJson(reader)
					if (name == null) {
						// Fails immediately when the key is present with a null value, naming the
						// property in the error.
						throw Util.unexpectedNull(
							"name",
							"name", reader
						)
					}
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Both optional keys present gives the direct call. For example, {"name":"x","size":...}
		// leaves bit 1 set and the mask at 0xfffffffb, so the reflective path runs with
		// backgroundColor defaulted.
		if (mask == 0xfffffff9.toInt()) {
			return Icon(
				color = color,
				name = name ?: throw Util.missingProperty(
					"name",
					"name", reader
				),
				backgroundColor = backgroundColor,
				size = size,
			)
		} else {
			// Parameter types follow declaration order (color, backgroundColor, size, name), then
			// the mask int and the marker, matching the arguments passed to newInstance.
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<Icon> = this.constructorRef ?:
					Icon::class.java.getDeclaredConstructor(Color.Json::class.java,
						Color.Json::class.java,
						DimensionSize::class.java, String::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// name is checked on this path too, so a missing name fails whichever constructor is
			// chosen.
			return localConstructor.newInstance(
				color,
				backgroundColor,
				size,
				name ?: throw Util.missingProperty("name",
					"name", reader),
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Icon?) {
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
		writer.name("name")
		nameAdapter.toJson(writer, value.name)
		writer.endObject()
	}

	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')') }
}
