package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Writes JSON values through gson's JsonWriter. */
public final class JsonOutput {
    private final JsonWriter writer;

    public JsonOutput(JsonWriter writer) {
        this.writer = writer;
    }

    /** Writes value as a string, or a JSON null when it is null. */
    public void value(String value) throws IOException {
        writer.value(value);
    }
}
