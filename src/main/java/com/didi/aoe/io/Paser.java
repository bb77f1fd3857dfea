package com.didi.aoe.io;

import com.didi.aoe.model.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes model inputs and outputs and cuts the bytes into messages small enough for a binder
 * call, and joins them again.
 */
public class Paser {
    /** Largest part sent in one message. */
    public static final int PART_SIZE = 512 * 1024;

    private final Map<Integer, byte[]> parts = new HashMap<>();

    public static byte[] serialize(Object value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(value);
        oos.close();
        return out.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static ArrayList<Message> toMessages(byte[] data) {
        ArrayList<Message> list = new ArrayList<>();
        int count = Math.max(1, (data.length + PART_SIZE - 1) / PART_SIZE);
        for (int i = 0; i < count; i++) {
            int from = i * PART_SIZE;
            int len = Math.min(PART_SIZE, data.length - from);
            byte[] part = new byte[Math.max(0, len)];
            System.arraycopy(data, from, part, 0, part.length);
            list.add(new Message(i, count, part));
        }
        return list;
    }

    /** Adds a message; gives the whole data once its last part arrived, else null. */
    public synchronized byte[] fromMessage(Message msg) {
        if (msg == null) {
            return null;
        }
        parts.put(msg.index, msg.data);
        if (parts.size() < msg.count) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < msg.count; i++) {
            byte[] p = parts.get(i);
            if (p == null) {
                return null;
            }
            out.write(p, 0, p.length);
        }
        parts.clear();
        return out.toByteArray();
    }
}
