package unnamed;

/** A unit of coroutine work. */
public interface CoroutineJob {
}
