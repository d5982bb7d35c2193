package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scope that a preference write runs in. */
public interface TaskScope extends CoroutineScope {
}
