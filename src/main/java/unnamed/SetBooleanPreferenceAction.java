/*
 * Coroutine block that stores one boolean in the shared preferences selected by options. invoke
 * makes a fresh copy bound to the given continuation and runs it at once; create copies the
 * registrar, options, key and value.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetBooleanPreferenceAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PreferencesRegistrar registrar;
   public final SharedPreferencesPigeonOptions options;
   public final String key;
   public final boolean value;

   public SetBooleanPreferenceAction(PreferencesRegistrar registrar, SharedPreferencesPigeonOptions options, String key, boolean value, Continuation continuation) {
      super(2, continuation);
      this.registrar = registrar;
      this.options = options;
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SetBooleanPreferenceAction)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      return new SetBooleanPreferenceAction(this.registrar, this.options, this.key, this.value, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failed result before any write happens.
      ResultKt.throwOnFailure(result);
      // apply queues the disk write without waiting for it, so the block finishes in one step with
      // no suspension.
      this.registrar.getSharedPreferences(this.options).edit().putBoolean(this.key, this.value).apply();
      return Unit.INSTANCE;
   }
}
