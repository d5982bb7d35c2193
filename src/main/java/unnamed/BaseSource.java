package unnamed;

import android.net.Uri;

/** A data source and its transfer events: initializing, started, bytes transferred, ended. */
public abstract class BaseSource {
    public final boolean isNetwork;
    public SourceSpec transferSpec;
    public long bytesTransferred;

    protected BaseSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public abstract long open(SourceSpec sourceSpec) throws SourceException;

    public abstract int read(byte[] buffer, int offset, int readLength) throws SourceException;

    public abstract Uri getUri();

    public abstract void close();

    protected final void transferInitializing() {
        bytesTransferred = 0;
    }

    protected final void transferStarted(SourceSpec sourceSpec) {
        transferSpec = sourceSpec;
    }

    protected final void bytesTransferred(int count) {
        bytesTransferred += count;
    }

    protected final void transferEnded() {
        transferSpec = null;
    }
}
