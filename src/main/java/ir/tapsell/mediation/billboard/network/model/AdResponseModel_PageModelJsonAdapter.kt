/*
 * Converts the JSON object for one ad page to and from AdResponseModel.PageModel with Moshi,
 * passing each of the six properties to its own child adapter, which is looked up from the Moshi
 * instance at construction. Reading walks the object's keys once, keeps each decoded value in a
 * local, and records in a bit mask which of the two defaultable properties (completeTime,
 * pauseLayout) appeared. If both appeared, the primary constructor is called directly. Otherwise
 * the synthetic defaults constructor is found by reflection, cached, and given the mask so Kotlin
 * fills in the defaults. Writing emits all six keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import model.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import kotlin.jvm.Volatile
import java.lang.reflect.Constructor

class AdResponseModel_PageModelJsonAdapter(moshi: Moshi) :
	JsonAdapter<AdResponseModel.PageModel>() {

	/**
	 * Key order fixes the indexes that selectName returns in fromJson, so reordering these names
	 * means renumbering the when branches.
	 */
	private val options: Options =
		Options.of("tag", "elements", "backgroundColor", "dismissTime", "completeTime",
			"pauseLayout")

	private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"tag")

	private val elementsAdapter: JsonAdapter<List<ElementModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
		ElementModel::class.java), emptySet(), "elements")

	private val backgroundColorAdapter: JsonAdapter<Color.Json> = moshi.adapter(Color.Json::class.java, emptySet(),
		"backgroundColor")

	/**
	 * dismissTime and completeTime share the TriggerTime type, but this adapter is typed nullable
	 * because a JSON null for dismissTime is stored as is rather than rejected.
	 */
	private val dismissTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
		emptySet(), "dismissTime")

	private val completeTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
		emptySet(), "completeTime")

	private val pauseLayoutAdapter: JsonAdapter<AdResponseModel.PageModel.PauseLayout?> = moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java,
		emptySet(), "pauseLayout")

	/**
	 * Caches the result of the reflective lookup for later reads. Volatile makes a constructor
	 * stored by one thread visible to others, and a race only repeats the same lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<AdResponseModel.PageModel>? = null

	override fun fromJson(reader: JsonReader): AdResponseModel.PageModel? {
		reader.beginObject()
		var tag: String? = null
		var elements: List<ElementModel>? = null
		var backgroundColor: Color.Json? = null
		var dismissTime: TriggerTime? = null
		var completeTime: TriggerTime? = null
		var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null
		// A set bit i means parameter i was not read and should take its default, so starting at
		// -1 marks every parameter as absent.
		var mask0 = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Keys not in options are skipped together with their values, so extra server
					// fields do not fail parsing.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					tag = tagAdapter.fromJson(reader)
					// A present key with a JSON null value fails here with unexpectedNull, while
					// an absent key fails later with missingProperty.
					if (tag == null) {
						throw Util.unexpectedNull("tag", "tag", reader)
					}
				}
				1 -> {
					elements = elementsAdapter.fromJson(reader)
					if (elements == null) {
						throw Util.unexpectedNull("elements", "elements",
							reader)
					}
				}
				2 -> {
					backgroundColor = backgroundColorAdapter.fromJson(reader)
					if (backgroundColor == null) {
						throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
					}
				}
				// dismissTime accepts null and has no mask bit, so both a missing key and an
				// explicit null leave it null.
				3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
				4 -> {
					completeTime = completeTimeAdapter.fromJson(reader)
					if (completeTime == null) {
						throw Util.unexpectedNull("completeTime", "completeTime", reader)
					}
					// Clears bit 4 (0x10), completeTime's constructor position, only after a
					// non-null value was read. A repeated key overwrites the earlier value.
					mask0 = mask0 and 0xffffffef.toInt()
				}
				5 -> {
					pauseLayout = pauseLayoutAdapter.fromJson(reader)
					// Clears bit 5 (0x20) even when the value is JSON null, so an explicit null
					// replaces the default instead of triggering it.
					mask0 = mask0 and 0xffffffdf.toInt()
				}
			}
		}
		reader.endObject()
		// 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both defaultable properties were
		// read. For example, a page with completeTime but no pauseLayout leaves the mask at
		// 0xffffffef and takes the reflective path. The completeTime cast below relies on this
		// check.
		if (mask0 == 0xffffffcf.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return AdResponseModel.PageModel(tag
				?: throw Util.missingProperty("tag", "tag", reader),
				elements ?: throw Util.missingProperty("elements", "elements", reader),
				backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
				dismissTime,
				completeTime as TriggerTime,
				pauseLayout)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = constructorRef ?: AdResponseModel.PageModel::class.java.getDeclaredConstructor(String::class.java, List::class.java, Color.Json::class.java, TriggerTime::class.java, TriggerTime::class.java, AdResponseModel.PageModel.PauseLayout::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
			// The mask tells the synthetic constructor to substitute defaults for parameters whose
			// bits remain set. Required properties still throw missingProperty if absent.
			return localConstructor.newInstance(tag
				?: throw Util.missingProperty("tag", "tag", reader),
				elements ?: throw Util.missingProperty("elements", "elements",
					reader),
				backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
				dismissTime,
				completeTime,
				pauseLayout,
				mask0,
				/* DefaultConstructorMarker */ null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: AdResponseModel.PageModel?) {
		// This adapter cannot write null directly; callers that need null support wrap it with
		// nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("tag")
		tagAdapter.toJson(writer, value_.tag)
		writer.name("elements")
		elementsAdapter.toJson(writer, value_.elements)
		writer.name("backgroundColor")
		backgroundColorAdapter.toJson(writer, value_.backgroundColor)
		writer.name("dismissTime")
		dismissTimeAdapter.toJson(writer, value_.dismissTime)
		writer.name("completeTime")
		completeTimeAdapter.toJson(writer, value_.completeTime)
		writer.name("pauseLayout")
		pauseLayoutAdapter.toJson(writer, value_.pauseLayout)
		writer.endObject()
	}

	/**
	 * 47 is the exact length: a 21-character prefix, the 25-character type name and one closing
	 * parenthesis.
	 */
	override fun toString(): String =
		buildString(47) { append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel")
			append(')') }
}
