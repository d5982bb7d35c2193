package unnamed;

import java.io.IOException;

/** A source failure with its reason code (2001 I/O, 2002 timeout, 2006 not permitted). */
public final class SourceException extends IOException {
    public final int reason;

    public SourceException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }
}
