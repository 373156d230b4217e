/*
 * Converts JSON objects to ElementModel.Button values and back through Moshi, handing each
 * property to a sub-adapter that is looked up once when this adapter is built. fromJson walks the
 * object's keys and matches each against a fixed name table. It stores each decoded value in a
 * local and clears a bit in a mask for each property that has a Kotlin default. Once the object
 * closes, a mask showing every defaulted property present leads to a direct constructor call.
 * Otherwise a reflected constructor that takes the mask fills in the defaults, and that
 * constructor is cached for later calls; toJson writes the same nineteen wire names in table
 * order.
 */
package ir.tapsell.mediation.billboard.network.model

import model.Color

import app.billboard.Ellipsize
import app.billboard.Gravity

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor, instances keep no state between calls, so one adapter can
 * serve repeated fromJson and toJson calls.
 */
internal class ElementModel_ButtonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElementModel.Button>() {
    /**
     * Positions in this table are the indices selectName returns, so the when branches in fromJson
     * rely on this exact order. These are wire names, which differ from the Kotlin names in
     * places, such as txtAlignment for textAlignment.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag",
            "size",
            "position",
            "visibility",
            "appearTime",
            "hideTime",
            "mandatory",
            "onClick",
            "appearAnimations",
            "text",
            "bgColor",
            "txtColor",
            "txtFontName",
            "txtAlignment",
            "txtSize",
            "txtMaxLines",
            "txtEllipsize",
            "removeFontPadding",
            "shape",
        )

    /**
     * Shared by tag, text and txtFontName. The last argument is the field name given to Moshi for
     * this lookup, not the key the adapter reads.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "tag",
        )

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter(
            Size::class.java,
            emptySet(),
            "size",
        )

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(
            Position::class.java,
            emptySet(),
            "position",
        )

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(
            Visibility::class.java,
            emptySet(),
            "visibility",
        )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(
            TriggerTime::class.java,
            emptySet(),
            "appearTime",
        )

    /**
     * Typed as nullable because hideTime may be absent or null, and fromJson takes its result
     * without a null check.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(
            TriggerTime::class.java,
            emptySet(),
            "hideTime",
        )

    /**
     * Non-null Boolean for mandatory, so a JSON null there is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "mandatory",
        )

    /**
     * The type admits null, yet fromJson still rejects a null onClick with unexpectedNull.
     */
    private val onClickAdapter: JsonAdapter<OnClick?> =
        moshi.adapter(
            OnClick::class.java,
            emptySet(),
            "onClick",
        )

    /**
     * Built as a parameterized List<Animation> type so that Moshi resolves an element adapter for
     * Animation rather than treating it as a raw List.
     */
    private val animationsAdapter: JsonAdapter<List<@JvmSuppressWildcards Animation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(),
            "appearAnimations",
        )

    /**
     * One adapter serves both bgColor and txtColor, and both accept JSON null.
     */
    private val colorAdapter: JsonAdapter<Color.Json?> =
        moshi.adapter(
            Color.Json::class.java,
            emptySet(),
            "backgroundColor",
        )

    private val alignmentAdapter: JsonAdapter<Gravity> =
        moshi.adapter(
            Gravity::class.java,
            emptySet(),
            "textAlignment",
        )

    private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
        moshi.adapter(
            DimensionSize::class.java,
            emptySet(),
            "textSize",
        )

    /**
     * Uses the boxed Integer type so txtMaxLines can be null and fits the boxed Integer slot of
     * the reflected constructor.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "textMaxLines",
        )

    private val ellipsizeAdapter: JsonAdapter<Ellipsize> =
        moshi.adapter(
            Ellipsize::class.java,
            emptySet(),
            "textEllipsize",
        )

    /**
     * Boxed Boolean, unlike booleanAdapter, so removeFontPadding can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "removeFontPadding",
        )

    private val shapeAdapter: JsonAdapter<Shape> =
        moshi.adapter(
            Shape::class.java,
            emptySet(),
            "shape",
        )

    @Volatile
    private var constructorRef:
        Constructor<ElementModel.Button>? = null

    override fun toString(): String =
        buildString(41) {
            // The capacity of 41 fits exactly: 21 characters for the opening text, 19 for the
            // class name and 1 for the closing parenthesis.
            append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')')
        }

    /**
     * A JSON null for a required property fails at once with unexpectedNull, but a missing
     * required key is found only after the whole object is read, through missingProperty. A
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Button {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var text: String? = null
        var bgColor: Color.Json? = null
        var txtColor: Color.Json? = null
        var txtFontName: String? = null
        var textAlignment: Gravity? = null
        var txtSize: DimensionSize? = null
        var txtMaxLines: Int? = null
        var txtEllipsize: Ellipsize? = null
        var removeFontPadding: Boolean? = null
        var shape: Shape? = null
        // Starts with all bits set. Each defaulted property clears the bit at its constructor
        // parameter index when read; for example, size clears bit 1 and shape clears bit 18. The
        // bits for tag, visibility, appearTime, hideTime, mandatory and onClick are never cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tag =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "tag",
                                "tag",
                                reader,
                            )
                }

                1 -> {
                    size =
                        sizeAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "size",
                                "size",
                                reader,
                            )

                    // -3 is ~2, so this clears bit 1, matching size as constructor parameter 1.
                    mask = mask and -3
                }

                2 -> {
                    position =
                        positionAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "position",
                                "position",
                                reader,
                            )

                    // -5 is ~4 and clears bit 2 for position.
                    mask = mask and -5
                }

                3 -> {
                    visibility =
                        visibilityAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "visibility",
                                "visibility",
                                reader,
                            )
                }

                4 -> {
                    appearTime =
                        appearTimeAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "appearTime",
                                "appearTime",
                                reader,
                            )
                }

                // There is no null check and no mask bit here: hideTime has no default, so both an
                // absent key and a JSON null leave it null.
                5 -> {
                    hideTime =
                        hideTimeAdapter.fromJson(reader)
                }

                6 -> {
                    mandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "mandatory",
                                "mandatory",
                                reader,
                            )
                }

                7 -> {
                    onClick =
                        onClickAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "onClick",
                                "onClick",
                                reader,
                            )
                }

                8 -> {
                    appearAnimations =
                        animationsAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "appearAnimations",
                                "appearAnimations",
                                reader,
                            )

                    // -257 is ~256 and clears bit 8, matching appearAnimations as parameter 8.
                    mask = mask and -257
                }

                9 -> {
                    text =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "text",
                                "text",
                                reader,
                            )

                    mask = mask and -513
                }

                // JSON null is accepted and still clears bit 10. An explicit null therefore
                // reaches the constructor instead of the default.
                10 -> {
                    bgColor =
                        colorAdapter.fromJson(reader)

                    mask = mask and -1025
                }

                // Same handling as bgColor, clearing bit 11.
                11 -> {
                    txtColor =
                        colorAdapter.fromJson(reader)

                    mask = mask and -2049
                }

                12 -> {
                    txtFontName =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "textFontName",
                                "txtFontName",
                                reader,
                            )

                    mask = mask and -4097
                }

                // The key txtAlignment fills the Kotlin textAlignment.
                13 -> {
                    textAlignment =
                        alignmentAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "textAlignment",
                                "txtAlignment",
                                reader,
                            )
                    mask = mask and -8193
                }

                // txtSize, txtMaxLines, txtEllipsize, removeFontPadding and shape are nullable
                // reads like the colors, clearing bits 14 through 18.
                14 -> {
                    txtSize =
                        dimensionSizeAdapter.fromJson(reader)

                    mask = mask and -16385
                }

                15 -> {
                    txtMaxLines =
                        integerAdapter.fromJson(reader)

                    mask = mask and -32769
                }

                16 -> {
                    txtEllipsize =
                        ellipsizeAdapter.fromJson(reader)

                    mask = mask and -65537
                }

                17 -> {
                    removeFontPadding =
                        nullableBooleanAdapter.fromJson(reader)

                    mask = mask and -131073
                }

                18 -> {
                    shape =
                        shapeAdapter.fromJson(reader)

                    mask = mask and -262145
                }
            }
        }
        // Presence checks for required keys run only after this point, so the whole object is
        // consumed before any missingProperty error.
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used
        if (mask == -524039) {
            // The thirteen cleared bits (1, 2 and 8 through 18) sum to 524038, and ~524038 is
            // -524039. The mask therefore proves those keys were read, which makes casts such as
            // size as Size sound. The keys without defaults still need their own missingProperty
            // checks, because the mask says nothing about them.
            return ElementModel.Button(
                tag = tag
                    ?: throw missingProperty(
                        "tag",
                        "tag",
                        reader,
                    ),
                size = size as Size,
                position = position as Position,
                visibility = visibility
                    ?: throw missingProperty(
                        "visibility",
                        "visibility",
                        reader,
                    ),
                appearTime = appearTime
                    ?: throw missingProperty(
                        "appearTime",
                        "appearTime",
                        reader,
                    ),
                hideTime = hideTime,
                mandatory = mandatory
                    ?: throw missingProperty(
                        "mandatory",
                        "mandatory",
                        reader,
                    ),
                onClick = onClick
                    ?: throw missingProperty(
                        "onClick",
                        "onClick",
                        reader,
                    ),
                appearAnimations = appearAnimations as List<Animation>,
                text = text as String,
                bgColor = bgColor,
                txtColor = txtColor,
                txtFontName = txtFontName as String,
                textAlignment = textAlignment as Gravity,
                txtSize = txtSize,
                txtMaxLines = txtMaxLines,
                txtEllipsize = txtEllipsize,
                removeFontPadding = removeFontPadding,
                shape = shape,
            )
        } else {
            // Some defaults are needed: use the synthetic constructor that takes the mask
            val constructor =
                constructorRef
                    ?: ElementModel.Button::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Size::class.java,
                            Position::class.java,
                            Visibility::class.java,
                            TriggerTime::class.java,
                            TriggerTime::class.java,
                            Boolean::class.java,
                            OnClick::class.java,
                            List::class.java,
                            String::class.java,
                            Color.Json::class.java,
                            Color.Json::class.java,
                            String::class.java,
                            Gravity::class.java,
                            DimensionSize::class.java,
                            Int::class.javaObjectType,
                            Ellipsize::class.java,
                            Boolean::class.javaObjectType,
                            Shape::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }

            // The last two arguments are the mask, whose set bits tell the synthetic constructor
            // which parameters to replace with defaults, and null for the marker slot. For
            // example, if every key but shape is present, the mask is -261895 with only bit 18
            // among the defaulted bits still set, so shape gets its default while the null passed
            // for it is ignored.
            return constructor.newInstance(
                tag ?: throw missingProperty("tag", "tag", reader),
                size,
                position,
                visibility ?: throw missingProperty(
                    "visibility",
                    "visibility",
                    reader,
                ),
                appearTime ?: throw missingProperty(
                    "appearTime",
                    "appearTime",
                    reader,
                ),
                hideTime,
                mandatory ?: throw missingProperty(
                    "mandatory",
                    "mandatory",
                    reader,
                ),
                onClick ?: throw missingProperty(
                    "onClick",
                    "onClick",
                    reader,
                ),
                appearAnimations,
                text,
                bgColor,
                txtColor,
                txtFontName,
                textAlignment,
                txtSize,
                txtMaxLines,
                txtEllipsize,
                removeFontPadding,
                shape,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every property unconditionally, sending nullable ones through their nullable
     * adapters.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ElementModel.Button?,
    ) {
        // A null root value is rejected, and callers that want null output wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // These names must match the options table so that this output reads back through
        // fromJson.
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        animationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        // bgColor and txtColor share colorAdapter here, as they do when reading.
        writer.name("bgColor")
        colorAdapter.toJson(writer, value.bgColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value.txtColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value.txtFontName)
        // The Kotlin textAlignment is written under the wire key txtAlignment.
        writer.name("txtAlignment")
        alignmentAdapter.toJson(writer, value.textAlignment)
        writer.name("txtSize")
        dimensionSizeAdapter.toJson(writer, value.txtSize)
        writer.name("txtMaxLines")
        integerAdapter.toJson(writer, value.txtMaxLines)
        writer.name("txtEllipsize")
        ellipsizeAdapter.toJson(writer, value.txtEllipsize)
        writer.name("removeFontPadding")
        nullableBooleanAdapter.toJson(writer, value.removeFontPadding)
        writer.name("shape")
        shapeAdapter.toJson(writer, value.shape)
        // Closes the object opened by beginObject; every name written above has had exactly one
        // value written after it.
        writer.endObject()
    }
}
