package unnamed;

import android.net.Uri;

/** What a BaseSource opens. */
public final class SourceSpec {
    public final Uri uri;

    public SourceSpec(Uri uri) {
        this.uri = uri;
    }
}
