package unnamed;

import ai.norrivia.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound reference to MainActivity.checkSkillTransferActive, as Kotlin compiles `activity::checkSkillTransferActive`. */
public final class MethodReference extends FunctionReferenceImpl implements Function0 {
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        ((MainActivity) receiver).checkSkillTransferActive();
        return Unit.INSTANCE;
    }
}
