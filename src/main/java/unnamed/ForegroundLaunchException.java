/*
 * Unchecked exception whose message is always the same foreground-activity notice.
 */
package unnamed;

public final class ForegroundLaunchException extends RuntimeException {
   @Override
   public final String getMessage() {
      return "Launching a URL requires a foreground activity.";
   }
}
