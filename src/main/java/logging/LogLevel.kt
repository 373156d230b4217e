/*
 * Declaration order is the severity order, with TRACE lowest and WTF highest.
 */
package logging

/**
 * Severity of a log item, from the most verbose to the most severe; targets compare levels by
 * this order.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF,
}
