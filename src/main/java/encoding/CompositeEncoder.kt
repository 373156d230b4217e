package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import serialization.Serializer

/**
 * Writes the elements of one structure begun by Encoder.beginStructure or beginCollection; each
 * call names the element by the descriptor and its index, and endStructure finishes it.
 * shouldEncodeElementDefault returns true unless overridden, so by default callers have no reason
 * to skip an element left at its default value. The nullable variant accepts a null value with a
 * non-null serializer, while encodeSerializableElement takes exactly the value type the serializer
 * declares.
 */
public interface CompositeEncoder {
    /**
     * Serialize an element of primitive type [Boolean].
     */
    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    /**
     * Serialize an element of primitive type [Byte].
     */
    public fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    /**
     * Serialize an element of primitive type [Short].
     */
    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    /**
     * Serialize an element of primitive type [Int].
     */
    public fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    /**
     * Serialize an element of primitive type [Long].
     */
    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    /**
     * Serialize an element of primitive type [Float].
     */
    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    /**
     * Serialize an element of primitive type [Double].
     */
    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    /**
     * Serialize an element of primitive type [Char].
     */
    public fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    /**
     * Serialize an element of primitive type [String].
     */
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * Returns [Encoder] instance to encode the element at [index] in the current [descriptor] into.
     */
    public fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    /**
     * Serialize and element of a non-primitive type [T] with the given [index] in the current [descriptor]
     * using provided [serializer].
     */
    public fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T
    )

    /**
     * Serialize a nullable element of a non-primitive type [T] with the given [index] in the current [descriptor]
     * using provided [serializer].
     */
    public fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor, index: Int, serializer: Serializer<T>, value: T?
    )

    /**
     * Returns whether the element at [index] in the current [descriptor] should be encoded; `true` by default.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

    /**
     * Finishes encoding of [descriptor].
     */
    public fun endStructure(descriptor: SerialDescriptor)
}
