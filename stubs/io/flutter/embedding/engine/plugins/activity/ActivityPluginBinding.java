// Stand-in for Flutter's ActivityPluginBinding: the binding to an attached activity.
package io.flutter.embedding.engine.plugins.activity;

public final class ActivityPluginBinding {
}
