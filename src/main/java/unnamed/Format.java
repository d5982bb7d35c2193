package unnamed;

import java.util.Objects;

/** A track's format: its sample MIME type and language. */
public final class Format {
    public final String sampleMimeType;
    public final String language;

    public Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    /** This format with each value that override sets taking the place of its own. */
    public Format mergeWith(Format override) {
        return new Format(
                override.sampleMimeType != null ? override.sampleMimeType : sampleMimeType,
                override.language != null ? override.language : language);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Format other
                && Objects.equals(sampleMimeType, other.sampleMimeType) && Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sampleMimeType, language);
    }
}
