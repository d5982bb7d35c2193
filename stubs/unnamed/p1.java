// Stand-in for Flutter's ActivityPluginBinding (obfuscated as p1): the binding to an attached activity.
package unnamed;

public final class p1 {
}
