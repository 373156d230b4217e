/*
 * Extensions for reading Flutter method-channel arguments, either with a fallback value or by
 * reporting an INVALID_ARGUMENT error.
 */
package ir.tapsell.mediation.flutter.utils

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import network.ErrorCode

fun <T> MethodCall.argument(key: String, default: T) = (this.argument<T>(key) ?: default)

/**
 * A missing or null key sends the error, with the key appended to its message, and returns null,
 * so the caller must not reply again.
 */
fun <T> MethodCall.argumentOrFail(key: String, result: MethodChannel.Result): T? {
    return argument<T>(key) ?: run {
        result.error(ErrorCode.INVALID_ARGUMENT.code, "${ErrorCode.INVALID_ARGUMENT.message}: $key" , null)
        null
    }
}
