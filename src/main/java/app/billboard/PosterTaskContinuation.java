/*
 * Carries a suspended EventUploader.sendChunk call: the uploader, the last result, a state integer
 * and one list slot.
 */
package app.billboard;

import java.util.List;
import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of {@link EventUploader#sendChunk}. */
public final class PosterTaskContinuation extends ContinuationImpl {
  public Object result;
  public int state;
  public List L$0;
  public final EventUploader owner;

  public PosterTaskContinuation(EventUploader owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Marks state by setting its top bit while keeping the lower bits.
    this.state |= Integer.MIN_VALUE;
    // Re-enters sendChunk with a null list and this object, and returns the outcome unchanged
    // whether or not it suspends again.
    Object outcome = owner.sendChunk((List) null, this);
    if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return outcome;
    }
    return outcome;
  }
}
