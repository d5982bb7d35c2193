package unnamed;

/** Registers an ActivityHandler on its method channel. */
public final class ChannelRegistry {
    private ChannelRegistry() {
    }

    public static void register(MethodChannels messenger, ActivityHandler handler) {
        messenger.register(ActivityHandler.CHANNEL, handler);
    }
}
