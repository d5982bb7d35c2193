/*
 * Reads a UDP stream named by a URI's host and port. open resolves the host, binds a socket there,
 * joins the group when the address is multicast, and sets a receive timeout. read serves each
 * received datagram across as many calls as it needs. close leaves the group, releases the socket,
 * and reports the end of the transfer only if open succeeded. Failures surface as SourceException
 * codes: 2001 for I/O, 2002 for a timeout and 2006 for a SecurityException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpSource extends BaseSource {
    public final byte[] buffer;
    public final DatagramPacket packet;
    public final int timeoutMs;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public boolean opened;

    public Uri uri;
    /**
     * Unread bytes left in the current packet; zero makes the next read receive a new one.
     */
    public int remaining;

    public UdpSource(int timeoutMs) {
        super(true);
        this.timeoutMs = timeoutMs;
        // Datagrams land in this fixed 2000-byte array, and DatagramPacket drops any bytes beyond
        // its length.
        buffer = new byte[2000];
        packet = new DatagramPacket(buffer, 0, 2000);
    }

    @Override
    public final long open(final SourceSpec sourceSpec) throws SourceException {
        uri = sourceSpec.uri;
        String host = uri.getHost();
        int port = uri.getPort();

        transferInitializing();

        try {
            InetSocketAddress socketAddress;
            address = InetAddress.getByName(host);
            socketAddress = new InetSocketAddress(address, port);

            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                // Assigned before joining, so close releases the bound socket when the join fails.
                socket = multicastSocket;
                multicastSocket.joinGroup(address);
            } else {
                socket = new DatagramSocket(socketAddress);
            }
            socket.setSoTimeout(timeoutMs);

        } catch (SecurityException e) {
            throw new SourceException(e, 2006);
        } catch (IOException e) {
            throw new SourceException(e, 2001);
        }

        // opened is set only after every socket step has succeeded, so close calls transferEnded
        // only for a transfer that started.
        opened = true;
        transferStarted(sourceSpec);
        return -1L;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws SourceException {
        if (readLength == 0) {
            return 0;
        }

        // Receive a new packet once the previous one has been fully consumed.
        if (remaining == 0) {
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                throw new SourceException(e, 2002);
            } catch (IOException e) {
                throw new SourceException(e, 2001);
            }
            remaining = packet.getLength();
            bytesTransferred(remaining);
        }

        // For example, a 1500-byte packet read 1000 bytes at a time copies offsets 0..999, leaving
        // 500; the next call starts at 1500-500 = 1000 and copies the last 500.
        int packetOffset = packet.getLength() - remaining;
        int bytesToRead = Math.min(remaining, readLength);
        System.arraycopy(this.buffer, packetOffset, buffer, offset, bytesToRead);
        remaining -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void close() {
        uri = null;
        if (multicastSocket != null) {
            // Errors from leaving the group are ignored, so the socket below still gets closed.
            try {
                multicastSocket.leaveGroup(address);
            } catch (IOException e) {
                // Do nothing.
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        address = null;
        remaining = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
