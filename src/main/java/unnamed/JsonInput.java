package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads JSON values through gson's JsonReader. */
public final class JsonInput {
    private final JsonReader reader;

    public JsonInput(JsonReader reader) {
        this.reader = reader;
    }

    /** The next token's 1-based place in gson's JsonToken order, so a JSON null is 9. */
    public int peek() {
        try {
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void nextNull() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
