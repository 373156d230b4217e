package model

/**
 * How exact a reported ad revenue amount is; an AdRevenue without one is PRECISE.
 */
enum class RevenuePrecisionType { PRECISE }
