package com.didi.map.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A label the engine places on a route (road name, bubble): its text, kind, route and position
 * in world coordinates.
 */
public class TextLableOnRoute {
    public String name;
    /** Position as (longitude, latitude) in degrees. */
    public final com.didi.map.core.point.DoublePoint position = new com.didi.map.core.point.DoublePoint();
    /** Position on the screen, in pixels. */
    public final com.didi.map.core.point.DoublePoint screenPosition = new com.didi.map.core.point.DoublePoint();
    public int type;
    public long routeID;
    public double posX;
    public double posY;
    public int flag;
    public String chargeInfo;
    /** Position of this label in the batch the engine reported. */
    public int index;

    /**
     * Reads one engine record at offset (little-endian): type, flag (int32), route id (int64),
     * posX, posY (double), then the name as an int32 character count and UTF-16 characters.
     */
    public static TextLableOnRoute fromBytes(byte[] data, int offset) {
        ByteBuffer b = ByteBuffer.wrap(data, offset, data.length - offset).order(ByteOrder.LITTLE_ENDIAN);
        TextLableOnRoute label = new TextLableOnRoute();
        label.type = b.getInt();
        label.flag = b.getInt();
        label.routeID = b.getLong();
        label.posX = b.getDouble();
        label.posY = b.getDouble();
        int chars = Math.max(0, Math.min(b.getInt(), b.remaining() / 2));
        byte[] name = new byte[chars * 2];
        b.get(name);
        label.name = new String(name, StandardCharsets.UTF_16LE);
        return label;
    }
}
