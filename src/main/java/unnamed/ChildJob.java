/*
 * Child job contract that reports cancellation with a cause and exposes its parent handle.
 */
package unnamed;

public interface ChildJob extends CoroutineJob {
    boolean childCancelled(Throwable cause);

    ParentJobHandle getParent();
}
