/*
 * Four truncation modes for button text: start, middle, end or marquee.
 */
package app.billboard

/**
 * Where a button's text is cut when it does not fit its lines.
 */
enum class Ellipsize {
    START, MIDDLE, END, MARQUEE
}
