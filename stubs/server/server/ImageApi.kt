// Stand-in for the ads' image hosts: GET /images/<name>.png?color=RRGGBB answers a small PNG filled
// with that colour (grey without one), made for the request.
package server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object ImageApi : Endpoint {
    override fun handles(method: String, path: String): Boolean =
        method == "GET" && path.startsWith("/images/") && path.endsWith(".png")

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val color = request.query?.split("&")?.firstOrNull { it.startsWith("color=") }
            ?.removePrefix("color=")?.toIntOrNull(16) ?: 0x808080
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 16, 16, IntArray(16 * 16) { color }, 0, 16)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return Response(200, png, "image/png")
    }
}
