/*
 * Stores the engine binding when attached to the engine, and when an activity attaches it builds
 * an ActivityHandler and passes it to ChannelRegistry.register with the binding's messenger.
 * Detaching from an activity only nulls the handler's activityBinding, keeping the handler for
 * reattachment.
 */
package unnamed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterActivityPlugin implements FlutterPlugin, ActivityAware {
    public FlutterPluginBinding pluginBinding;
    public ActivityHandler handler;
    
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        handler = new ActivityHandler(binding);
        ChannelRegistry.register(pluginBinding.getBinaryMessenger(), handler);
    }
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        pluginBinding = binding;
    }
    @Override
    public void onDetachedFromActivity() {
        if (handler != null)
            handler.activityBinding = null;
    }
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        if (handler != null)
            handler.activityBinding = null;
    }
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        pluginBinding = null;
    }
    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Registers only if no handler was ever created; otherwise the existing handler just takes
        // the new binding.
        if (handler == null) {
            handler = new ActivityHandler(binding);
            ChannelRegistry.register(pluginBinding.getBinaryMessenger(), handler);
        } else {
            handler.activityBinding = binding;
        }
    }
}
