/*
 * Lists horizontal placements and maps each one to the matching android.view.Gravity flag.
 */
package app.billboard;

import android.annotation.SuppressLint;
import kotlin.NoWhenBranchMatchedException;

public enum Gravity {
  CENTER,
  LEFT,
  RIGHT;

  /**
   * LEFT and RIGHT map to absolute sides, which do not flip in right-to-left layouts; the lint
   * annotation silences that warning.
   */
  @SuppressLint({"RtlHardcoded"})
  public final int getToGravity() {
    switch (this) {
      case CENTER:
        return android.view.Gravity.CENTER;
      case LEFT:
        return android.view.Gravity.LEFT;
      case RIGHT:
        return android.view.Gravity.RIGHT;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
