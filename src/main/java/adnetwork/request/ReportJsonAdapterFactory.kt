/*
 * A Moshi factory that wraps the Report adapter so impressions are read and written through the
 * Impression adapter.
 */
package adnetwork.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.report.Report
import java.lang.reflect.Type

/**
 * Reports nest two labels: an impression is `"type": "IMPRESSION"` with its `"state"`. The Report
 * adapter (on "type") knows only [Report.Impression], so impressions go through the Impression
 * adapter (on "state"), with the type added on write.
 */
internal object ReportJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the exact Report type is handled; subtypes and all other types go to other
        // factories.
        if (type != Report::class.java) return null
        // nextAdapter skips this factory, and Impression is not Report, so neither lookup comes
        // back here.
        val reports = moshi.nextAdapter<Report>(this, type, annotations)
        val impressions = moshi.adapter(Report.Impression::class.java)
        return object : JsonAdapter<Report>() {
            override fun fromJson(reader: JsonReader): Report? {
                // The value must be a JSON object; anything else, including JSON null, makes this
                // cast throw.
                val value = reader.readJsonValue() as Map<*, *>
                // For example, an object whose type is IMPRESSION goes to the Impression adapter,
                // keyed on its state; every other type goes to the Report adapter.
                return if (value["type"] == "IMPRESSION") impressions.fromJsonValue(value) else reports.fromJsonValue(value)
            }

            override fun toJson(writer: JsonWriter, value: Report?) {
                if (value is Report.Impression) {
                    // as binds tighter than +, so the type entry is joined with the impression's
                    // map and, being first, leads the written object.
                    writer.jsonValue(mapOf("type" to "IMPRESSION") + impressions.toJsonValue(value) as Map<*, *>)
                } else {
                    // Null values also go to the Report adapter.
                    reports.toJson(writer, value)
                }
            }
        }
    }
}
