/*
 * Keeps snapshot-loading locals across a suspension; resuming records the result, sets the label's
 * sign bit so the callee reuses this frame, and calls CoroutineUtils.loadSnapshot again.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SnapshotContinuation extends ContinuationImpl {
   public SnapshotState snapshot;
   public int label;
   public boolean flag;
   public SnapshotStore store;
   public Object resultValue;
   public PreferencesApi hub;

   public SnapshotContinuation(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.resultValue = result;
      this.label |= Integer.MIN_VALUE;
      return CoroutineUtils.loadSnapshot(null, null, false, this);
   }
}
