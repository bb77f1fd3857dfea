/*
 * Replaces the route payload of a NavigationData in place with an unpacked form, but only when the
 * HostConstant.ISENCRYPT switch is on. The bytes are first passed through
 * lsleskeiskm.skciopqnmqwpdmc and then, if the result is long enough, gunzipped. On success
 * routeData holds the inflated bytes and message is set to "utf-8". On any failure the object
 * keeps its original contents.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;
import com.didi.navi.outer.json.NavigationData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 数据解密类
 */
public class NavigationDataUtil extends NavigationData {

    public static void parseData(NavigationData outerData) {
        if(HostConstant.ISENCRYPT) {
            if (outerData.routeData != null) {
                byte[] decodeData = lsleskeiskm.skciopqnmqwpdmc(outerData.routeData);
                if (decodeData != null) {
                    // Goes on only when the returned array is at most 32 bytes shorter than the
                    // input; for a 100-byte routeData the result must be at least 68 bytes,
                    // otherwise nothing changes.
                    if (decodeData.length >= (outerData.routeData.length - 32)) {
                        ByteArrayOutputStream out = null;
                        ByteArrayInputStream in = null;
                        GZIPInputStream gunzip = null;
                        try {
                            out = new ByteArrayOutputStream();
                            in = new ByteArrayInputStream(decodeData);

                            gunzip = new GZIPInputStream(in);
                            byte[] buffer = new byte[1024];
                            int offset = -1;
                            // read returns -1 at the end of the stream, so the loop copies
                            // 1024-byte chunks until the data runs out.
                            while ((offset = gunzip.read(buffer, 0, 1024)) > 0) {
                                out.write(buffer, 0, offset);
                            }
                            gunzip.close();
                            in.close();
                            out.close();

                            // Assigned only after the whole stream has been read, so an exception
                            // midway keeps the original routeData and message.
                            outerData.routeData = out.toByteArray();
                            outerData.message = "utf-8";

                        } catch (Exception e) {
                            HWLog.log(1, "NavigationDataUtil", "parseData error");
                        } finally {
                            // Closes the stream again on the error path, since the close calls
                            // inside the try are skipped when an exception is thrown before them.
                            if (gunzip != null) {
                                try {
                                    gunzip.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
