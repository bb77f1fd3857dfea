// Stand-in for the Omega SDK's common.backend.UploadStrategy: posts a packed record to the upload URL set in OmegaConfig.
package com.didichuxing.omega.sdk.common.backend;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Record;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadStrategy {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private UploadStrategy() {
    }

    /** Throws when there is no upload URL or the server does not take it, so the file is kept. */
    public static void sendRecord(Record record, byte[] packed, String key) throws IOException {
        String url = OmegaConfig.UPLOAD_URL;
        if (url == null || url.length() == 0) {
            throw new IOException("no upload url");
        }
        Request request = new Request.Builder().url(url)
                .header("Content-Encoding", "gzip")
                .header("X-Record-Key", key == null ? "" : key)
                .post(RequestBody.create(MediaType.parse("application/json"), packed))
                .build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        } finally {
            response.close();
        }
    }
}
