package unnamed;

import java.io.IOException;

/** Converts one type of value to and from JSON. */
public abstract class ValueAdapter {
    public abstract void write(JsonOutput writer, Object value) throws IOException;

    public abstract Object read(JsonInput reader) throws IOException;
}
