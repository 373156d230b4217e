// The library pieces that no Flutter call starts, called after the script as their own callers would
// call them: the older SDK controller's other static calls, the billing bridge, the encoding
// interfaces' default methods and a toggle node. Each call and its result is printed.
package example

import android.content.Context
import android.os.Bundle
import billing.bridge.AlternativeBillingOnlyAvailabilityCallback
import billing.bridge.BillingEventLoggerImpl
import com.android.billingclient.api.zzch
import com.google.android.gms.internal.play_billing.X3_2
import encoding.Encoder
import ir.tapsell.sdk.TapsellPlatformController
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.Platform
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.serialization.builtins.serializer
import serialization.Serializer
import ui.toggle.ClickToggleNode

/**
 * Runs each piece once, in order, and reports through the host callback so its lines join
 * ExampleRun's output.
 */
object LibraryPieces {
    fun run(context: Context, zoneId: String, host: (String) -> Unit) {
        TapsellPlatformController.setDebugMode(true)
        TapsellPlatformController.setUserId("example-user")
        // debugMode is read back after both static setters have run.
        host("TapsellPlatformController.setDebugMode(true), setUserId: debugMode=${TapsellPlatformController.debugMode}")
        // Builds the request URL for the given zone with an empty map of extra parameters.
        val url = TapsellPlatformController.buildRequestUrl(zoneId, SdkPlatformEnum.ANDROID, Platform.ANDROID, HashMap<String, String>())
        host("TapsellPlatformController.buildRequestUrl($zoneId) -> $url")

        // The billing service answers an availability check with a reply Bundle.
        val logger = BillingEventLoggerImpl(context, X3_2())
        // A reply that carries only a response code and a debug message.
        val reply = Bundle().apply { putInt("RESPONSE_CODE", 3); putString("DEBUG_MESSAGE", "billing unavailable") }
        host("billing reply ${reply.keySet().associateWith { reply.get(it) }}")
        // The callback gets the listener, the logger and two further arguments. a(reply) delivers
        // the Bundle as the service's answer, and whatever reaches the listener is printed.
        AlternativeBillingOnlyAvailabilityCallback({ host("billing listener <- ${it.responseCode} ${it.debugMessage}") }, logger, 5, zzch())
            .a(reply)
        // Prints each event the logger wrote as its event type and response code.
        host("billing events logged: ${logger.logWriter.written.map { "${it.billingEvent.eventType} ${it.billingEvent.result.responseCode}" }}")

        // An encoder whose own methods only print; the interface's default methods run as written.
        val encoder = Proxy.newProxyInstance(Encoder::class.java.classLoader, arrayOf(Encoder::class.java), InvocationHandler { proxy, method, args ->
            host("  Encoder.${method.name}${args.orEmpty().filter { it !is Serializer<*> }}")
            // Default interface methods really run through invokeDefault, so the calls they make
            // go back into the proxy and print too. Abstract methods only print and return null,
            // and Serializer arguments are left out of the printed list.
            if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *args.orEmpty()) else null
        }) as Encoder
        // A String serializer that writes through encodeString, so its call also appears in the
        // proxy's output.
        val strings = object : Serializer<String> {
            override val descriptor = String.serializer().descriptor
            override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
        }
        host("encodeNullableSerializableValue of \"text\", then of null, with a non-nullable serializer:")
        // The same non-nullable serializer is used with a value and then with null, so the
        // printout shows which encoder methods the default method calls in each case.
        encoder.encodeNullableSerializableValue(strings, "text")
        encoder.encodeNullableSerializableValue(strings, null)

        // A toggle node clicked, then updated with the new value as the app's recomposition does, then clicked again.
        val onCheckedChange = { checked: Boolean -> host("toggle node onCheckedChange($checked)") }
        // Starts unchecked; onCheckedChange prints whatever value the node passes it on a click.
        val node = ClickToggleNode(false, null, null, true, null, onCheckedChange)
        node.click()
        host("toggle node (checked=false) clicked: semantics ${node.semantics.toggleableState}")
        // Passes true as the new checked value, as recomposition would after the first callback,
        // before the second click.
        node.update(true, null, null, true, null, onCheckedChange)
        node.click()
        host("toggle node updated to checked=true, clicked: semantics ${node.semantics.toggleableState}")
    }
}
