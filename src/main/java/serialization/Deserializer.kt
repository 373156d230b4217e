/*
 * A decoding contract like kotlinx.serialization's, but bound to this tree's Decoder type.
 */
package serialization

import encoding.Decoder

/**
 * Reads a value of [T] through the [encoding.Decoder] of this tree, which the served
 * kotlinx.serialization DeserializationStrategy (taking its own Decoder) cannot be handed.
 */
public interface Deserializer<out T> {
    public fun deserialize(decoder: Decoder): T
}
