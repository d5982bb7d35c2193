package unnamed;

/** Reader state for one elementary stream, writing to its track output. */
public abstract class ElementaryStreamReader {
    public final TrackOutput output;

    protected ElementaryStreamReader(TrackOutput output) {
        this.output = output;
    }
}
