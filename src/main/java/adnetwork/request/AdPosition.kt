/*
 * Six banner placements; their values run 0 to 5, matching declaration order.
 */
package adnetwork.request

/**
 * Where a banner is placed; value is the integer the Dart side sends as position.
 */
enum class AdPosition(val value: Int) {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5)
}
