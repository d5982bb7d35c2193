// Stand-in for Flutter's MethodChannel.Result (the Flutter engine is the host and is not served here).
package unnamed;

public interface FlutterResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
