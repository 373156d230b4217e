/*
 * Sends one 48-byte SNTP client packet per host over UDP and turns the answer into the offset of
 * the server's clock from the device's, plus a round-trip delay. The list form tries hosts in
 * order and skips any that throw or answer too slowly. The single-host form does one exchange and
 * throws IOException for any answer that fails its checks. The private helpers convert between
 * Unix milliseconds and NTP's 32.32 fixed-point seconds since 1900.
 */
package trustedtime

import android.os.SystemClock
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import logging.LogManager

/**
 * A small SNTP client (RFC 4330) over UDP. A host is `name` (port 123) or `name:port`.
 */
class SntpClient(private val timeoutMillis: Int = TIMEOUT_MILLIS) {

    /**
     * One answer: this device's wall and elapsed time when it came, and the offset of the server's
     * clock from the device's.
     */
    class Response(val deviceCurrentTime: Long, val deviceElapsedTime: Long, val offset: Long, val roundTrip: Long)

    /**
     * The first valid answer of [hosts], tried in order, or null when none answered in time.
     */
    fun requestTime(hosts: List<String>): Response? {
        for (host in hosts) {
            try {
                val response = requestTime(host)
                // An answer whose network delay is over 5 000 ms is skipped, and the next host is
                // tried.
                if (response.roundTrip <= MAX_RESPONSE_MILLIS) return response
            } catch (e: IOException) {
                // A receive timeout or an unknown host are IOExceptions too, so they are only
                // logged and the loop moves on.
                LogManager.logger.debug(CLOCK_TAG, "SNTP request failed", "Host" to host, "Error" to e.toString())
            }
        }
        /**
         * Also the result for an empty host list.
         */
        return null
    }

    @Throws(IOException::class)
    fun requestTime(host: String): Response {
        // No colon, or text after the last colon that is not a number, gives null, so the whole
        // string is looked up as the host; "name:1234" gives port 1234.
        val port = host.substringAfterLast(':', "").toIntOrNull()
        val address = InetAddress.getByName(if (port == null) host else host.substringBeforeLast(':'))
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMillis
            val buffer = ByteArray(PACKET_SIZE)
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1b
            val requestTime = System.currentTimeMillis()
            // The wall time goes into the packet, and elapsed ticks time the exchange, so a change
            // of the wall clock during the wait doesn't skew it.
            val requestTicks = SystemClock.elapsedRealtime()
            writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime)
            // The answer is received into the same buffer, so the sent transmit stamp is copied
            // first, to be compared with the answer's originate field.
            val sent = buffer.copyOfRange(TRANSMIT_OFFSET, TRANSMIT_OFFSET + 8)
            socket.send(DatagramPacket(buffer, buffer.size, address, port ?: NTP_PORT))
            val answer = DatagramPacket(buffer, buffer.size)
            // Blocks up to timeoutMillis, then throws SocketTimeoutException.
            socket.receive(answer)
            val responseTicks = SystemClock.elapsedRealtime()
            // Arrival wall time is the request time plus the ticks that passed: a request at 1 000
            // with 100 ticks to the answer gives 1 100.
            val responseTime = requestTime + (responseTicks - requestTicks)

            // The leap indicator is the top two bits of byte 0, the mode its low three bits, and
            // the stratum is byte 1 read unsigned.
            val leap = (buffer[0].toInt() shr 6) and 0x3
            val mode = buffer[0].toInt() and 0x7
            val stratum = buffer[1].toInt() and 0xff
            val originate = buffer.copyOfRange(ORIGINATE_OFFSET, ORIGINATE_OFFSET + 8)
            val receiveTime = readTimestamp(buffer, RECEIVE_OFFSET)
            val transmitTime = readTimestamp(buffer, TRANSMIT_OFFSET)
            // Rejects a short packet, leap 3 (server not synchronized), a mode other than server
            // (4) or broadcast (5), stratum 0 or above 15, an all-zero transmit stamp, which
            // readTimestamp turns into -OFFSET_1900_TO_1970 * 1000, and an originate field that
            // doesn't echo our stamp.
            if (answer.length < PACKET_SIZE || leap == 3 || (mode != 4 && mode != 5) || stratum !in 1..15 ||
                transmitTime == -OFFSET_1900_TO_1970 * 1000 || !originate.contentEquals(sent)
            ) {
                throw IOException("Invalid SNTP answer from $host")
            }
            // With a request at 1 000, arrival at 1 100, server receive at 1 500 and server
            // transmit at 1 510, the round trip is 100 - 10 = 90 ms: the local span minus the time
            // the server held the packet.
            val roundTrip = (responseTicks - requestTicks) - (transmitTime - receiveTime)
            // Averages the two one-way differences: the same numbers give ((1 500 - 1 000) + (1
            // 510 - 1 100)) / 2 = 455 ms, which added to device time gives server time.
            val offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
            return Response(responseTime, responseTicks, offset, roundTrip)
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = readUnsigned32(buffer, offset)
        val fraction = readUnsigned32(buffer, offset + 4)
        // NTP seconds minus the 1900-to-1970 span (2 208 988 800 s) give Unix seconds, and the
        // 32-bit fraction scales to ms: 0x80000000 gives 500.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    /**
     * Big-endian; each byte is masked with 0xff so a byte over 127 doesn't sign-extend: bytes 80
     * 00 00 01 give 2 147 483 649.
     */
    private fun readUnsigned32(buffer: ByteArray, offset: Int): Long =
        (0 until 4).fold(0L) { value, i -> (value shl 8) or (buffer[offset + i].toLong() and 0xff) }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        // The reverse of readTimestamp: 250 ms becomes a fraction of 0x40000000.
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            // Writes most significant byte first; toByte keeps the low 8 bits of each shifted
            // value.
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        const val CLOCK_TAG = "Clock"
        /**
         * The receive timeout per host, so every unreachable host adds up to this wait to the list
         * form.
         */
        private const val TIMEOUT_MILLIS = 6_000
        private const val MAX_RESPONSE_MILLIS = 5_000L
        private const val NTP_PORT = 123
        /**
         * Fixed packet length; the originate, receive and transmit stamps are 8 bytes each, at 24,
         * 32 and 40.
         */
        private const val PACKET_SIZE = 48
        private const val ORIGINATE_OFFSET = 24
        private const val RECEIVE_OFFSET = 32
        private const val TRANSMIT_OFFSET = 40

        /**
         * Seconds from 1900 (NTP's epoch) to 1970, 17 of the 70 years being leap years.
         */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }
}
