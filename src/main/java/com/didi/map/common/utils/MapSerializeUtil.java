package com.didi.map.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte encodings used when handing data to the engine: UTF-8 strings and big-endian ints.
 */
public class MapSerializeUtil {
    public static byte[] serializeString(String s) {
        return encodeString(s);
    }

    public static byte[] encodeString(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static String decodeName(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] stringToBytes(String s) {
        return encodeString(s);
    }
}
