package com.didi.map.common.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Byte encodings of the records handed to and from the engine, in the engine's (little-endian)
 * order: ints, longs and floats; names as UTF-16 (two bytes a character), other strings as UTF-8.
 */
public class MapSerializeUtil {
    private static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] serializeString(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String s) {
        return serializeString(s);
    }

    /** An int as 4 bytes. */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /** A name as UTF-16 bytes; none for null. */
    public static byte[] nameToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_16LE);
    }

    public static int bytesToInt(byte[] bytes) {
        return wrap(bytes).getInt();
    }

    public static long bytesToLong(byte[] bytes) {
        return wrap(bytes).getLong();
    }

    public static float bytesToFloat(byte[] bytes) {
        return wrap(bytes).getFloat();
    }

    public static boolean bytesToBoolean(byte[] bytes) {
        return bytes[0] != 0;
    }

    /** A name from its UTF-16 bytes. */
    public static String bytesToName(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
