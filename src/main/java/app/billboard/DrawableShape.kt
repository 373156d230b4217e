/*
 * Two closed choices: which drawable a progress view draws, and which drawable a styled shape view
 * draws.
 */
package app.billboard

/** The drawable a progress view shows: a circular spinner or a horizontal bar. */
sealed class DrawableShape

/**
 * Each default argument builds a new drawable, so two shapes share one only when a caller passes
 * it in.
 */
class CircularShape(val drawable: SpinnerDrawable = SpinnerDrawable()) : DrawableShape()

class HorizontalShape(val drawable: ProgressBarDrawable = ProgressBarDrawable()) : DrawableShape()

/** The drawable a styled shape view shows: a solid block or a horizontal pill. */
sealed class BackgroundFill

class SolidBackground(val background: SolidBarDrawable = SolidBarDrawable()) : BackgroundFill()

class HorizontalBackground(val background: HorizontalBarDrawable = HorizontalBarDrawable()) : BackgroundFill()
