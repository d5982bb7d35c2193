/*
 * Resumes a preferences clear: it stores the outcome, marks this frame as resumed through the
 * label's sign bit, and calls the same registrar's clear again with null arguments and this
 * continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearPreferencesContinuation extends ContinuationImpl {
   public Object result;
   public final SharedPreferencesApiRegistrar registrar;
   public int label;

   public ClearPreferencesContinuation(SharedPreferencesApiRegistrar registrar, Continuation continuation) {
      super(continuation);
      this.registrar = registrar;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.registrar.clear(null, null, this);
   }
}
