/*
 * Ordinals follow declaration order: Unknown 0, Flutter 1, Invalid 2.
 */
package app.core.runtime

/**
 * The platform the SDK is used from, sent as the platform header and in the device info. Unknown
 * until a component sets it; a name that matches none gives Invalid.
 */
enum class DevelopmentPlatform {
    Unknown,
    Flutter,
    Invalid,
}
