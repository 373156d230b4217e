package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The proxy list (J28) is read from the config through Moshi's lookup of ProxyDataJsonAdapter. */
class ProxyDataJsonTest {
    private val adapter = Moshi.Builder().build().adapter(ProxyData::class.java)

    @Test
    fun readsAndWritesProxyEntries() {
        val proxy = adapter.fromJson("""{"port":43129,"extra":true,"host":"127.0.0.1"}""")
        assertEquals(ProxyData("127.0.0.1", 43129), proxy)
        assertEquals("""{"host":"127.0.0.1","port":43129}""", adapter.toJson(proxy))
    }

    @Test
    fun rejectsNullAndMissingFields() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"host":"h","port":null}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"host":"h"}""") }
    }
}
