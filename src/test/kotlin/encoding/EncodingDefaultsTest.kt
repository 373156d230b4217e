/*
 * Unit tests for the default methods of the Encoder, CompositeEncoder, Decoder and
 * CompositeDecoder interfaces. recording builds a JDK dynamic proxy for an interface and logs
 * every method name into calls. Abstract methods return a canned answer, while default methods run
 * their own body through InvocationHandler.invokeDefault. The nested calls inside those bodies go
 * back through the proxy, so they are logged too, and the tests assert on the order of the names.
 */
package encoding

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import serialization.Deserializer
import serialization.Serializer

/** The encoding interfaces, on the served kotlinx.serialization; their default methods run as written. */
class EncodingDefaultsTest {
    private val calls = mutableListOf<String>()
    private val descriptor = String.serializer().descriptor

    /** An implementation that records every call: abstract ones answer [answer], default ones run their code. */
    private inline fun <reified T> recording(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), InvocationHandler { proxy, method, args ->
            calls += method.name
            // Java passes null args to a method with no parameters, while invokeDefault needs an
            // array, hence the empty fallback.
            if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
            else answer(method.name)
        }) as T

    /**
     * The descriptor is supplied from outside, so the same serializer can pose as either a plain
     * or a nullable one.
     */
    private fun stringSerializer(described: SerialDescriptor) = object : Serializer<String?> {
        override val descriptor = described
        override fun serialize(encoder: Encoder, value: String?) = if (value == null) encoder.encodeNull() else encoder.encodeString(value)
    }

    @Test
    fun encoderDefaultsMarkNonNullValuesAndLeaveNullToANullableSerializer() {
        val composite = recording<CompositeEncoder>()
        // Only beginStructure returns something, the composite. Every other abstract call answers
        // null.
        val encoder = recording<Encoder> { if (it == "beginStructure") composite else null }

        @Suppress("UNCHECKED_CAST")
        val plain = stringSerializer(descriptor) as Serializer<String>
        encoder.encodeNullableSerializableValue(plain, null)
        encoder.encodeNullableSerializableValue(plain, "v")
        // With a non-nullable descriptor, null goes straight to encodeNull. A value gets
        // encodeNotNullMark, and then encodeSerializableValue hands it to the serializer.
        assertEquals(listOf("encodeNullableSerializableValue", "encodeNull",
            "encodeNullableSerializableValue", "encodeNotNullMark", "encodeSerializableValue", "encodeString"), calls)

        calls.clear()
        @Suppress("UNCHECKED_CAST")
        encoder.encodeNullableSerializableValue(stringSerializer(String.serializer().nullable.descriptor) as Serializer<String>, null)
        assertEquals(listOf("encodeNullableSerializableValue", "encodeSerializableValue", "encodeNull"), calls)

        // The default beginCollection returns the composite, which shows that it delegates to
        // beginStructure.
        assertSame(composite, encoder.beginCollection(descriptor, 3))
        assertTrue(composite.shouldEncodeElementDefault(descriptor, 0))
    }

    @Test
    fun decoderDefaultsHandTheDecoderToTheDeserializerAndAskIndexByIndex() {
        val decoder = recording<Decoder> { if (it == "decodeString") "text" else null }
        // decodeSerializableValue hands the proxy itself to deserialize. The decodeString call
        // inside is logged and answered with text.
        assertEquals("text", decoder.decodeSerializableValue(object : Deserializer<String> {
            override fun deserialize(decoder: Decoder) = decoder.decodeString()
        }))
        assertEquals(listOf("decodeSerializableValue", "decodeString"), calls)

        val composite = recording<CompositeDecoder>()
        // The default collection size is -1, meaning unknown, and decodeSequentially defaults to
        // false, so elements are asked for index by index.
        assertEquals(-1, composite.decodeCollectionSize(descriptor))
        assertFalse(composite.decodeSequentially())
    }
}
