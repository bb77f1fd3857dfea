/*
 * Builds a 16-byte identifier and returns it as 32 lowercase hex characters. Bytes 0–3 come from
 * the given address, or from four random bytes when it is null. Bytes 4–7 hold the current time in
 * epoch seconds, 8–11 the process id, and 12–15 a shared counter, each written big-endian.
 */
package com.sdk.poibase;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private IdGenerator() {
    }

    /**
     * Starts at a random value and is shared by all calls, so two calls in the same second and
     * process still get different bytes 12–15. getAndIncrement wraps from Integer.MAX_VALUE to
     * Integer.MIN_VALUE.
     */
    private static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    public static String generate(InetAddress inetAddress) {
        final byte[] id = new byte[16];

        byte[] bytes = null;
        if (inetAddress != null) {
            bytes = inetAddress.getAddress();
        } else {
            bytes = new byte[4];
            new SecureRandom().nextBytes(bytes);
        }
        // A 16-byte IPv6 address fills the whole array here. Bytes 4–15 are overwritten below, so
        // only its first four bytes remain.
        System.arraycopy(bytes, 0, id, 0, bytes.length);

        // 写入当前秒级时间戳
        final int timestamp = (int) ((System.currentTimeMillis() / 1000L) & 0xFFFFFFFFL);
        id[4] = (byte) ((timestamp >> 24) & 0xFF);
        id[5] = (byte) ((timestamp >> 16) & 0xFF);
        id[6] = (byte) ((timestamp >> 8) & 0xFF);
        id[7] = (byte) (timestamp & 0xFF);

        int pid = android.os.Process.myPid();
        // Example: pid 1234 is 0x000004D2, which gives the bytes 00 00 04 d2.
        id[8] = (byte) ((pid >> 24) & 0xFF);
        id[9] = (byte) ((pid >> 16) & 0xFF);
        id[10] = (byte) ((pid >> 8) & 0xFF);
        id[11] = (byte) (pid & 0xFF);

        // 将序列拼进ID
        final int next = counter.getAndIncrement();
        id[12] = (byte) ((next >> 24) & 0xFF);
        id[13] = (byte) ((next >> 16) & 0xFF);
        id[14] = (byte) ((next >> 8) & 0xFF);
        id[15] = (byte) (next & 0xFF);
        return toHex(id);
    }

    private static String toHex(final byte[] bytes) {
        int i = bytes.length;
        final StringBuilder result = new StringBuilder();
        for (int j = 0; j < i; j++) {
            // Masking with 0xff keeps negative bytes positive, so the byte -1 prints as ff rather
            // than a sign-extended value.
            result.append(String.format("%02x", bytes[j] & 0xff));
        }
        return result.toString();
    }
}
