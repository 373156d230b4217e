/*
 * Wraps a name string as a log tag. of and the String extension build a new wrapper on each call,
 * and lookup returns its argument unchanged.
 */
package logging

/**
 * The tag type of log items. The name classes (CoreNames, MediatorNames, …) hold their names as
 * plain strings through [lookup]; a tag wraps one such name.
 */
class ConstantLookup(val value: String) {
    companion object {
        @JvmStatic
        fun of(value: String): ConstantLookup = ConstantLookup(value)

        /**
         * Returns the given name as it is.
         */
        @JvmStatic
        fun lookup(name: String): String = name
    }
}

fun String.constantLookup(): ConstantLookup = ConstantLookup.of(this)
