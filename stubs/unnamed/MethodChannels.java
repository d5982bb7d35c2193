// Stand-in for the Flutter engine's binary messenger: routes a method call by channel name.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MethodChannels {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void register(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void invoke(String channel, MethodCall call, FlutterResult result) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
