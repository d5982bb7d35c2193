// Stand-in for Flutter's ActivityAware (obfuscated as n1): activity attach, detach and reattach.
package unnamed;

public interface n1 {
    void onAttachedToActivity(p1 binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(p1 binding);

    void onDetachedFromActivity();
}
