/*
 * Each entry's code is its own name as a string, and each code has a fixed message.
 */
package network

/**
 * The error codes the plugin answers Flutter with; [code] goes as the error code and [message]
 * starts the error message.
 */
enum class ErrorCode(val code: String, val message: String) {
    REQUEST_AD_FAILED("REQUEST_AD_FAILED", "Failed to request ad"),
    INVALID_ARGUMENT("INVALID_ARGUMENT", "Invalid or missing argument"),
    SET_USER_CONSENT_FAILED("SET_USER_CONSENT_FAILED", "Failed to set user consent"),
}
