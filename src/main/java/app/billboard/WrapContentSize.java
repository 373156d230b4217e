/*
 * A memberless DimensionSize singleton, distinct from MatchParentSize, exposed as INSTANCE.
 */
package app.billboard;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class WrapContentSize implements DimensionSize {
  public static final WrapContentSize INSTANCE = new WrapContentSize();
}
