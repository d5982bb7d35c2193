package unnamed;

/** Per-sample extra data (such as encryption) handed along with sampleMetadata. */
public final class SampleMetadata {
}
