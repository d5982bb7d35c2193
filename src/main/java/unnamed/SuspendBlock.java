package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** A suspend block of the given arity: kotlin-stdlib's SuspendLambda. */
public abstract class SuspendBlock extends SuspendLambda {
    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
