/*
 * Sends analytics events through Omega and adds a "source" entry derived from the project;
 * trackEvent and trackDidiEvent both end in trackProjectEvent with the DIDI project.
 */
package com.didi.payment.auth.feature.verify.omega;

import android.text.TextUtils;

import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {
    /**
     * The caller's map is changed in place: "source" is put into paramsMap before it is passed on,
     * so a null map throws here.
     */
    public static void trackProjectEvent(ProjectName project, String eventName, Map<String, Object> paramsMap) {
        String source = getSourceName(project);
        if (!TextUtils.isEmpty(source)) {
            paramsMap.put("source", source);
        }
        Omega.trackEvent(eventName, paramsMap);
    }

    public static void trackEvent(String eventName) {
        trackDidiEvent(eventName, new HashMap<>());
    }

    public static void trackDidiEvent(String eventName, Map<String, Object> paramsMap) {
        trackProjectEvent(ProjectName.DIDI, eventName, paramsMap);
    }

    /**
     * Any project not named in the switch falls back to "didi"; for example, BLORD gives "blord"
     * and DIDI gives "didi". A null projectName throws NullPointerException at the switch.
     */
    private static String getSourceName(ProjectName projectName) {
        String source = "didi";
        switch (projectName) {
            case SODA:
                source = "soda";
                break;
            case BLORD:
                source = "blord";
                break;
            case DIENTERPRISE:
                source = "diEnterprise";
                break;
        }
        return source;
    }
}
