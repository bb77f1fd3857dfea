// Stand-in for the foundation SDK's net.http.MultipartSerializer: writes a form map as multipart/form-data (File values as file parts).
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

public class MultipartSerializer implements Serializer<Map<String, Object>> {
    private final String boundary = UUID.randomUUID().toString();

    public MultipartSerializer() {
    }

    public String getBoundary() {
        return boundary;
    }

    @Override
    public InputStream serialize(Map<String, Object> form) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (form != null) {
            for (Map.Entry<String, Object> e : form.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Collection) {
                    for (Object item : (Collection<?>) v) {
                        writePart(out, boundary, e.getKey(), item);
                    }
                } else {
                    writePart(out, boundary, e.getKey(), v);
                }
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return new ByteArrayInputStream(out.toByteArray());
    }

    static void writePart(ByteArrayOutputStream out, String boundary, String name, Object value) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
        head.append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (value instanceof File) {
            File file = (File) value;
            head.append("; filename=\"").append(file.getName()).append("\"\r\n");
            head.append("Content-Type: application/octet-stream\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        } else {
            head.append("\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            out.write(String.valueOf(value).getBytes("UTF-8"));
        }
        out.write("\r\n".getBytes("UTF-8"));
    }
}
