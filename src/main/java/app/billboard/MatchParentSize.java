/*
 * A memberless DimensionSize singleton, distinct from WrapContentSize, exposed as INSTANCE.
 */
package app.billboard;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class MatchParentSize implements DimensionSize {
  public static final MatchParentSize INSTANCE = new MatchParentSize();
}
