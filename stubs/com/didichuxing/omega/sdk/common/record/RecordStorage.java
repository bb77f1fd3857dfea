// Stand-in for the Omega SDK's common.record.RecordStorage: packs records for upload and deletes record files.
package com.didichuxing.omega.sdk.common.record;

import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class RecordStorage {
    /** Largest packed record sent. */
    public static final int MAX_PACKED_BYTES = 2 * 1024 * 1024;

    private RecordStorage() {
    }

    public static boolean deleteMmkvRecordFile(String path) {
        File f = new File(path);
        return f.exists() && f.delete();
    }

    /** The record's JSON, gzipped. */
    public static byte[] packRecord(Record record) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(record.toJson().getBytes("UTF-8"));
        gz.close();
        if (out.size() > MAX_PACKED_BYTES) {
            throw new FileTooLargeException("record of " + out.size() + " bytes");
        }
        return out.toByteArray();
    }
}
