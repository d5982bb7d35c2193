// Stand-in for Flutter's FlutterPlugin: the engine attaches and detaches a plug-in, handing it the
// binding whose messenger is the engine's.
package io.flutter.embedding.engine.plugins;

import unnamed.MethodChannels;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    final class FlutterPluginBinding {
        private final MethodChannels binaryMessenger;

        public FlutterPluginBinding(MethodChannels binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public MethodChannels getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
