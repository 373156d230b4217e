/*
 * Holds the regex for ratio strings; it also accepts lowercase side letters, as in "h,4:3".
 */
package ir.tapsell.mediation.billboard.ad.draw.size

object DimensionRatio {
    /**
     * The ratios ConstraintSet.setDimensionRatio takes: "16:9", "1.5", optionally led by the
     * constrained side, as in "H,16:9" or "W,1:1".
     */
    val ratioPattern = Regex("^([WHwh],)?\\d+(\\.\\d+)?(:\\d+(\\.\\d+)?)?$")
}
