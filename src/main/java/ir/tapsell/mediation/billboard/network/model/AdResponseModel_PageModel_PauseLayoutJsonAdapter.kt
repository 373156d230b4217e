/*
 * Converts the JSON object describing a page's pause layout to and from
 * AdResponseModel.PageModel.PauseLayout with Moshi. All four properties are required. fromJson
 * reads keys in any order into locals, rejects an explicit null as soon as it arrives and rejects
 * missing keys once the object ends. It then calls the constructor directly, because no defaults
 * are involved. toJson writes the same four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) :
	JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {

	/**
	 * Indexes 0 to 3 here match the when branches in fromJson.
	 */
	private val options: Options = Options.of("appearTime", "dismissTime", "windowDimLevel",
		"elements")

	/**
	 * One list adapter serves both appearTime and dismissTime, since both share the
	 * List<TriggerTime> type.
	 */
	private val triggerTimesAdapter: JsonAdapter<List<TriggerTime>> = moshi.adapter(Types.newParameterizedType(List::class.java,
		TriggerTime::class.java), emptySet(), "appearTime")

	/**
	 * This Float is the boxed type, so a JSON null decodes to null and is caught in fromJson
	 * rather than becoming 0.
	 */
	private val windowDimLevelAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
		emptySet(), "windowDimLevel")

	private val elementsAdapter: JsonAdapter<List<ElementModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
		ElementModel::class.java), emptySet(), "elements")

	override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
		var appearTime: List<TriggerTime>? = null
		var dismissTime: List<TriggerTime>? = null
		// Locals start null so that, after the loop, null means the key never appeared.
		var windowDimLevel: Float? = null
		var elements: List<ElementModel>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys and their values are dropped without error.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					appearTime = triggerTimesAdapter.fromJson(reader)
					if (appearTime == null) {
						throw Util.unexpectedNull("appearTime", "appearTime", reader)
					}
				}
				1 -> {
					// A duplicate key overwrites the value read earlier.
					dismissTime = triggerTimesAdapter.fromJson(reader)
					if (dismissTime == null) {
						throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
					}
				}
				2 -> {
					windowDimLevel = windowDimLevelAdapter.fromJson(reader)
					if (windowDimLevel == null) {
						throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
					}
				}
				3 -> {
					elements = elementsAdapter.fromJson(reader)
					if (elements == null) {
						throw Util.unexpectedNull("elements", "elements",
							reader)
					}
				}
			}
		}
		reader.endObject()
		// No property has a default, so any absent key raises missingProperty, and no mask or
		// reflective constructor is needed.
		return AdResponseModel.PageModel.PauseLayout(appearTime
			?: throw Util.missingProperty("appearTime", "appearTime", reader),
			dismissTime
				?: throw Util.missingProperty("dismissTime", "dismissTime", reader),
			windowDimLevel
				?: throw Util.missingProperty("windowDimLevel", "windowDimLevel", reader),
			elements ?: throw Util.missingProperty("elements", "elements",
				reader))
	}

	override fun toJson(writer: JsonWriter, value_: AdResponseModel.PageModel.PauseLayout?) {
		// Null cannot be written directly; callers wrap the adapter with nullSafe() for that.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("appearTime")
		triggerTimesAdapter.toJson(writer, value_.appearTime)
		writer.name("dismissTime")
		triggerTimesAdapter.toJson(writer, value_.dismissTime)
		writer.name("windowDimLevel")
		windowDimLevelAdapter.toJson(writer, value_.windowDimLevel)
		writer.name("elements")
		elementsAdapter.toJson(writer, value_.elements)
		writer.endObject()
	}

	/**
	 * 59 is the exact length: a 21-character prefix, the 37-character type name and the closing
	 * parenthesis.
	 */
	override fun toString(): String =
		buildString(59) { append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout")
			append(')') }
}
