package unnamed;

/** Maps a seek time to the points where reading can start. */
public interface SeekMap {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
