/*
 * Converts an InetAddress to and from its textual host address, writing and reading null as null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.InetAddress;

public class InetAddressAdapter extends TypeAdapter<InetAddress> {

    @Override
    public final void write(JsonWriter writer, InetAddress address) throws IOException {
        writer.value(address == null ? null : address.getHostAddress());
    }

    @Override
    public final InetAddress read(JsonReader reader) throws IOException {
        // A JSON null is consumed with nextNull; otherwise getByName parses the string and may
        // throw UnknownHostException.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        return InetAddress.getByName(reader.nextString());
    }
}
