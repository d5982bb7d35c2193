/*
 * Child job contract that reports cancellation with a cause and exposes its parent handle.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildJob extends DisposableHandle {
    boolean childCancelled(Throwable cause);

    Job getParent();
}
