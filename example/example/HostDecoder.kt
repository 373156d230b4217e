// The host's part of video in the example: the device's H.264 decoder, which Robolectric lacks, on its
// codec shadows (each sample passed through as the decoded frame), so that the ads' videos play.
package example

import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Registers a video decoder with Robolectric's codec shadows. install() has to run in each test,
 * before any player looks up codecs.
 */
object HostDecoder {
    private const val NAME = "host.avc.decoder"
    /**
     * 1 MiB, used as both the input and the output buffer size.
     */
    private const val BUFFER_BYTES = 1 shl 20

    /** Adds the decoder to the device's codec list; Robolectric clears the list after each test. */
    fun install() {
        // Advertises AVC decoding at 1920x1080, flexible YUV 4:2:0 output, and baseline profile at
        // level 3.1.
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setIsEncoder(false)
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                level = MediaCodecInfo.CodecProfileLevel.AVCLevel31
            })).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setCapabilities(avc).build())
        // The decode step copies each input sample unchanged into the output frame buffer.
        ShadowMediaCodec.addDecoder(NAME, ShadowMediaCodec.CodecConfig(BUFFER_BYTES, BUFFER_BYTES) { sample, frame -> frame.put(sample) })
    }
}
