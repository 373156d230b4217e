/*
 * Carries a suspended EventUploader.sendAllChunks call between resumptions. It holds the uploader,
 * the last result, a state integer and several list, iterator and integer slots.
 */
package app.billboard;

import java.util.Iterator;
import java.util.List;
import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of {@link EventUploader#sendAllChunks}. */
public final class PosterContinuation extends ContinuationImpl {
  public Object result;
  public int state;
  public EventUploader L$0;
  public int I$0;
  public List L$1;
  public Iterator L$2;
  public List L$3;
  public int I$1;
  public final EventUploader owner;

  public PosterContinuation(EventUploader owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets only the top bit of state, Integer.MIN_VALUE, and leaves the lower bits unchanged
    // before re-entry.
    this.state |= Integer.MIN_VALUE;
    // Passes itself back into sendAllChunks and returns the outcome as it is, whether that is
    // COROUTINE_SUSPENDED or the final value.
    Object outcome = owner.sendAllChunks(this);
    if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return outcome;
    }
    return outcome;
  }
}
