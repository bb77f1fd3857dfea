/*
 * Uploads the crash zip to a crash server with an HTTP POST. uploadCrash does nothing without a
 * network type; otherwise it sends the existing crash file, or packs a new one first when none
 * exists. uploadFile deletes files outside the size range or older than expireMs, and deletes a
 * file after a successful post. postFileWithRetry reopens the file for each attempt and sends it
 * through post, postAndRead and openConnection2. uploadFileQuietly swallows every failure.
 */
package com.didi.sdk.reiff;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 *  file reporting
 */
public class CrashReporter {

    private static final String logTag = "CrashReporter";

    /** The crash server: the setting "crashreport.host" ("http://host:port") names it. */
    public static final String HOST_SETTING = "crashreport.host";
    private static final String charsetName = "UTF-8";
    private static final int bufferSize = 8 * 1024;

    /**
     * 24 hours, or 86,400,000 ms.
     */
    private static long expireMs = 24 * 60 * 60 * 1000L;
    private static final int readTimeoutMs = 30 * 1000;
    private static final int connectTimeoutMs = 30 * 1000;
    private static final int streamChunkSize = 8 * 1024;
    /**
     * Files over 1 MiB (1,048,576 bytes) are sent in chunked streaming mode.
     */
    private static final int largeFileThreshold = 1024 * 1024;
    /**
     * One retry, so up to two attempts in all.
     */
    private static final int maxRetries = 1;

    public static void uploadCrash(final Context context) {
        //detect networking
        String networkStatus = ReiffHelper.getNetworkType(context);
        // An empty network type is taken as no connection, and nothing is uploaded or packed.
        if (TextUtils.isEmpty(networkStatus)) {
            return;
        }

        // The host comes from a system property, with a fixed default when it is unset, and the
        // upload path is appended.
        String uploadUrl = System.getProperty(HOST_SETTING, "https://apm.crashlog.example") + "/crash/launch_upload/";
        File crashFile = CrashGather.getCrashFile(context);
        if(null != crashFile && crashFile.exists()){
            uploadFileQuietly(uploadUrl, crashFile);
        }else{
            // packCrashZip may return null; uploadFile ignores a null file.
            uploadFileQuietly(uploadUrl, CrashGather.packCrashZip(context));
        }
    }

    /**
     * send request
     * @param url
     * @param postData
     * @param headers
     * @param chunkStreaming
     * @return
     * @throws IOException
     */
    private static String postAndRead(String url, InputStream postData,
                                      final Map<String, String> headers, boolean chunkStreaming)
            throws IOException {
        HttpURLConnection conn = openConnection2(url, "POST", postData, headers, chunkStreaming);
        String res;

        // Any status of 500 or more becomes an IOException, which postFileWithRetry counts as a
        // failed attempt.
        if (HttpURLConnection.HTTP_INTERNAL_ERROR <= conn.getResponseCode()) {
            res = "url:" + url + " response code:" + conn.getResponseCode() + ".";
            conn.disconnect();
            throw new IOException(res);
        }

        // A 413 returns normally, so the caller treats it as success and deletes the file.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
            // The file is too big!!. Let's drop this copy.
            conn.disconnect();
            return "File too large, drop it!!";
        }

        StringBuilder response = new StringBuilder();
        BufferedReader buffer = null;
        try {
            // For other statuses of 400 or more, getInputStream throws an IOException, which also
            // leads to a retry.
            InputStream content = conn.getInputStream();
            buffer = new BufferedReader(new InputStreamReader(content, charsetName));
            String line;
            while ((line = buffer.readLine()) != null) {
                response.append(line).append("\n");
            }
            res = response.toString();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException ignored) {
                }
            }
            conn.disconnect();
        }

        return res;
    }

    /**
     *  catch upload exception
     * @param url
     * @param file
     */
    private static void uploadFileQuietly(String url, File file) {
        try {
            uploadFile(url, file);
        } catch (Throwable t) {
        }
    }

    private static HttpURLConnection openConnection2(String url, String method,
                                                     InputStream postData,
                                                     final Map<String, String> headers,
                                                     boolean chunkStreaming)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

        // Output must be enabled before getOutputStream is called, and only POST and PUT enable
        // it.
        if ("POST".equals(method) || "PUT".equals(method)) {
            conn.setDoOutput(true);
        }

        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeoutMs);
        conn.setReadTimeout(readTimeoutMs);

        // use chunk mode and avoid memory waste
        if (chunkStreaming) {
            // Must be set before the connection opens; it avoids buffering the whole body to learn
            // its length.
            conn.setChunkedStreamingMode(streamChunkSize);
        }

        if (headers != null) {
            for (String key : headers.keySet()) {
                String val = headers.get(key);
                // Headers with null values are skipped.
                if (val != null) {
                    conn.setRequestProperty(key, val);
                }
            }
        }

        // Handle the file upload
        if (postData != null) {
            OutputStream os = null;
            try {
                // Getting the output stream opens the connection, so every setting above must come
                // first.
                os = conn.getOutputStream();
                byte[] data = new byte[bufferSize];
                int count;
                while ((count = postData.read(data)) != -1) {
                    os.write(data, 0, count);
                }
                os.flush();
                os.close();
                // Nulled after a normal close, so the catch below does not close it again.
                os = null;
            } catch (IOException e) {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
                // The connection is dropped before the error is rethrown, so the caller receives
                // none.
                conn.disconnect();
                throw e;
            }
        }

        return conn;
    }

    /**
     *  Reissue a POST request
     * @param url
     * @param file
     * @param headers
     * @return
     * @throws IOException
     */
    private static String postFileWithRetry(String url, File file, final Map<String, String> headers)
            throws IOException {
        int retries = 0;
        boolean largeFile;
        do {
            // A new stream for each attempt, so every retry sends the file from its first byte.
            FileInputStream in = new FileInputStream(file);
            largeFile = file.length() > largeFileThreshold;

            try {
                return post(url, in, headers, largeFile);
            } catch (IOException ex) {
                retries++;
                // The first failure makes retries 1, which is not above 1, so it loops; the second
                // makes 2 and rethrows.
                if (retries > maxRetries) {
                    String res = "post url:" + url + " retry:" + (retries - 1) + ", but all fail!";
                    throw ex;
                }
            } finally {
                try {
                    // Closed after every attempt, whether it succeeded or failed.
                    in.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        } while (retries <= maxRetries);
        return null;
    }

    /**
     *  send POST request
     * @param url
     * @param postData
     * @param headers
     * @param chunkStreaming
     * @return
     * @throws IOException
     */
    private static String post(String url,
                               InputStream postData,
                               Map<String, String> headers,
                               boolean chunkStreaming)
            throws IOException {
        String res = "CrashReporter.post() begin, url:" + url;
        // nanoTime divided by 1,000,000 gives milliseconds for the timing text.
        long startTime = System.nanoTime();
        res = postAndRead(url, postData, headers, chunkStreaming);
        String msg = "post url:" + url + " success! Taken:"
                + (System.nanoTime() - startTime) / 1000000
                + "ms, return:" + res;

        return res;
    }

    private static void uploadFile(String uploadUrl, File file) {
        //check validate of the file
        if (file != null && file.exists()) {
            // Only files from 30 bytes to 512,000 bytes inclusive are posted; any other size is
            // deleted.
            if (file.length() >= 30 && file.length() <= 500 * 1024) {
                // A file last modified more than 24 hours ago is deleted without being sent.
                if (System.currentTimeMillis() - file.lastModified() > expireMs) {
                    String msg = "File " + file.getPath() + " is expired! So delete it.";
                    CrashGather.deleteFile(file);
                } else {
                    //post the file, retrying once
                    try {
                        String response = postFileWithRetry(uploadUrl, file, null);
                        // Deleted only after the post returns; when both attempts fail, the file
                        // is kept for a later call.
                        CrashGather.deleteFile(file);
                    } catch (Exception e) {
                    }
                }
            } else {
                //small file delete
                String msg = "Small file name:" + file.getAbsolutePath() + ", delete it.";
                CrashGather.deleteFile(file);
            }
        }
    }

}
