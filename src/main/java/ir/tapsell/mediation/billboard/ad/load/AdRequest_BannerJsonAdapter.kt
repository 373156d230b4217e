/*
 * Converts AdRequest.Banner to and from a JSON object with the keys zoneId and bannerSize, handing
 * each value to an adapter that the Moshi instance supplies. Reading matches names against a fixed
 * options table, skips unknown keys and requires both fields to be present and non-null. Writing
 * always emits both keys in the same order.
 */
package ir.tapsell.mediation.billboard.ad.load

import ads.request.BannerSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Banner>() {
  /**
   * The index order here is what selectName returns below: 0 for zoneId and 1 for bannerSize.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "zoneId")

  private val bannerSizeAdapter: JsonAdapter<BannerSize> =
      moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(AdRequest.Banner)")
  }

  override fun fromJson(reader: JsonReader): AdRequest.Banner {
    reader.beginObject()

    var zoneId: String? = null
    var bannerSize: BannerSize? = null
    while (reader.hasNext()) {
      // For {"zoneId":"z1","extra":1,"bannerSize":…} the extra key selects -1 and is dropped, and
      // a repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        1 -> bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerSize", "bannerSize",
            reader)
      }
    }
    reader.endObject()
    return AdRequest.Banner(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        bannerSize = bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequest.Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("bannerSize")
    bannerSizeAdapter.toJson(writer, value.bannerSize)
    writer.endObject()
  }
}
