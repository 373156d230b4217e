// Stand-in for the billboard serve API's ad load (app/billboard/AdApi.kt): POST api/v1/ad/load/single/gzip
// answers one ad, POST api/v1/ad/load/multiple?count=N a list of N. The body names the request's ad type
// ("type") and zone; the zone is the one the waterfall gave the billboard network ("Tapsell") for a zone of
// the data file, whose ad type it must match. Each ad gets a new id and is drawn from the data file's
// billboard.ad settings: a full-screen ad closes (button and back key) after closeDelay ms and counts as
// completed after completeDelay ms; a click on an ad (a native ad's image or button) opens clickUrl. A native
// ad carries billboard.ad.native's title, description, callToActionText, iconUrl and imageUrl (the last two
// paths on this server, whose ImageApi draws them). A zone whose "ad" is "video" gets billboard.video's ad
// instead: a video page (the clip, a progress bar that appears as the video starts, a mute icon, a callback
// at its first quarter; complete at three quarters) that the video's end dismisses for a web-view end page
// (the clip and the page on MediaApi).
package server

import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.zip.GZIPInputStream

object BillboardAdApi : Endpoint {
    private const val SINGLE = "/api/v1/ad/load/single/gzip"
    private const val MULTIPLE = "/api/v1/ad/load/multiple"

    override fun handles(method: String, path: String): Boolean = method == "POST" && (path == SINGLE || path == MULTIPLE)

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val body = if (request.header("content-encoding") == "gzip") {
            GZIPInputStream(ByteArrayInputStream(request.body)).readBytes()
        } else {
            request.body
        }
        val adRequest = (Json.parse(String(body, Charsets.UTF_8)) as? Map<*, *>)?.get("adRequest") as? Map<*, *>
            ?: return Response.error(400, "no adRequest in body")
        val type = adRequest["type"]?.toString() ?: return Response.error(400, "no ad type")
        val zoneId = adRequest["zoneId"]?.toString() ?: return Response.error(400, "no zoneId")
        val zone = zone(zoneId, data) ?: return Response.error(404, "unknown zone $zoneId")
        val zoneType = zone["adType"].toString()
        if (zoneType.replace("_", "") != type.uppercase()) {
            return Response.error(400, "zone $zoneId serves $zoneType ads, not $type")
        }
        val ad = { if (zone["ad"] == "video") videoAd(data, request.baseUrl) else ad(type, adRequest["bannerSize"], data, request.baseUrl) }
        if (request.path == SINGLE) return Response.json(200, ad())
        val count = request.query?.split("&")?.firstOrNull { it.startsWith("count=") }
            ?.removePrefix("count=")?.toIntOrNull() ?: return Response.error(400, "no count")
        return Response.json(200, List(count) { ad() })
    }

    /** The data file's zone that [zoneId] is, or that gave [zoneId] to "Tapsell". */
    private fun zone(zoneId: String, data: ServerData): Map<*, *>? = data.section("zones").entries.firstOrNull { (id, zone) ->
        val networks = (zone as? Map<*, *>)?.get("networks") as? List<*>
        id == zoneId || networks.orEmpty().contains("Tapsell") &&
            UUID.nameUUIDFromBytes("$id:Tapsell".toByteArray()).toString() == zoneId
    }?.value as Map<*, *>?

    private fun ad(type: String, bannerSize: Any?, data: ServerData, baseUrl: String): Map<String, Any?> {
        val settings = data.section("billboard")["ad"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val fullscreen = type == "Interstitial" || type == "Rewarded"
        val closeDelay = settings["closeDelay"] ?: 0
        val open = mapOf("type" to "External", "url" to settings["clickUrl"])
        val elements = mutableListOf(
            element("Rectangle", "background", fill(), "backgroundColor" to settings["backgroundColor"], "onClick" to open),
        )
        if (fullscreen) {
            val close = exact(closeDelay)
            elements += element(
                "Icon", "close", corner(32), "name" to "ic_dismiss",
                "appearTime" to close, "onClick" to dismiss(),
            )
            elements += element("DeviceBackButton", "back", fill(), "appearTime" to close, "onClick" to dismiss())
            elements += element(
                "Progress", "progress", bar(), "progressColor" to settings["accentColor"],
                "onClick" to noAction(),
            )
        } else if (type == "Native") {
            // The native content: the texts of "title", "description" and "cta", the urls of "icon" and "image".
            val native = settings["native"] as? Map<*, *> ?: emptyMap<String, Any?>()
            elements[0] = elements[0] + ("onClick" to noAction())
            elements += element("Image", "icon", corner(48), "url" to "$baseUrl${native["iconUrl"]}")
            elements += element("Image", "image", fill(), "url" to "$baseUrl${native["imageUrl"]}", "onClick" to open)
            elements += element("Button", "title", bar(), "text" to native["title"])
            elements += element("Button", "description", bar(), "text" to native["description"])
            elements += element("Button", "cta", bar(), "text" to native["callToActionText"], "onClick" to open)
        } else {
            // The banner's background has the size its request names (BANNER_300_250: 300 × 250 dp), which sizes the page.
            val (width, height) = bannerSize.toString().split("_").drop(1).map { mapOf("type" to "Exact", "value" to it.toInt()) }
            elements[0] = elements[0] + ("size" to size(width, height))
            elements += element(
                "Icon", "icon", corner(24), "name" to "ic_star", "tintColor" to settings["accentColor"], "onClick" to open,
            )
        }
        val page = mapOf(
            "tag" to "page",
            "backgroundColor" to settings["backgroundColor"],
            "elements" to elements,
            "completeTime" to exact(if (fullscreen) settings["completeDelay"] ?: 0 else 0),
        )
        return mapOf("suggestionId" to UUID.randomUUID().toString(), "pages" to listOf(page), "callbacks" to callbacks(settings, baseUrl))
    }

    /**
     * A video page, completed at three quarters of the video and dismissed when it ends, then a web-view end
     * page that closes after closeDelay ms.
     */
    private fun videoAd(data: ServerData, baseUrl: String): Map<String, Any?> {
        val settings = data.section("billboard")["ad"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val video = data.section("billboard")["video"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val open = mapOf("type" to "External", "url" to settings["clickUrl"])
        val videoPage = mapOf(
            "tag" to "main",
            "backgroundColor" to settings["backgroundColor"],
            "elements" to listOf(
                element("Video", "video", fill(), "url" to "$baseUrl${video["url"]}", "mandatory" to true, "onClick" to open),
                element(
                    "Icon", "mute", corner(32), "name" to "ic_speaker_on", "alternateIconName" to "ic_speaker_off",
                    "tintColor" to settings["accentColor"], "onClick" to mapOf("type" to "Internal", "action" to "MUTE"),
                ),
                element("Progress", "progress", bar(), "progressColor" to settings["accentColor"], "appearTime" to videoTime("Start")),
            ),
            "dismissTime" to videoTime("Complete"),
            "completeTime" to videoTime("ThreeQuarter"),
        )
        val close = exact(settings["closeDelay"] ?: 0)
        val endPage = mapOf(
            "tag" to "end-card",
            "backgroundColor" to settings["backgroundColor"],
            "elements" to listOf(
                element("Webview", "end", fill(), "url" to "$baseUrl${video["endPageUrl"]}", "mandatory" to true, "onClick" to open),
                element("Icon", "close", corner(32), "name" to "ic_dismiss", "appearTime" to close, "onClick" to dismiss()),
                element("DeviceBackButton", "back", fill(), "appearTime" to close, "onClick" to dismiss()),
            ),
            "completeTime" to exact(0),
        )
        return mapOf("suggestionId" to UUID.randomUUID().toString(), "pages" to listOf(videoPage, endPage), "callbacks" to callbacks(video, baseUrl))
    }

    private fun videoTime(position: String) = mapOf("type" to "VideoRelative", "videoTag" to "video", "position" to mapOf("type" to position))

    /** The data's callbacks, their urls on this server. */
    private fun callbacks(settings: Map<*, *>, baseUrl: String) = (settings["callbacks"] as? List<*>).orEmpty().map { callback ->
        (callback as Map<*, *>).entries.associate { (key, value) -> key.toString() to if (key == "url") "$baseUrl$value" else value }
    }

    private fun element(type: String, tag: String, layout: Map<String, Any?>, vararg fields: Pair<String, Any?>) =
        mapOf(
            "type" to type,
            "tag" to tag,
            "visibility" to mapOf("portrait" to true, "landscape" to true),
            "appearTime" to exact(0),
            "mandatory" to false,
            "onClick" to noAction(),
        ) + layout + fields

    private fun exact(delay: Any) = mapOf("type" to "Exact", "delay" to delay)

    private fun dismiss() = mapOf("type" to "Internal", "action" to "DISMISS")

    private fun noAction() = mapOf("type" to "Internal", "action" to "NO_ACTION")

    private fun side(side: String, margin: Int = 0) = mapOf("elementTag" to "PAGE", "elementSide" to side, "margin" to margin)

    private fun size(width: Any, height: Any) =
        mapOf("portrait" to mapOf("width" to width, "height" to height))

    private fun fill() = mapOf(
        "size" to size(mapOf("type" to "MatchParent"), mapOf("type" to "MatchParent")),
        "position" to mapOf("portrait" to mapOf("left" to side("LEFT"), "top" to side("TOP"), "right" to side("RIGHT"), "bottom" to side("BOTTOM"))),
    )

    private fun corner(dp: Int) = mapOf(
        "size" to size(mapOf("type" to "Exact", "value" to dp), mapOf("type" to "Exact", "value" to dp)),
        "position" to mapOf("portrait" to mapOf("top" to side("TOP", 8), "right" to side("RIGHT", 8))),
    )

    private fun bar() = mapOf(
        "size" to size(mapOf("type" to "MatchParent"), mapOf("type" to "Exact", "value" to 4)),
        "position" to mapOf("portrait" to mapOf("left" to side("LEFT"), "right" to side("RIGHT"), "bottom" to side("BOTTOM"))),
    )
}
