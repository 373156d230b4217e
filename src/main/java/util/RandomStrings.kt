/*
 * Produces random strings, either lowercase alphanumeric text of a chosen length or the text of a
 * random UUID.
 */
package util

import java.util.Random
import java.util.UUID

object RandomStrings {

    val random = Random()

    fun randomAlphanumeric(length: Int = 12): String {
        val sb = StringBuilder()
        // A new Random is created on each call, and each character is drawn independently from
        // chars.
        val rng = Random()
        val chars = "abcdefghijklmnopqrstuvxyz0123456789"
        repeat(length) {
            try {
                sb.append(chars[rng.nextInt(chars.length)])
            } catch (e: Exception) {
                sb.append(rng.nextInt(10))
            }
        }
        return sb.toString()
    }

    fun randomUuid() = UUID.randomUUID().toString()

}
