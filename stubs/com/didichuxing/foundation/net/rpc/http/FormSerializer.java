// Stand-in for the foundation SDK's net.rpc.http.FormSerializer: writes a form map as application/x-www-form-urlencoded.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

public class FormSerializer implements Serializer<Map<String, Object>> {

    public FormSerializer() {
    }

    @Override
    public InputStream serialize(Map<String, Object> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, Object> e : form.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Collection) {
                    for (Object item : (Collection<?>) v) {
                        append(sb, e.getKey(), item);
                    }
                } else {
                    append(sb, e.getKey(), v);
                }
            }
        }
        return new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
    }

    private static void append(StringBuilder sb, String name, Object value) throws IOException {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(URLEncoder.encode(name, "UTF-8")).append('=')
                .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
    }
}
