/*
 * Keeps directory-processing state across a suspension; on resume it stores the result, sets the
 * label's sign bit and calls CoroutineUtils.processDirectory again with itself.
 */
package unnamed;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DirectoryImportContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public File directory;

   public DirectoryImportContinuation(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return CoroutineUtils.processDirectory(null, null, this);
   }
}
