package encoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import serialization.Deserializer

/**
 * Reads the elements of one structure that Decoder.beginStructure opened; every element method
 * takes the same descriptor plus the element's index in it, and endStructure closes it.
 * decodeCollectionSize returns -1 unless an implementation overrides it, so a caller can rely on a
 * count only when the value is non-negative and otherwise has to keep asking decodeElementIndex.
 * decodeSequentially is false unless overridden, which keeps callers on that index-by-index path.
 * previousValue defaults to null for decodeSerializableElement but has to be passed explicitly to
 * decodeNullableSerializableElement.
 */
public interface CompositeDecoder {
    /**
     * Returns module of the current decoder instance.
     */
    public val serializersModule: SerializersModule

    /**
     * Returns the index of the next element to be decoded by the following calls to
     * one of the `decode<TYPE>Element` methods.
     */
    public fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /**
     * Returns the size of the collection being decoded, or -1 by default.
     * @param descriptor the descriptor of the collection being read.
     */
    public fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    /**
     * Returns `true` if the elements are decoded sequentially; `false` by default.
     */
    public fun decodeSequentially(): Boolean = false

    /**
     * Decodes boolean value that is marked at [index] in the current [descriptor].
     */
    public fun decodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean

    /**
     * Decodes byte value that is marked at [index] in the current [descriptor].
     */
    public fun decodeByteElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Byte

    /**
     * Decodes two-byte character value that is marked at [index] in the current [descriptor].
     */
    public fun decodeCharElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Char

    /**
     * Decodes four-byte signed integer value that is marked at [index] in the current [descriptor].
     */
    public fun decodeIntElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Int

    /**
     * Decodes eight-byte signed integer value that is marked at [index] in the current [descriptor].
     */
    public fun decodeLongElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Long

    /**
     * Decodes four-byte floating point value that is marked at [index] in the current [descriptor].
     */
    public fun decodeFloatElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Float

    /**
     * Decodes eight-byte floating point value that is marked at [index] in the current [descriptor].
     */
    public fun decodeDoubleElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Double

    /**
     * Decodes string value that is marked at [index] in the current [descriptor].
     */
    public fun decodeStringElement(
        descriptor: SerialDescriptor,
        index: Int
    ): String

    /**
     * Returns a [Decoder] for the element that is marked at [index] in the current [descriptor].
     */
    public fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    /**
     * Decodes the value of a serializable type that is marked at [index] in the current [descriptor].
     * The value is decoded using the provided [deserializer].
     */
    public fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T>,
        previousValue: T? = null
    ): T

    /**
     * Decodes the nullable value of a serializable type that is marked at [index] in the current [descriptor].
     * The value is decoded using the provided [deserializer].
     */
    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T?>,
        previousValue: T?
    ): T?

    /**
     * Finishes structured decoding of [descriptor].
     */
    public fun endStructure(descriptor: SerialDescriptor)

    /**
     * Decodes short value that is marked at [index] in the current [descriptor].
     */
    public fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
}
