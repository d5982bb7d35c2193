// Stand-in for Flutter's FlutterPlugin (obfuscated as ku): the engine attaches and detaches a plug-in.
package unnamed;

public interface ku {
    void onAttachedToEngine(ju binding);

    void onDetachedFromEngine(ju binding);
}
