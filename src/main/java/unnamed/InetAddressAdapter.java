/*
 * Converts an InetAddress to and from its textual host address, writing and reading null as null.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends ValueAdapter {

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        InetAddress address = (InetAddress) value;
        writer.value(address == null ? null : address.getHostAddress());
    }

    @Override
    public final Object read(JsonInput reader) throws UnknownHostException {
        // A peek of 9 is consumed with nextNull; otherwise getByName parses the string and may
        // throw UnknownHostException.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }

        return InetAddress.getByName(reader.nextString());
    }
}
