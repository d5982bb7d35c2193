package unnamed;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The method-channel handler that FlutterActivityPlugin registers; a call needs an attached
 * activity.
 */
public final class ActivityHandler implements MethodCallHandler {
    public static final String CHANNEL = "ai.norrivia/activity";

    public ActivityPluginBinding activityBinding;

    public ActivityHandler(ActivityPluginBinding activityBinding) {
        this.activityBinding = activityBinding;
    }

    @Override
    public void onMethodCall(MethodCall call, FlutterResult result) {
        if (activityBinding == null) {
            result.error("no_activity", new ForegroundLaunchException().getMessage(), null);
        } else {
            result.notImplemented();
        }
    }
}
