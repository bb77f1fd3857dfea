package com.didi.bike.cms.packages.lru;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF from a stream. Access is synchronized on the stream, and a
 * closed reader is marked by buf being null.
 */
public class StrictLineReader implements Closeable {

    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';

    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs,
     * 0 <= pos <= end and the data in the range [pos,end) is buffered for
     * reading. At end of input, if there is an unterminated line, we set end ==
     * -1, otherwise end == pos. If the underlying {@code InputStream} throws an
     * {@code IOException}, end may remain as either pos or -1.
     */
    private byte[] buf;
    private int pos;
    private int end;
    private final InputStream inputStream;
    private final Charset charset;

    public StrictLineReader(InputStream inputStream, Charset charset) {
        // Uses a default buffer of 8192 bytes.
        this(inputStream, 8192, charset);
    }

    /**
     * Constructs a new {@code StrictLineReader} with the specified capacity and
     * charset.
     *
     * @param inputStream the {@code InputStream} to read data from.
     * @param capacity    the capacity of the buffer.
     * @param charset     the charset used to decode data. Only
     *                    {@code Util.DEFAULT_CHARSET} is supported.
     * @throws NullPointerException     if {@code inputStream} or {@code charset} is
     *                                  null.
     * @throws IllegalArgumentException if {@code capacity} is negative.
     * @throws IllegalArgumentException if the specified charset is not
     *                                  supported.
     */
    public StrictLineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only this one charset is accepted, which is why toString below can treat
        // UnsupportedEncodingException as impossible.
        if (!(charset.equals(Util.DEFAULT_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let
            // {@code fillBuffer()} throw again if that happens; thus we need to
            // handle {@code end == -1} as well as {@code end == pos}.
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // The i != pos check keeps the CR test from reading the previous line's bytes.
                    // For example, "ab\r\n" gives "ab", and "\n" alone gives "".
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // The CR is stripped here rather than at the split because it may be the last
                    // byte of one fill and LF the first of the next. For example, "ab\r" followed
                    // by "\ncd" still yields "ab".
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                // On end of input, the bytes gathered in out are dropped and EOFException
                // propagates with end still -1.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // An LF at the very start of the new fill leaves nothing more to copy.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only when the input ended or failed while an unterminated line was being collected. A
     * stream that ends right after an LF leaves this false.
     */
    public boolean isEof() {
        return end == -1;
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    private void fillBuffer() throws IOException {
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buf != null) {
                // Clearing buf makes later readLine calls throw and makes a second close a no-op.
                buf = null;
                inputStream.close();
            }
        }
    }
}
