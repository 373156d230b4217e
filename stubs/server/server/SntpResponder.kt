// Stand-in for the SNTP servers the trusted clock syncs with (ClockConfig's ntpHosts): answers
// SNTP requests over UDP on 127.0.0.1 (a free port) with this machine's time plus an offset,
// echoing the request's transmit time as the originate time.
package server

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class SntpResponder(private val offsetMillis: Long = 0) : AutoCloseable {
    private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())

    /** The ntpHosts entry for this responder: "127.0.0.1:PORT". */
    val host: String = "127.0.0.1:${socket.localPort}"

    init {
        Thread(::serve, "stand-in-sntp").apply { isDaemon = true }.start()
    }

    private fun serve() {
        val request = ByteArray(PACKET_SIZE)
        while (!socket.isClosed) {
            val packet = DatagramPacket(request, request.size)
            try {
                socket.receive(packet)
            } catch (e: IOException) {
                return
            }
            val receiveTime = System.currentTimeMillis() + offsetMillis
            val answer = ByteArray(PACKET_SIZE)
            answer[0] = ((request[0].toInt() and 0x38) or 4).toByte() // LI 0, the client's version, mode 4 (server)
            // The root delay, root dispersion, reference identifier and reference timestamp stay
            // zero here, whereas a stratum 1 SNTP server fills in its reference identifier and
            // reference timestamp.
            answer[1] = 1 // stratum 1
            request.copyInto(answer, ORIGINATE, TRANSMIT, TRANSMIT + 8)
            writeTimestamp(answer, RECEIVE, receiveTime)
            writeTimestamp(answer, TRANSMIT, System.currentTimeMillis() + offsetMillis)
            socket.send(DatagramPacket(answer, answer.size, packet.socketAddress))
            println("[server] SNTP ${packet.socketAddress} -> $receiveTime")
        }
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    override fun close() = socket.close()

    companion object {
        private const val PACKET_SIZE = 48
        private const val ORIGINATE = 24
        private const val RECEIVE = 32
        private const val TRANSMIT = 40
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L

        /** The responder of the stand-in runs (no offset), started on first use. */
        val shared: SntpResponder by lazy { SntpResponder() }
    }
}
