// Stand-in for the Flutter engine's result type that a pending reply is held as.
package unnamed;

public interface PendingResult extends FlutterResult {
}
