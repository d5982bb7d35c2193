/*
 * A suspend block whose label, fixed by the constructor that ran, picks one of three preference
 * writes. Label 0 stores value under key and returns commit's Boolean. Label 1 first rejects keys
 * that start with any of three fixed prefixes, logging an error and returning null. Label 2 calls
 * put on a PreferenceEditor and returns Unit. invoke builds a fresh copy through create and runs
 * it with Unit as the result.
 */
package unnamed;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PreferenceWriteJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a String for labels 0 and 1 and a PreferenceKey for label 2. source is the
     * PreferencesHolder, or for label 2 the editor assigned in create.
     */
    public final Object value;
    public Object source;
    public final String key;
    public final int label;

    /**
     * Chosen by its (key, holder, value) parameter order; sets label 1.
     */
    public PreferenceWriteJob(String key, PreferencesHolder preferences, String value, Continuation continuation) {
        super(2, continuation);
        this.label = 1;
        this.key = key;
        this.source = preferences;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.label) {
            case 0:
                return ((PreferenceWriteJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PreferenceWriteJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PreferenceWriteJob) create((PreferenceEditor) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object source, Continuation continuation) {
        // Each branch rebuilds with the constructor that gives the same label, so the copy runs
        // the same write. Label 2 takes its editor from the argument rather than from this.source.
        switch (this.label) {
            case 0:
                return new PreferenceWriteJob((PreferencesHolder) this.source, this.key, (String) this.value, continuation);
            case 1:
                return new PreferenceWriteJob(this.key, (PreferencesHolder) this.source, (String) this.value, continuation);
            default:
                PreferenceWriteJob job = new PreferenceWriteJob((PreferenceKey) this.value, this.key, continuation);
                job.source = source;
                return job;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                // Rethrows if the incoming result is a failure, before any write happens.
                ResultKt.throwOnFailure(result);
                return Boolean.valueOf(((PreferencesHolder) this.source).getPreferences().edit().putString(key, (String) value).commit());
            case 1:
                ResultKt.throwOnFailure(result);
                // When the key matches a reserved prefix, nothing is written and the job yields
                // null instead of a Boolean.
                if (!key.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu") && !key.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy") && !key.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu")) {
                    return Boolean.valueOf(((PreferencesHolder) this.source).getPreferences().edit().putString((String) value, key).commit());
                } else {
                    Log.e("PreferenceWriteJob", "StorageError: This string cannot be stored as it clashes with special identifier prefixes");
                    return null;
                }
            default:
                ResultKt.throwOnFailure(result);
                ((PreferenceEditor) this.source).put((PreferenceKey) value, key);
                return Unit.INSTANCE;
        }
    }

    /**
     * Chosen by its (PreferenceKey, key) parameters; sets label 2 and leaves source for create to
     * assign.
     */
    public PreferenceWriteJob(PreferenceKey value, String key, Continuation continuation) {
        super(2, continuation);
        this.label = 2;
        this.value = value;
        this.key = key;
    }

    public PreferenceWriteJob(PreferencesHolder preferences, String key, String value, Continuation continuation) {
        super(2, continuation);
        this.label = 0;
        this.source = preferences;
        this.key = key;
        this.value = value;
    }
}
