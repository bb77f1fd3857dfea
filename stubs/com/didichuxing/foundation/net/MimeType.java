// Stand-in for the foundation SDK's net.MimeType: a parsed media type ("type/subtype; params").
package com.didichuxing.foundation.net;

import java.util.Locale;

public final class MimeType {
    public static final MimeType i = parse("application/octet-stream");

    private final String text;
    private final String type;
    private final String subtype;
    private final String charset;

    private MimeType(String text, String type, String subtype, String charset) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    public static MimeType parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(";");
        String main = parts[0].trim().toLowerCase(Locale.US);
        int slash = main.indexOf('/');
        if (slash <= 0 || slash == main.length() - 1) {
            return null;
        }
        String charset = null;
        for (int k = 1; k < parts.length; k++) {
            String p = parts[k].trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring(8).replace("\"", "").trim();
            }
        }
        return new MimeType(text.trim(), main.substring(0, slash), main.substring(slash + 1), charset);
    }

    public static MimeType f(String text) {
        return parse(text);
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MimeType && ((MimeType) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
