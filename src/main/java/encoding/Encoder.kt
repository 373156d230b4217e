package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import serialization.Serializer

/**
 * Writes one value; structured values go through beginStructure or beginCollection, whose default
 * ignores size and behaves like beginStructure.
 */
public interface Encoder {
    /**
     * Returns module of the current encoder instance.
     */
    public val serializersModule: SerializersModule

    /**
     * Encodes null value to output as a single token of primitive type.
     */
    public fun encodeNull()

    /**
     * Encodes boolean value with current encoder-specific boolean representation.
     */
    public fun encodeBoolean(value: Boolean)

    /**
     * Encodes single byte value with current encoder-specific representation.
     */
    public fun encodeByte(value: Byte)

    /**
     * Encodes two-byte character value with current encoder-specific representation.
     */
    public fun encodeChar(value: Char)

    /**
     * Encodes four-byte floating point value with current encoder-specific representation.
     */
    public fun encodeFloat(value: Float)

    /**
     * Encodes eight-byte floating point value with current encoder-specific representation.
     */
    public fun encodeDouble(value: Double)

    /**
     * Encodes four-byte signed integer value with current encoder-specific representation.
     */
    public fun encodeInt(value: Int)

    /**
     * Encodes eight-byte signed integer value with current encoder-specific representation.
     */
    public fun encodeLong(value: Long)

    /**
     * Encodes two-byte signed integer value with current encoder-specific representation.
     */
    public fun encodeShort(value: Short)

    /**
     * Encodes string value with current encoder-specific representation.
     */
    public fun encodeString(value: String)

    /**
     * Encodes enum [index] with current encoder-specific representation.
     */
    public fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    /**
     * Returns [Encoder] instance to encode the value described by [descriptor] into.
     */
    public fun encodeInline(descriptor: SerialDescriptor): Encoder

    /**
     * Begins encoding of the structured type described by [descriptor].
     * Returned [CompositeEncoder] is responsible for encoding properties of the structured type.
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Starts encoding of a collection of [size] elements.
     * By default, delegates to [beginStructure].
     */
    public fun beginCollection(
        descriptor: SerialDescriptor,
        size: Int
    ): CompositeEncoder = beginStructure(descriptor)

    /**
     * Encodes a value using the given [serializer].
     */
    public fun <T> encodeSerializableValue(
        serializer: Serializer<T>,
        value: T
    ) {
        // The serializer drives encoding and calls back into this encoder for each value it
        // writes.
        serializer.serialize(this, value)
    }

    /**
     * Marks that the next encoded value is not `null`; does nothing by default.
     */
    public fun encodeNotNullMark() {
    }

    /**
     * Encodes a value of a nullable type [T] using the given [serializer].
     * When the serializer's descriptor is not nullable, `null` is written with [encodeNull]
     * and other values are preceded by [encodeNotNullMark].
     */
    public fun <T : Any> encodeNullableSerializableValue(
        serializer: Serializer<T>,
        value: T?
    ) {
        // A nullable descriptor means the serializer handles null itself, so the value goes
        // through unchanged.
        if (serializer.descriptor.isNullable) {
            // The cast only widens the type parameter to T?; the serializer accepts null because
            // its descriptor says so.
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as Serializer<T?>, value)
        } else {
            if (value == null) {
                // A non-nullable serializer is never handed null; null becomes a single encodeNull
                // token.
                encodeNull()
            } else {
                // The mark precedes every non-null value; it is a no-op unless a format overrides
                // encodeNotNullMark.
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }
}
