/*
 * The encoding counterpart of Deserializer, still using kotlinx.serialization's SerialDescriptor.
 */
package serialization

import encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Writes values of [T] through the [encoding.Encoder] of this tree, which the served
 * kotlinx.serialization SerializationStrategy (taking its own Encoder) cannot be handed.
 */
public interface Serializer<in T> {
    /**
     * Describes the shape of T for the encoder.
     */
    public val descriptor: SerialDescriptor

    public fun serialize(encoder: Encoder, value: T)
}
