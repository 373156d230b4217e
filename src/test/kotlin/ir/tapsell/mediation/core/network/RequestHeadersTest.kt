/*
 * Builds a Retrofit API from the core's service generator against the test server and reads back
 * the headers each call carried. Annotations on the Probe methods decide which headers go out:
 * @WithAppKey adds a key header, and @NoStandardHeaders drops the standard set. The key and the
 * user id come from shared state, ComponentRegistry.mediationAppKey and the core's user-id store,
 * so each test sets them before sending.
 */
package ir.tapsell.mediation.core.network

import android.content.Context
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import app.core.runtime.SecretKey
import app.core.runtime.StatusHolder
import ir.tapsell.mediation.core.CoreComponentImpl
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.http.GET
import server.RecordedRequest
import server.StandInServer

/** The headers the core's OkHttp client puts on calls, seen by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RequestHeadersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private val core = CoreComponentImpl(context)
    private val api = core.serviceGenerator().create(server.baseUrl, Probe::class.java, core.moshi())

    /**
     * The three endpoints differ only in their annotations, so any difference in headers comes
     * from the annotations alone.
     */
    interface Probe {
        @WithAppKey
        @GET("api/v1/sdk-config")
        fun keyed(): Call<ResponseBody>

        @GET("probe/plain")
        fun plain(): Call<ResponseBody>

        @NoStandardHeaders
        @GET("probe/none")
        fun none(): Call<ResponseBody>
    }

    @After
    fun stop() = server.stop()

    /**
     * Executes the call synchronously and closes whichever body came back so the connection is
     * released. It then returns the last request the server recorded, which is this call's.
     */
    private fun send(call: Call<ResponseBody>): RecordedRequest {
        call.execute().let { it.body()?.close(); it.errorBody()?.close() }
        return server.requests.last()
    }

    @Test
    fun appKeyHeaderFollowsTheKeyKind() {
        // A UUID-shaped key is sent under app-id, and secret-key is left out.
        val appId = "123e4567-e89b-12d3-a456-426614174000"
        ComponentRegistry.mediationAppKey = AppId(appId)
        send(api.keyed()).let {
            assertEquals(appId, it.header("app-id"))
            assertNull(it.header("secret-key"))
        }

        // A 70-character key (20 × 3 + 10) that is not UUID-shaped goes out under secret-key
        // instead of app-id.
        val secret = "abcdefghijklmnopqrst".repeat(3) + "abcdefghij"
        ComponentRegistry.mediationAppKey = SecretKey(secret)
        send(api.keyed()).let {
            assertEquals(secret, it.header("secret-key"))
            assertNull(it.header("app-id"))
        }

        // Without @WithAppKey neither key header is sent, whichever key is set.
        send(api.plain()).let {
            assertNull(it.header("secret-key"))
            assertNull(it.header("app-id"))
        }
    }

    @Test
    fun standardHeadersGoOnEveryCallAndUserIdOnceKnown() {
        // Before any user id is stored, user-id is left out rather than sent empty.
        assertNull(send(api.plain()).header("user-id"))
        core.userIdStore().updateUserId("user-42")

        val request = send(api.plain())
        assertEquals("1.4.0-alpha03", request.header("sdk-version-name"))
        // platform carries the name of StatusHolder's current status at the time of sending.
        assertEquals(StatusHolder.currentStatus.name, request.header("platform"))
        assertEquals("user-42", request.header("user-id"))
        assertTrue(request.header("user-agent")!!.isNotBlank())
    }

    @Test
    fun noStandardHeadersKeepsOnlyTheHeadersItLists() {
        core.userIdStore().updateUserId("user-42")

        // Even with a user id stored, the annotated call drops user-id along with the other
        // standard headers.
        send(api.none()).let {
            assertNull(it.header("user-id"))
            assertNull(it.header("sdk-version-name"))
            assertNull(it.header("platform"))
        }
    }
}
