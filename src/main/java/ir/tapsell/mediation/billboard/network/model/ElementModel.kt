/*
 * Models the elements of a billboard page as the server sends them. Eight data classes share the
 * abstract members for tag, size, anchoring, visibility, timing, clicks and appear animations, and
 * each adds the fields its own kind needs. Moshi's generated adapters build them. A field with a
 * Kotlin default may be missing from JSON and takes that default, while a non-null field without a
 * default must be present or parsing fails. Sizes use the Size and MediaSize models, anchors use
 * Position, and tags tie elements to one another through Position.SidePosition.
 */
package ir.tapsell.mediation.billboard.network.model

import app.billboard.Ellipsize
import app.billboard.Gravity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import draw.ContentScale
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import model.Color

/**
 * One element of a page as the server describes it. Polymorphic in JSON by "type", labelled with
 * the names of BillboardElement.ElementType, which are also the subclass names. The element
 * appears at [appearTime] and, when [hideTime] is given, disappears then.
 */
sealed class ElementModel {
    /**
     * Other elements anchor to this one by naming this tag in a SidePosition's elementTag; "PAGE"
     * there names the page instead.
     */
    abstract val tag: String
    /**
     * Video narrows this to MediaSize, which adds a resize mode per orientation. Button and
     * DeviceBackButton default it to Size(), which has no width, height or ratio.
     */
    abstract val size: Size
    /**
     * Button and DeviceBackButton default this to Position(), whose portrait and landscape sides
     * are all null.
     */
    abstract val position: Position
    /**
     * Required in every kind, since no subclass gives it a default.
     */
    abstract val visibility: Visibility
    /**
     * Also required: no kind gives appearTime a default, so every element states when it shows.
     */
    abstract val appearTime: TriggerTime
    /**
     * In every kind, null here means that no hide trigger is set.
     */
    abstract val hideTime: TriggerTime?
    abstract val mandatory: Boolean
    /**
     * Required in every kind, DeviceBackButton included, so each element states what activating it
     * does.
     */
    abstract val onClick: OnClick
    /**
     * Every kind defaults this to an empty list. Only the Animation entries are the ones
     * applyAnimations runs on a view.
     */
    abstract val appearAnimations: List<Animation>

    /**
     * Image needs only url beyond the shared members; placeholder, shape and contentScale stay
     * null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val contentScale: ContentScale? = null,
    ) : ElementModel()

    /**
     * Button is the only text element. Its text defaults to empty, its font to "sans-serif", and
     * its alignment, read from JSON "txtAlignment", to CENTER. Text size, line limit, ellipsizing,
     * font padding, colors and shape stay null unless sent.
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        override val tag: String,
        override val size: Size = Size(),
        override val position: Position = Position(),
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val text: String = "",
        val bgColor: Color.Json? = null,
        val txtColor: Color.Json? = null,
        val txtFontName: String = "sans-serif",
        @Json(name = "txtAlignment") val textAlignment: Gravity = Gravity.CENTER,
        val txtSize: DimensionSize? = null,
        val txtMaxLines: Int? = null,
        val txtEllipsize: Ellipsize? = null,
        val removeFontPadding: Boolean? = null,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * [shutterColor] colors the frame shown before the first video frame.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        override val tag: String,
        override val size: MediaSize,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shutterColor: Color.Json? = null,
        val keepShutterVisibility: Boolean = false,
        val keepPlayerOnReset: Boolean = false,
    ) : ElementModel()

    /**
     * A web page loaded from [url]; [content] is handed to the page as it loads.
     */
    @JsonClass(generateAdapter = true)
    data class Webview(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val content: String = "",
    ) : ElementModel()

    /**
     * Rectangle's only required field of its own is backgroundColor, which is optional on Icon;
     * shape stays null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Rectangle(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val backgroundColor: Color.Json,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * A built-in icon by [name]; [alternateIconName] is the icon shown after a toggle (mute).
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val name: String,
        val alternateIconName: String? = null,
        val tintColor: Color.Json? = null,
        val backgroundColor: Color.Json? = null,
        val shape: Shape? = null,
    ) : ElementModel()

    /**
     * The device's back button: no view, so size and position may be left out.
     */
    @JsonClass(generateAdapter = true)
    data class DeviceBackButton(
        override val tag: String,
        override val size: Size = Size(),
        override val position: Position = Position(),
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
    ) : ElementModel()

    /**
     * The ad's show progress, as a bar ([horizontal]) or a circle ([fill] fills it); a [styled]
     * progress is drawn as a plain shape in [progressColor].
     */
    @JsonClass(generateAdapter = true)
    data class Progress(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val hideTime: TriggerTime?,
        override val mandatory: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val progressColor: Color.Json? = null,
        val trackColor: Color.Json? = null,
        val styled: Boolean = false,
        val horizontal: Boolean = true,
        val fill: Boolean = false,
    ) : ElementModel()
}
