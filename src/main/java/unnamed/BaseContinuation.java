package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The frame of a suspend function: kotlin-stdlib's ContinuationImpl. */
public abstract class BaseContinuation extends ContinuationImpl {
    protected BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
