/*
 * Static helpers for streams: copying, reading whole contents, a single line or a single byte,
 * draining, and skipping. The whole-content readers hold everything in memory. skipBytes reuses
 * one 4096-byte scratch buffer kept in an AtomicReference: a caller takes the buffer out, so
 * concurrent callers never share it, and puts it back when done.
 */
package com.didi.sdk.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicReference;

public class Streams {
    private static AtomicReference<byte[]> bufferCache = new AtomicReference();

    private Streams() {
    }

    /**
     * Returns the number of bytes copied. Neither stream is flushed or closed.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;

        while (true) {
            int count = input.read(buffer);
            if (count == -1) {
                return total;
            }

            total += count;
            output.write(buffer, 0, count);
        }
    }

    /**
     * Reads bytes up to an LF and drops one CR right before it. Each byte is cast to a char, so
     * this suits single-byte text. Example: a, b, CR, LF gives "ab". If the stream ends before an
     * LF, EOFException is thrown and the partial line is lost.
     */
    public static String readLine(InputStream input) throws IOException {
        StringBuilder buffer = new StringBuilder(80);

        while (true) {
            int ch = input.read();
            if (ch == -1) {
                throw new EOFException();
            }

            if (ch == 10) {
                int last = buffer.length();
                if (last > 0 && buffer.charAt(last - 1) == 13) {
                    buffer.setLength(last - 1);
                }

                return buffer.toString();
            }

            buffer.append((char) ch);
        }
    }

    /**
     * The reader is closed even when reading fails. An empty reader gives an empty string.
     */
    public static String readString(Reader reader) throws IOException {
        String result;
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];

            while (true) {
                int count = reader.read(buffer);
                if (count == -1) {
                    result = writer.toString();
                    break;
                }

                writer.write(buffer, 0, count);
            }
        } finally {
            reader.close();
        }

        return result;
    }

    public static byte[] readBytesAndClose(InputStream is) throws IOException {
        byte[] bytes;
        try {
            bytes = readBytes(is);
        } finally {
            is.close();
        }

        return bytes;
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] data = new byte[1024];

        while (true) {
            int bytesRead = is.read(data);
            if (bytesRead == -1) {
                return buf.toByteArray();
            }

            buf.write(data, 0, bytesRead);
        }
    }

    public static int readByte(InputStream input) throws IOException {
        byte[] buffer = new byte[1];
        // Masking with 255 gives a value from 0 to 255, which leaves -1 free to mean end of
        // stream.
        return input.read(buffer, 0, 1) != -1 ? buffer[0] & 255 : -1;
    }

    /**
     * skip can stop before the end, so a read confirms it, and the loop repeats until read returns
     * -1.
     */
    public static void drain(InputStream input) throws IOException {
        do {
            input.skip(9223372036854775807L);
        } while (input.read() != -1);

    }

    public static long skipBytes(InputStream input, long amount) throws IOException {
        long remaining = amount;
        // Taking the buffer leaves null in the cache, so a concurrent caller allocates its own.
        byte[] buffer = bufferCache.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[4096];
        }

        while (remaining > 0L) {
            int ns = (int) Math.min(remaining, (long) buffer.length);
            int nr = input.read(buffer, 0, ns);
            if (nr == -1) {
                break;
            }

            remaining -= (long) nr;
            // A short read stops skipping even if bytes remain, so the result can be below amount.
            // Example: amount 10000 with a first read of 3000 out of 4096 returns 3000.
            if (nr < ns) {
                break;
            }
        }

        bufferCache.set(buffer);
        return amount - remaining;
    }

    public static void writeByte(OutputStream output, int x) throws IOException {
        output.write(new byte[]{(byte) (x & 255)});
    }
}
