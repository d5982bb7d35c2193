/*
 * Unit tests for caption building in Cea608Buffer, reading datagrams with UdpSource, seeking in a
 * segment index, DeferredTrackOutput's switch away from its delegate, and ResultKey equality. Each
 * test builds its objects directly and reads public fields to check the results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Builds a buffer in the given mode with 4 as its second argument and an indent, then appends
     * each char to the current line.
     */
    private static Cea608Buffer caption(int mode, int indent, String text) {
        Cea608Buffer buffer = new Cea608Buffer(mode, 4);
        buffer.indent = indent;
        for (char c : text.toCharArray()) {
            buffer.append(c);
        }
        return buffer;
    }

    @Test
    public void captionWithTwoLinesAndStyles() {
        // The completed line Hello comes before the current line World, joined by a newline, so
        // World starts at 6. Style 1 at offset 0 gives a green span from 6, and style 7 with
        // underline at offset 2 gives italic and underline spans from 8.
        Cea608Buffer buffer = caption(1, 0, "World");
        buffer.completedLines.add("Hello");
        buffer.styleChanges.add(new StyledPosition(1, false, 0));
        buffer.styleChanges.add(new StyledPosition(7, true, 2));
        Cue cue = buffer.buildCue(Integer.MIN_VALUE);
        assertEquals("Hello\nWorld", cue.text.toString());
        Spanned text = (Spanned) cue.text;
        ForegroundColorSpan color = text.getSpans(0, 11, ForegroundColorSpan.class)[0];
        assertEquals(Color.GREEN, color.getForegroundColor());
        assertEquals(6, text.getSpanStart(color));
        assertEquals(8, text.getSpanStart(text.getSpans(0, 11, StyleSpan.class)[0]));
        assertEquals(8, text.getSpanStart(text.getSpans(0, 11, UnderlineSpan.class)[0]));
        // Indent 0 yields position 0.1 + 0.8 × 0 / 32 = 0.1; a buffer with no text yields no cue.
        assertEquals(-2f, cue.line, 0f);
        assertEquals(0.1f, cue.position, 1e-6f);
        assertNull(new Cea608Buffer(1, 4).buildCue(Integer.MIN_VALUE));
    }

    @Test
    public void captionAnchorsAndBackspace() {
        // In mode 2 the anchor follows where the text lies: indent 11 with ten chars gives 1, and
        // indent 20 gives 2 with position 0.1 + 0.8 × 30 / 32, where 30 is the end column 20 + 10.
        // Mode 1 keeps anchor 0 for the same text.
        assertEquals(1, caption(2, 11, "0123456789").buildCue(Integer.MIN_VALUE).positionAnchor);
        Cue right = caption(2, 20, "0123456789").buildCue(Integer.MIN_VALUE);
        assertEquals(2, right.positionAnchor);
        assertEquals(0.1f + 0.8f * 30 / 32, right.position, 1e-6f);
        assertEquals(0, caption(1, 20, "0123456789").buildCue(Integer.MIN_VALUE).positionAnchor);
        Cea608Buffer buffer = caption(1, 0, "abcde");
        buffer.row = 3;
        assertEquals(0f, buffer.buildCue(0).line, 0f);
        buffer.styleChanges.add(new StyledPosition(0, false, 3));
        buffer.styleChanges.add(new StyledPosition(0, false, 5));
        buffer.styleChanges.add(new StyledPosition(8, true, 5));
        // Backspace removes e, leaving length 4, and style starts beyond that length move back to
        // it, so [3, 5, 5] becomes [3, 4, 4].
        buffer.backspace();
        assertEquals("abcd", buffer.currentLine.toString());
        int[] starts = new int[3];
        for (int i = 0; i < 3; i++) {
            starts[i] = buffer.styleChanges.get(i).start;
        }
        assertEquals("[3, 4, 4]", Arrays.toString(starts));
    }

    @Test
    public void udpSourceReadsDatagramsAcrossCallsAndTimesOut() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        UdpSource source = new UdpSource(300);
        SourceSpec spec = new SourceSpec(Uri.parse("udp://127.0.0.1:" + port));
        source.open(spec);
        byte[] datagram = new byte[1500];
        datagram[1000] = 7;
        try (DatagramSocket sender = new DatagramSocket()) {
            sender.send(new DatagramPacket(datagram, 1500, InetAddress.getLoopbackAddress(), port));
        }
        byte[] out = new byte[1000];
        assertEquals(1000, source.read(out, 0, 1000));
        assertEquals(500, source.read(out, 0, 1000));
        assertEquals(7, out[0]);
        assertEquals(1500, source.bytesTransferred);
        // With nothing more sent, the next read fails with reason 2002, and a second source opened
        // on the same spec fails with 2001.
        SourceException timeout = assertThrows(SourceException.class, () -> source.read(out, 0, 1));
        assertEquals(2002, timeout.reason);
        assertSame(spec.uri, source.getUri());
        assertEquals(2001, assertThrows(SourceException.class, () -> new UdpSource(1).open(spec)).reason);
        source.close();
        assertNull(source.transferSpec);
    }

    @Test
    public void seekIntoATwoChunkIndex() {
        // Time 6,000,000 resolves to the second chunk's point at position 5,000,000, returned as
        // both first and second; 4,999,999 resolves to the first chunk at 0.
        ChunkIndex index = new ChunkIndex(new long[] {0, 1000}, new long[] {0, 5_000_000});
        SegmentSeekMap map = new SegmentSeekMap(index, 10_000_000, 0, 2000, 0, 10_000_000);
        SeekPoints points = map.getSeekPoints(6_000_000);
        assertEquals(5_000_000, points.first.position);
        assertSame(points.first, points.second);
        assertEquals(0, map.getSeekPoints(4_999_999).first.position);
    }

    /**
     * Records each sampleMetadata time, and -1 for each appendSampleData, so the list shows what
     * reached the delegate and in which order.
     */
    private static final class RecordingOutput implements TrackOutput {
        final List<Long> times = new ArrayList<>();
        Format format;

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData) {
            times.add(timeUs);
        }

        @Override
        public void appendSampleData(ParsableByteArray sampleData, int size, int flags) {
            times.add(-1L);
        }

        @Override
        public int readSampleData(DataReader input, int length, boolean allowEndOfInput) {
            return 0;
        }

        @Override
        public void setFormat(Format format) {
            this.format = format;
        }
    }

    @Test
    public void samplesSwitchToThePlaceholderAtTheSwitchTime() {
        RecordingOutput recording = new RecordingOutput();
        DeferredTrackOutput output = new DeferredTrackOutput(0, 1, new Format(null, "en"));
        output.delegate = recording;
        // The delegate's format keeps video/avc but takes the language en in place of de.
        output.setFormat(new Format("video/avc", "de"));
        assertEquals(new Format("video/avc", "en"), recording.format);
        // With switchTimeUs at Long.MIN_VALUE + 1 the sample at 5000 still reaches the delegate.
        output.switchTimeUs = -9_223_372_036_854_775_807L;
        output.sampleMetadata(5000, 0, 1, 0, null);
        // With switchTimeUs 1000, the sample at 999 and the data after it pass, but the sample at
        // 1000 does not, giving 5000, 999, -1.
        output.switchTimeUs = 1000;
        output.sampleMetadata(999, 0, 1, 0, null);
        output.appendSampleData(new ParsableByteArray(4), 4, 0);
        output.sampleMetadata(1000, 0, 1, 0, null);
        assertEquals(List.of(5000L, 999L, -1L), recording.times);
        ParsableByteArray data = new ParsableByteArray(8);
        // Data appended after the switch is not recorded yet is still consumed up to position 8,
        // and readSampleData returns what the reader gave, 3 of the 10 asked for.
        output.appendSampleData(data, 8, 0);
        assertEquals(8, data.position);
        assertEquals(3, output.readSampleData((buffer, offset, length) -> Math.min(length, 3), 10, false));
    }

    @Test
    public void keysWithEqualPartsMatch() {
        Format kind = new Format("audio/mp4a-latm", null);
        ResultKey key = new ResultKey(kind, 1, 2, new ExtraData(new byte[] {1}), "a");
        ResultKey same = new ResultKey(kind, 1, 2, new ExtraData(new byte[] {1}), "a");
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new ResultKey(kind, 1, 2, new ExtraData(new byte[] {2}), "a"));
        assertNotEquals(key, new ResultKey(kind, 1, 3, new ExtraData(new byte[] {1}), "a"));
    }
}
