package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

/** A circle as large as the view's shorter side. */
object CircleShape : Shape
