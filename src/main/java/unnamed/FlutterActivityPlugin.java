/*
 * Stores the engine binding when attached to the engine, and when an activity attaches it builds
 * an ActivityHandler and passes it to ChannelRegistry.register with the binding's c field.
 * Detaching from an activity only nulls the handler's activityBinding, keeping the handler for
 * reattachment.
 */
package unnamed;

public class FlutterActivityPlugin implements ku, n1 {
    public ju pluginBinding;
    public ActivityHandler handler;
    
    @Override
    public void onAttachedToActivity(p1 binding) {
        handler = new ActivityHandler(binding);
        ChannelRegistry.register(pluginBinding.c, handler);
    }
    @Override
    public void onAttachedToEngine(ju binding) {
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
    public void onDetachedFromEngine(ju binding) {
        pluginBinding = null;
    }
    @Override
    public void onReattachedToActivityForConfigChanges(p1 binding) {
        // Registers only if no handler was ever created; otherwise the existing handler just takes
        // the new binding.
        if (handler == null) {
            handler = new ActivityHandler(binding);
            ChannelRegistry.register(pluginBinding.c, handler);
        } else {
            handler.activityBinding = binding;
        }
    }
}
