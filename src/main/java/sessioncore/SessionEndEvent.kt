package sessioncore

import com.squareup.moshi.JsonClass

/**
 * Sent when a session ends: its activities' names in order ([flow]) and their summed time in the
 * foreground ([duration], ms).
 */
@JsonClass(generateAdapter = true)
internal data class SessionEndEvent(
    val sessionId: String,
    val sessionNumber: Int,
    val flow: List<String>,
    val duration: Long,
)
