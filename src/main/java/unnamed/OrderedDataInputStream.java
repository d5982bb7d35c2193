/*
 * Reads primitive values from a wrapped stream in a chosen byte order and counts the bytes
 * consumed in position. Single bytes, booleans, chars, UTF strings and full-array reads go
 * straight to a DataInputStream. Short, int and long values, and the float and double values built
 * on them, are assembled byte by byte according to byteOrder. length is the total size when it is
 * known and -1 otherwise. mark, reset and skipBytes throw, so the stream moves forward only
 * through the read methods or skipFully.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class OrderedDataInputStream extends InputStream implements DataInput {
   /**
    * Checked on every short, int and long read, so changing it affects only reads made afterwards.
    */
   public ByteOrder byteOrder;
   /**
    * Scratch space for skipFully, allocated at 8192 bytes on the first fallback read and then
    * reused.
    */
   public byte[] buffer;
   /**
    * Bumped before each read, so a read that throws has already been counted.
    */
   public int position;
   public int length;
   public final DataInputStream stream;

   public OrderedDataInputStream(InputStream in) {
      this(in, ByteOrder.BIG_ENDIAN);
   }

   public OrderedDataInputStream(InputStream in, ByteOrder byteOrder) {
      this.stream = new DataInputStream(in);
      this.stream.mark(0);
      this.position = 0;
      this.byteOrder = byteOrder;
      // Wrapping another instance inherits its known length; any other stream starts at -1 for
      // unknown.
      this.length = in instanceof OrderedDataInputStream ? ((OrderedDataInputStream)in).length : -1;
   }

   public OrderedDataInputStream(byte[] bytes) {
      this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
      // Replaces the -1 set by the delegated constructor with the array size.
      this.length = bytes.length;
   }

   @Override
   public final void mark(int readlimit) {
      throw new UnsupportedOperationException("Mark is currently unsupported");
   }

   @Override
   public final void reset() {
      throw new UnsupportedOperationException("Reset is currently unsupported");
   }

   @Override
   public final int readUnsignedByte() throws IOException {
      ++this.position;
      return this.stream.readUnsignedByte();
   }

   @Override
   public final String readLine() {
      Log.d("ExifInterface", "Currently unsupported");
      return null;
   }

   @Override
   public final boolean readBoolean() throws IOException {
      ++this.position;
      return this.stream.readBoolean();
   }

   @Override
   public final char readChar() throws IOException {
      // Delegated to DataInputStream, so chars are read big-endian whatever byteOrder says.
      this.position += 2;
      return this.stream.readChar();
   }

   @Override
   public final String readUTF() throws IOException {
      this.position += 2;
      String value = this.stream.readUTF();
      for (int index = 0; index < value.length(); index++) {
         // Modified UTF-8 takes one byte for 1 to 0x7F, two for 0 and up to 0x7FF, three above.
         char c = value.charAt(index);
         this.position += c != 0 && c < 0x80 ? 1 : (c < 0x800 ? 2 : 3);
      }
      return value;
   }

   @Override
   public final void readFully(byte[] buffer, int offset, int length) throws IOException {
      this.position += length;
      this.stream.readFully(buffer, offset, length);
   }

   @Override
   public final int skipBytes(int n) {
      throw new UnsupportedOperationException("skipBytes is currently unsupported");
   }

   @Override
   public final void readFully(byte[] buffer) throws IOException {
      this.position += buffer.length;
      this.stream.readFully(buffer);
   }

   @Override
   public final byte readByte() throws IOException {
      ++this.position;
      int ch = this.stream.read();
      if (ch < 0) {
         throw new EOFException();
      } else {
         return (byte)ch;
      }
   }

   @Override
   public final short readShort() throws IOException {
      this.position += 2;
      int ch1 = this.stream.read();
      int ch2 = this.stream.read();
      // Each read returns 0 to 255, or -1 at the end, so the OR is negative exactly when any byte
      // was missing.
      if ((ch1 | ch2) < 0) {
         throw new EOFException();
      } else if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
         // Bytes 0x34 then 0x12 give 0x1234 here and 0x3412 big-endian; the short cast turns 0xFF,
         // 0xFF into -1.
         return (short)((ch2 << 8) + ch1);
      } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
         return (short)((ch1 << 8) + ch2);
      } else {
         // Reached only when byteOrder is null, since ByteOrder has just the two constants checked
         // above; it reports the value and returns 0.
         Log.e("ExifInterface", "Invalid byte order: " + this.byteOrder);
         return 0;
      }
   }

   @Override
   public final int readUnsignedShort() throws IOException {
      return readShort() & 0xFFFF;
   }

   @Override
   public final int readInt() throws IOException {
      this.position += 4;
      int ch1 = this.stream.read();
      int ch2 = this.stream.read();
      int ch3 = this.stream.read();
      int ch4 = this.stream.read();
      if ((ch1 | ch2 | ch3 | ch4) < 0) {
         throw new EOFException();
      } else if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
         // Bytes 01 00 00 00 give 1 little-endian and 16777216 big-endian; a top byte of 0x80 or
         // more sets the sign bit and gives a negative int.
         return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
      } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
         return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
      } else {
         Log.e("ExifInterface", "Invalid byte order: " + this.byteOrder);
         return 0;
      }
   }

   @Override
   public final long readLong() throws IOException {
      this.position += 8;
      int ch1 = this.stream.read();
      int ch2 = this.stream.read();
      int ch3 = this.stream.read();
      int ch4 = this.stream.read();
      int ch5 = this.stream.read();
      int ch6 = this.stream.read();
      int ch7 = this.stream.read();
      int ch8 = this.stream.read();
      if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
         throw new EOFException();
      } else if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
         // Each byte is widened to long before the shift, because an int shift uses only the low
         // five bits of the count and would wrap at 32 or more.
         return ((long)ch8 << 56) + ((long)ch7 << 48) + ((long)ch6 << 40) + ((long)ch5 << 32) + ((long)ch4 << 24) + ((long)ch3 << 16) + ((long)ch2 << 8) + (long)ch1;
      } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
         return ((long)ch1 << 56) + ((long)ch2 << 48) + ((long)ch3 << 40) + ((long)ch4 << 32) + ((long)ch5 << 24) + ((long)ch6 << 16) + ((long)ch7 << 8) + (long)ch8;
      } else {
         Log.e("ExifInterface", "Invalid byte order: " + this.byteOrder);
         return 0L;
      }
   }

   @Override
   public final float readFloat() throws IOException {
      // Uses readInt, so the same byte order and position counting apply before the bits are
      // reinterpreted.
      return Float.intBitsToFloat(this.readInt());
   }

   @Override
   public final double readDouble() throws IOException {
      return Double.longBitsToDouble(this.readLong());
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int bytesRead = this.stream.read(buffer, offset, length);
      // -1 marks the end and moves nothing.
      this.position += Math.max(bytesRead, 0);
      return bytesRead;
   }

   @Override
   public final int read() throws IOException {
      ++this.position;
      return this.stream.read();
   }

   @Override
   public final int available() throws IOException {
      return this.stream.available();
   }

   // Skips by skip() where possible, otherwise by reading into a scratch buffer.
   public final void skipFully(int bytesToSkip) throws IOException {
      int totalSkipped = 0;

      while(totalSkipped < bytesToSkip) {
         int toSkip = bytesToSkip - totalSkipped;
         int skipped = (int)this.stream.skip(toSkip);
         // skip may move zero bytes before the end is reached, so a real read is used to tell
         // progress apart from end of stream.
         if (skipped <= 0) {
            if (this.buffer == null) {
               this.buffer = new byte[8192];
            }

            // Reads are capped at the scratch size: skipping 20000 bytes while skip keeps
            // returning 0 reads 8192, then 8192, then 3616.
            int readBytes = Math.min(8192, toSkip);
            skipped = this.stream.read(this.buffer, 0, readBytes);
            if (skipped == -1) {
               throw new EOFException("Reached EOF while skipping " + bytesToSkip + " bytes.");
            }
         }

         totalSkipped += skipped;
      }

      // Advanced once after the loop, so an EOFException partway through leaves position
      // unchanged.
      this.position += totalSkipped;
   }
}
