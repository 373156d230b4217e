package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import serialization.Deserializer

/**
 * Decodes a single value of the underlying input and gives access to structured data
 * through [beginStructure].
 */
public interface Decoder {
    /**
     * Decodes pre-selected null value and returns `null`.
     */
    public fun decodeNull(): Nothing?

    /**
     * Decodes boolean value with current encoder-specific boolean representation.
     */
    public fun decodeBoolean(): Boolean

    /**
     * Decodes single byte value with current encoder-specific representation.
     */
    public fun decodeByte(): Byte

    /**
     * Decodes two-byte character value with current encoder-specific representation.
     */
    public fun decodeChar(): Char

    /**
     * Decodes four-byte floating point value with current encoder-specific representation.
     */
    public fun decodeFloat(): Float

    /**
     * Decodes eight-byte floating point value with current encoder-specific representation.
     */
    public fun decodeDouble(): Double

    /**
     * Decodes four-byte signed integer value with current encoder-specific representation.
     */
    public fun decodeInt(): Int

    /**
     * Decodes eight-byte signed integer value with current encoder-specific representation.
     */
    public fun decodeLong(): Long

    /**
     * Decodes two-byte signed integer value with current encoder-specific representation.
     */
    public fun decodeShort(): Short

    /**
     * Decodes string value with current encoder-specific representation.
     */
    public fun decodeString(): String

    /**
     * Decodes enum value and returns ordinal of it.
     */
    public fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    /**
     * Returns [Decoder] instance to decode the value described by [descriptor].
     */
    public fun decodeInline(descriptor: SerialDescriptor): Decoder

    /**
     * Returns `true` when next value is not `null`.
     */
    public fun decodeNotNullMark(): Boolean

    /**
     * Begins decoding of the structured type described by [descriptor].
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    /**
     * Decodes a value using the given [deserializer].
     */
    public fun <T : Any?> decodeSerializableValue(deserializer: Deserializer<T>): T = deserializer.deserialize(this)
}
