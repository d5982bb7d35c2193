// Stand-in for Flutter's FlutterPluginBinding (obfuscated as ju): c is the engine's messenger.
package unnamed;

public final class ju {
    public final MethodChannels c;

    public ju(MethodChannels c) {
        this.c = c;
    }
}
