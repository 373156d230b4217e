/*
 * Registers how billboard models map to and from JSON: one PolymorphicJsonAdapterFactory per model
 * family, all keyed on the same label field, plus plain adapters for the singleton kinds and for
 * Color. On write, a family's adapter opens an object, writes the label and then the chosen
 * subtype's own fields. On read, it peeks at the label, picks the subtype and hands the whole
 * object to that subtype's adapter, which is where the singleton adapters come in. Invoke it on a
 * Moshi.Builder before build(), since a built Moshi takes no new adapters.
 */
package billboardimpl

import app.billboard.MatchParentSize
import app.billboard.WrapContentSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.Half
import ir.tapsell.mediation.billboard.ad.draw.timing.Quarter
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import model.Color

/**
 * The billboard's JSON adapters, added to the core Moshi (MoshiHolder.configure). Every model
 * family is polymorphic by "type", labelled with the subclass names (DimensionSize's singletons
 * as "MatchParent" and "WrapContent"). A family has no default, so an unknown or missing label
 * fails the read.
 */
internal object BillboardMoshiAdapters : (Moshi.Builder) -> Unit {
    /**
     * One label name serves every family, so each polymorphic object in the JSON carries its kind
     * under the same key.
     */
    private const val LABEL = "type"

    /**
     * Each factory answers only for its own base type, so labels may repeat across families. Click
     * is both a Callback and an Event, Exact is both a TriggerTime and a DimensionSize, and Icon
     * is both an element and a placeholder.
     */
    override fun invoke(builder: Moshi.Builder) {
        // Within one family each label must be unique and must match the JSON exactly, case
        // included; for example, {"type":"Rectangle"} is read as ElementModel.Rectangle. A request
        // for a subtype itself, such as Quarter, is not met by its family's factory. It falls to
        // the adapters registered after the factories.
        builder
            .add(
                PolymorphicJsonAdapterFactory.of(ElementModel::class.java, LABEL)
                    .withSubtype(ElementModel.Webview::class.java, "Webview")
                    .withSubtype(ElementModel.Image::class.java, "Image")
                    .withSubtype(ElementModel.Button::class.java, "Button")
                    .withSubtype(ElementModel.Video::class.java, "Video")
                    .withSubtype(ElementModel.Rectangle::class.java, "Rectangle")
                    .withSubtype(ElementModel.Icon::class.java, "Icon")
                    .withSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
                    .withSubtype(ElementModel.Progress::class.java, "Progress")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(TriggerTime::class.java, LABEL)
                    .withSubtype(TriggerTime.Exact::class.java, "Exact")
                    .withSubtype(TriggerTime.ElementRelative::class.java, "ElementRelative")
                    .withSubtype(TriggerTime.VideoRelative::class.java, "VideoRelative")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(PlaybackPosition::class.java, LABEL)
                    .withSubtype(PlaybackPosition.Start::class.java, "Start")
                    .withSubtype(Quarter::class.java, "Quarter")
                    .withSubtype(Half::class.java, "Half")
                    .withSubtype(ThreeQuarter::class.java, "ThreeQuarter")
                    .withSubtype(PlaybackPosition.Complete::class.java, "Complete")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Callback::class.java, LABEL)
                    .withSubtype(Callback.Impression::class.java, "Impression")
                    .withSubtype(Callback.Click::class.java, "Click")
                    .withSubtype(Callback.Failure::class.java, "Failure")
                    .withSubtype(Callback.Closure::class.java, "Closure")
                    .withSubtype(Callback.Custom::class.java, "Custom")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Event::class.java, LABEL)
                    .withSubtype(Event.Click::class.java, "Click")
                    .withSubtype(Event.Impression::class.java, "Impression")
                    .withSubtype(Event.Failure::class.java, "Failure")
                    .withSubtype(Event.Closure::class.java, "Closure")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(OnClick::class.java, LABEL)
                    .withSubtype(OnClick.External::class.java, "External")
                    .withSubtype(OnClick.Internal::class.java, "Internal")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Placeholder::class.java, LABEL)
                    .withSubtype(Placeholder.Circular::class.java, "Circular")
                    .withSubtype(Placeholder.Dots::class.java, "Dots")
                    .withSubtype(Placeholder.Icon::class.java, "Icon")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Shape::class.java, LABEL)
                    .withSubtype(Shape.AllRounded::class.java, "AllRounded")
                    .withSubtype(Shape.Rounded::class.java, "Rounded")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Animation::class.java, LABEL)
                    .withSubtype(Animation.Rotation::class.java, "Rotation")
                    .withSubtype(Animation.Scale::class.java, "Scale")
                    .withSubtype(Animation.Translation::class.java, "Translation")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(DimensionSize::class.java, LABEL)
                    .withSubtype(DimensionSize.Exact::class.java, "Exact")
                    .withSubtype(DimensionSize.Percentage::class.java, "Percentage")
                    .withSubtype(MatchParentSize::class.java, "MatchParent")
                    .withSubtype(WrapContentSize::class.java, "WrapContent")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(AdRequest::class.java, LABEL)
                    .withSubtype(AdRequest.Rewarded::class.java, "Rewarded")
                    .withSubtype(AdRequest.Interstitial::class.java, "Interstitial")
                    .withSubtype(AdRequest.Native::class.java, "Native")
                    .withSubtype(AdRequest.Banner::class.java, "Banner")
                    .withSubtype(AdRequest.PreRoll::class.java, "PreRoll")
            )
            .add(Quarter::class.java, SingletonAdapter(Quarter))
            .add(Half::class.java, SingletonAdapter(Half))
            .add(ThreeQuarter::class.java, SingletonAdapter(ThreeQuarter))
            .add(MatchParentSize::class.java, SingletonAdapter(MatchParentSize.INSTANCE))
            .add(WrapContentSize::class.java, SingletonAdapter(WrapContentSize.INSTANCE))
            .add(Color.Json.Adapter)
    }

    /**
     * A singleton kind carries nothing but its label: read as the one instance, written as `{}`
     * (the polymorphic adapter adds the label).
     */
    private class SingletonAdapter<T : Any>(private val instance: T) : JsonAdapter<T>() {
        /**
         * The polymorphic adapter calls this with the reader at the start of the whole object,
         * label included.
         */
        override fun fromJson(reader: JsonReader): T {
            // Consumes the whole object, whatever fields it has, so the reader moves past it.
            // Returning without reading would leave the reader inside the object and break the
            // next read. {"type":"Half","x":1} still yields Half.
            reader.skipValue()
            return instance
        }

        /**
         * The value is never read. The polymorphic adapter flattens this empty object into its
         * own, so Half is written as {"type":"Half"}.
         */
        override fun toJson(writer: JsonWriter, value: T?) {
            writer.beginObject()
            writer.endObject()
        }
    }
}
