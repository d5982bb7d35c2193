/*
 * Callback contract for load lifecycle events: started, canceled, completed and failed. Only the
 * start callback has an empty default, so implementers must handle the other three.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
  default void onLoadStarted(
      Loadable source,
      long elapsedRealtimeMs,
      long loadDurationMs,
      int retryCount) {}

  void onLoadCanceled(
      Loadable source,
      long elapsedRealtimeMs,
      long loadDurationMs,
      boolean released);

  void onLoadCompleted(
      Loadable source,
      long elapsedRealtimeMs,
      long loadDurationMs);

  /**
   * The returned LoadErrorAction decides what follows a failed load, and errorCount lets the
   * answer depend on how many times it has failed.
   */
  LoadErrorAction onLoadError(
      Loadable loadable,
      long elapsedRealtimeMs,
      long loadDurationMs,
      IOException error,
      int errorCount);
}
