/*
 * Converts JSON objects to ElementModel.Image and back using Moshi, handing each property to an
 * adapter obtained once from the Moshi instance passed in. fromJson walks the object's names
 * through a fixed options table and gathers values into locals. An int bitmask records which of
 * the four defaultable properties (appearAnimations, placeholder, shape, contentScale) were read.
 * When all four arrived it calls the constructor directly; otherwise it reflectively calls the
 * default-argument constructor with that mask, caching the Constructor in a volatile field. toJson
 * writes all thirteen properties in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import draw.ContentScale

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import java.lang.reflect.Constructor

/**
 * Besides the cached constructor, instances hold no per-call state, so one adapter can serve
 * repeated reads and writes.
 */
class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {

  /**
   * Filled on the first read that lacks a defaultable property. Concurrent first reads may each
   * look up the constructor, and whichever write lands last is kept; both refer to the same
   * declared constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Image>? = null

  /**
   * Each name's position here is the index selectName returns, so the branches in fromJson must
   * keep this exact order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime",
      "mandatory", "onClick", "appearAnimations", "url", "placeholder", "shape", "contentScale")

  /**
   * Shared by tag and url, which are read and written the same way.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Same TriggerTime type as appearTime but typed nullable, because fromJson accepts a JSON null
   * here without throwing.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * Uses the primitive boolean type; fromJson rejects a JSON null for mandatory.
   */
  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  private val contentScaleAdapter: JsonAdapter<ContentScale?> =
      moshi.adapter(ContentScale::class.java, emptySet(), "contentScale")

  /**
   * Throws JsonDataException through unexpectedNull when a non-nullable property is explicitly
   * null. It throws through missingProperty when a required property is still absent after the
   * object ends. If a name repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ElementModel.Image {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var url: String? = null
    var placeholder: Placeholder? = null
    var shape: Shape? = null
    var contentScale: ContentScale? = null
    // Starts with every bit set. Reading appearAnimations, placeholder, shape or contentScale
    // clears bit 8, 10, 11 or 12, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size",
            reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
            "position", reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull("visibility",
            "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull("appearTime",
            "appearTime", reader)
        // Has no mask bit, so an absent hideTime stays null in both construction paths.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw
              unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Cleared only after a non-null value is stored, so a cleared bit 8 guarantees
          // appearAnimations is non-null.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        10 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null overrides
          // whatever default the constructor would supply.
          placeholder = placeholderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          contentScale = contentScaleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name; otherwise the next selectName would
          // land on the unknown key's value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 8, 10, 11 and 12 cleared, meaning all four defaultable properties
    // were present. For example, if only shape was missing, bit 11 stays set, mask0 is 0xffffeaff,
    // and the else branch runs.
    if (mask0 == 0xffffe2ff.toInt()) {
      return ElementModel.Image(
        tag = tag ?: throw missingProperty("tag", "tag", reader),
        size = size ?: throw missingProperty("size", "size", reader),
        position = position ?: throw missingProperty("position", "position", reader),
        visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
        hideTime = hideTime,
        mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        url = url ?: throw missingProperty("url", "url", reader),
        placeholder = placeholder,
        shape = shape,
        contentScale = contentScale
      )
    } else {
      // Kotlin's default-argument constructor takes the thirteen properties, then the int mask,
      // then a marker. Each set bit in the mask makes it use that parameter's default value, and
      // the null marker argument only selects this overload.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Image> = this.constructorRef ?: ElementModel.Image::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
          Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java, String::class.java,
          Placeholder::class.java, Shape::class.java, ContentScale::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required properties are still checked for presence before the call. Absent defaultable
      // values are passed as null, and the constructor replaces them according to the bits set in
      // mask0.
      return localConstructor.newInstance(
          tag ?: throw missingProperty("tag", "tag", reader),
          size ?: throw missingProperty("size", "size", reader),
          position ?: throw missingProperty("position", "position", reader),
          visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations,
          url ?: throw missingProperty("url", "url", reader),
          placeholder,
          shape,
          contentScale,
          mask0,

          null
      )
    }
  }

  /**
   * Null is rejected rather than written; callers that need nullable output must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nullable ones included, in the same order as the options table.
    // How a null value appears in the output is left to the property adapters and the writer's
    // settings.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    mandatoryAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.name("contentScale")
    contentScaleAdapter.toJson(writer, value_.contentScale)
    writer.endObject()
  }

  /**
   * 40 is only the builder's initial capacity; the resulting string names the adapted type.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')')
  }
}
