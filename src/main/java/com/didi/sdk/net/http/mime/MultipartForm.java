package com.didi.sdk.net.http.mime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data body: its parts, each with a Content-Disposition (and a file name for
 * files) and a Content-Type, between boundary lines.
 */
public class MultipartForm {
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    static final class Part {
        final String name;
        final String fileName;
        final MimeType type;
        final byte[] bytes;
        final InputStream stream;

        Part(String name, String fileName, MimeType type, byte[] bytes, InputStream stream) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
            this.stream = stream;
        }
    }

    private final String boundary;
    private final Charset charset;
    private final List<Part> parts;

    MultipartForm(String boundary, Charset charset, List<Part> parts) {
        this.boundary = boundary;
        this.charset = charset == null ? MIME.DEFAULT_CHARSET : charset;
        this.parts = new ArrayList<>(parts);
    }

    public static String generateBoundary() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        int count = 30 + random.nextInt(11);
        for (int i = 0; i < count; i++) {
            sb.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        return sb.toString();
    }

    private void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(charset));
    }

    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            write(out, "--" + boundary + MIME.CRLF);
            String disposition = "Content-Disposition: form-data; name=\"" + part.name + "\"";
            if (part.fileName != null) {
                disposition += "; filename=\"" + part.fileName + "\"";
            }
            write(out, disposition + MIME.CRLF);
            write(out, "Content-Type: " + part.type + MIME.CRLF + MIME.CRLF);
            if (part.bytes != null) {
                out.write(part.bytes);
            } else {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = part.stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                part.stream.close();
            }
            write(out, MIME.CRLF);
        }
        write(out, "--" + boundary + "--" + MIME.CRLF);
    }
}
