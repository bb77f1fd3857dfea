/*
 * Uploads a log file in two stages. First it gzip-compresses the file's bytes, deletes the
 * original, passes the compressed bytes through lsleskeiskm.zcmsdlfljwpkssd and writes the result
 * next to it as an _encrypt.txt file. It then POSTs that file as a single multipart/form-data
 * part. uploadLogFile drives both stages and returns CODE_SUCCESS only when the server answers 200
 * with a JSON code of 0, and only then deletes the written file as well. Every other outcome
 * returns CODE_ERROR and leaves the written file on disk, while the source log is already deleted.
 */
package com.didi.hawaii.log;

import com.didi.hawaii.utils.HawaiiUrlRpcInterceptor;
import com.didi.hawaii.utils.IO;
import com.didi.hawiinav.http.lsleskeiskm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    //返回0是正常，其他是异常
    public static int uploadLogFile(File logFile) {
        // Starts as the error code, so every exit that does not reach a confirmed server success
        // reports failure.
        int uploadState = CODE_ERROR;
        File encryptFile = encryptLogFile(logFile);
        if (encryptFile == null)
            return uploadState;

        // A fresh random boundary per request marks where the file part starts and ends in the
        // body.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String CHARSET = "utf-8";

        HttpURLConnection conn;
        InputStream is = null;
        InputStream resultIs = null;
        DataOutputStream dos = null;
        try {
            // The fixed endpoint is passed through HawaiiUrlRpcInterceptor.transformUrl2Http
            // before a connection is opened.
            String uploadUrl = HawaiiUrlRpcInterceptor.transformUrl2Http("https://api.map.example/hwlog");
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setConnectTimeout(60 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            if (encryptFile != null) {
                dos = new DataOutputStream(conn.getOutputStream());
                // The part header is the boundary line, a Content-Disposition naming the form
                // field "file" with the file's name, a content type, and a blank line that ends
                // the headers.
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"file\"; "
                        + "filename=\"" + encryptFile.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset="
                        + CHARSET + LINE_END);
                sb.append(LINE_END);

                dos.write(sb.toString().getBytes());
                is = new FileInputStream(encryptFile);
                byte[] bytes = new byte[1024];
                int len;
                // Copies the file in chunks of up to 1024 bytes until read signals end of stream
                // with -1.
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                // CRLF closes the file data, then "--" + boundary + "--" marks the end of the
                // whole multipart body.
                dos.write(LINE_END.getBytes());
                byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                        .getBytes();
                dos.write(endData);
                dos.flush();
                // Any status other than 200 skips reading the body, so the result stays
                // CODE_ERROR.
                int res = conn.getResponseCode();
                if (res == 200) {
                    resultIs = conn.getInputStream();
                    int ch;
                    StringBuffer sb2 = new StringBuffer();
                    // Reads one byte at a time and casts each to a char, so only single-byte
                    // characters come through intact.
                    while ((ch = resultIs.read()) != -1) {
                        sb2.append((char) ch);
                    }
                    String result = sb2.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when "code" is missing or not numeric, so a 200 reply
                        // whose JSON lacks "code" also counts as success.
                        int responseCode = jsonObject.optInt("code");
                        if (responseCode == 0) {
                            uploadState = CODE_SUCCESS;
                            encryptFile.delete();
                        } else {
                            uploadState = CODE_ERROR;
                        }
                    } catch (JSONException e) {
                        uploadState = CODE_ERROR;
                        HWLog.log(1, "", e.getMessage());
                    }
                }
            }
        } catch (IOException e) {
            uploadState = CODE_ERROR;
            HWLog.log(1, "", e.getMessage());
        } finally {
            IO.closeQuietly(is);
            IO.closeQuietly(resultIs);
            IO.closeQuietly(dos);
        }
        return uploadState;
    }

    /**
     * Collects every byte until read returns a non-positive count; any exception ends the loop and
     * returns the bytes gathered so far. The stream is not closed here.
     */
    public static final byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                int read = inputStream.read(buffer, 0, 1024);
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return outputStream.toByteArray();
                }
            } catch (Exception ignored) {
                return outputStream.toByteArray();
            }
        }
    }

    public static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
                    outputStream);
            gzipOutputStream.write(data);
            // Closing the gzip stream writes the gzip trailer; on an exception the bytes written
            // so far are returned, possibly an empty array.
            gzipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    public static File encryptLogFile(File logFile) {
        File encryptFile = null;
        byte[] fileContentData;
        FileOutputStream fos = null;
        try {
            // Cuts the last four characters off the path, so "/a/x.log" becomes "/a/x" and then
            // "/a/x_encrypt.txt". A path shorter than four characters throws, which the catch
            // below turns into a null return.
            String filename = logFile.getAbsolutePath().substring(0, logFile.getAbsolutePath().length() - 4);
            filename += "_encrypt.txt";
            fileContentData = readCompressedFile(logFile);
            // The source is deleted before the transform result is checked, so a null result below
            // still loses the original log.
            logFile.delete();

            byte[] fileResultData = lsleskeiskm.zcmsdlfljwpkssd(fileContentData);
            if (null == fileResultData) {
                return null;
            }

            fos = new FileOutputStream(filename);
            fos.write(fileResultData);
            // Set only after the write succeeds; any exception before this point leaves the return
            // value null.
            encryptFile = new File(filename);
        } catch (Exception e) {
            HWLog.log(1, "", e.getMessage());
        } finally {
            IO.closeQuietly(fos);
        }
        return encryptFile;
    }

    /**
     * Returns the gzip of the whole file, or null if the file cannot be opened.
     */
    public static byte[] readCompressedFile(File logFile) {
        byte[] fileResultData = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(logFile);
            fileResultData = gzipCompress(readStream(fileInputStream));
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileResultData;
    }

}
