/*
 * Reads a recorded ad-load response through the core MoshiHolder, configured with the billboard
 * adapters, and checks that pages, elements, timings and callbacks land in the right model
 * subtypes. The same Moshi then writes a list of events and an ad-request body, and reads the
 * events back, so the polymorphic adapters are tested in both directions. A second test feeds a
 * minimal page whose "type" label is unknown or absent and expects a JsonDataException naming the
 * problem. The holder is configured once in the field initialiser, so every adapter lookup in both
 * tests sees the billboard adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import ads.request.BannerSize
import app.billboard.Gravity
import app.billboard.MatchParentSize
import app.billboard.WrapContentSize
import billboardimpl.BillboardMoshiAdapters
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.Quarter
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ad-load response read through the core Moshi with the billboard adapters. */
class AdResponseModelJsonTest {
    // As the SDK builds it: the core holder, configured by the billboard at adapter start.
    private val moshi = MoshiHolder().apply { configure(BillboardMoshiAdapters) }

    /**
     * Looks up the adapter on each call and asserts a non-null result, so a JSON literal null
     * fails with a NullPointerException instead of returning a model.
     */
    private fun read(json: String): AdResponseModel = moshi.adapter(AdResponseModel::class.java).fromJson(json)!!

    @Test
    fun loadResponseIsReadIntoTheModelAndEventsAndLoadBodyAreWritten() {
        // The fixture is read from the test classpath, and if it is missing the !! throws before
        // any assertion runs.
        val ad = read(javaClass.getResource("/billboard/ad-load-response.json")!!.readText())

        assertEquals("ad-1", ad.adId)
        val main = ad.pages[0]
        // Element order follows the JSON array, and simpleName compares only the subtype, not its
        // contents.
        assertEquals(
            listOf("Video", "Image", "Button", "Icon", "Progress", "DeviceBackButton"),
            main.elements.map { it::class.simpleName }
        )
        // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as a Long, and toInt() wraps
        // it to the negative Int that the color's value holds.
        assertEquals(0x80000000.toInt(), main.backgroundColor.value)
        assertEquals("t-dismiss", main.dismissTime!!.triggerId)
        // assertSame passes only if the reader returns the ThreeQuarter object itself rather than
        // a new instance.
        assertSame(ThreeQuarter, (main.completeTime as TriggerTime.VideoRelative).position)

        val video = main.elements[0] as ElementModel.Video
        val videoSize = video.size as MediaSize
        // MatchParentSize.INSTANCE is compared by identity, so the size adapter has to hand back
        // the shared instance.
        assertSame(MatchParentSize.INSTANCE, videoSize.portrait().width)
        assertEquals(billboard.ResizeMode.ZOOM, videoSize.landscape().resizeMode) // landscape = portrait
        assertEquals(0xFFFFFFFF.toInt(), (video.placeholder as Placeholder.Dots).color!!.value)

        val image = main.elements[1] as ElementModel.Image
        assertSame(WrapContentSize.INSTANCE, image.size.portrait().height)
        assertEquals(Shape.AllRounded(0), image.shape)
        assertEquals(0.5f, (image.appearAnimations.single() as Animation.Scale).pivotX)
        assertEquals(0L, (image.appearTime as TriggerTime.ElementRelative).delay.toMillis())
        assertEquals(1, image.position.portrait.left!!.side.ref)

        val button = main.elements[2] as ElementModel.Button
        assertNull(button.size.portrait().width) // size left out: its default
        assertEquals(Gravity.LEFT, button.textAlignment)
        assertEquals(0xFF3D7BF7.toInt(), button.bgColor!!.value)
        assertEquals(DimensionSize.Exact(14), button.txtSize)
        assertEquals("t-cta", button.appearTime.triggerId)
        // The button's appearTime, once read as ElementRelative, carries both the trigger id above
        // and a 1000 ms delay.
        assertEquals(1000L, (button.appearTime as TriggerTime.ElementRelative).delay.toMillis())

        assertEquals(OnClick.Internal.InternalAction.MUTE, ((main.elements[3] as ElementModel.Icon).onClick as OnClick.Internal).action)
        assertEquals(0.6f, main.pauseLayout!!.windowDimLevel)
        assertTrue(main.pauseLayout!!.elements.single() is ElementModel.Rectangle)

        val endCard = ad.pages[1]
        assertTrue(endCard.elements.single() is ElementModel.Webview)
        assertNull(endCard.pauseLayout)
        assertEquals(0L, (endCard.completeTime as TriggerTime.Exact).delay.toMillis())

        // Callbacks keep their JSON order, so index 2 is the Custom one, whose trigger is
        // video-relative at Quarter.
        assertEquals(listOf("Impression", "Click", "Custom"), ad.callbacks.map { it::class.simpleName })
        assertSame(Quarter, ((ad.callbacks[2] as Callback.Custom).triggerTime as TriggerTime.VideoRelative).position)

        // Events are posted as a list, each labelled with its kind and keyed by the ad id.
        val eventsType = Types.newParameterizedType(List::class.java, Event::class.java)
        // Two event kinds with different payloads share one list, so the list adapter has to pick
        // each element's adapter by its runtime subtype.
        val events = listOf<Event>(
            Event.Click(adId = ad.adId, elementTag = "cta"),
            Event.Closure(adId = ad.adId, completionState = listOf(true, false)),
        )
        val eventsJson = moshi.adapter<List<Event>>(eventsType).toJson(events)
        // The written JSON puts the "type" label first and names the ad id "suggestionId" rather
        // than adId. The message argument prints the whole JSON if the check fails.
        assertTrue(eventsJson, eventsJson.contains("\"type\":\"Click\",\"suggestionId\":\"ad-1\""))
        assertTrue(eventsJson, eventsJson.contains("\"completionState\":[true,false]"))
        val readBack = moshi.adapter<List<Event>>(eventsType).fromJson(eventsJson)!!
        // Reading the written list back gives events equal to the originals, which relies on the
        // event classes' equals.
        assertEquals(events, readBack)
        assertEquals("cta", (readBack[0] as Event.Click).elementTag)

        // The load body carries the requested format with its label.
        val device = moshi.adapter(DeviceInfoModel::class.java)
            .fromJson("""{"deviceOs":"Android","deviceOsVersion":35,"developmentPlatform":"Flutter"}""")!!
        // The device model is parsed from a JSON literal rather than constructed, then paired with
        // a Banner request and written.
        val body = moshi.adapter(AdRequestModel::class.java)
            .toJson(AdRequestModel(AdRequest.Banner("zone-1", BannerSize.BANNER_300_250), device))
        // The request is nested under "adRequest", its "Banner" label comes ahead of its own
        // fields, and the size enum is written by name.
        assertTrue(body, body.contains("\"adRequest\":{\"type\":\"Banner\",\"zoneId\":\"zone-1\",\"bannerSize\":\"BANNER_300_250\"}"))
    }

    @Test
    fun unknownOrMissingLabelFailsTheRead() {
        // A minimal response with one page, where %s is replaced through String.format by a single
        // element's JSON.
        val page = """{"suggestionId":"ad-2","pages":[{"tag":"p","backgroundColor":"#000000","elements":[%s]}]}"""
        val dataError = JsonDataException::class.java
        // An unknown label fails the whole read, and the exception message names the label, here
        // "Carousel".
        val unknown = assertThrows(dataError) { read(page.format("""{"type":"Carousel","tag":"c"}""")) }
        assertTrue(unknown.message, unknown.message!!.contains("Carousel"))
        // The element and its onClick both carry "type" labels, but appearTime, which the first
        // test reads as one of several TriggerTime subtypes, has none.
        val element = """{"type":"DeviceBackButton","tag":"b","mandatory":false,"visibility":{"portrait":true,"landscape":true},"appearTime":{"delay":0},"onClick":{"type":"Internal","action":"DISMISS"}}"""
        val missing = assertThrows(dataError) { read(page.format(element)) }
        // With no label to choose a subtype, the read fails with the missing-label message instead
        // of falling back to a default.
        assertTrue(missing.message, missing.message!!.contains("Missing label for type"))
    }
}
