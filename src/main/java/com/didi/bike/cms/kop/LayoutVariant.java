package com.didi.bike.cms.kop;

import java.util.List;

/**
 * One layout of a spot as the CMS server answers it: a native layout with its data, or a Hummer
 * bundle with the layout's data.
 */
public class LayoutVariant {
    public String sceneId;
    public String layoutId;
    public boolean isNative;
    /** Native layouts the app renders itself rather than a view of the SDK. */
    public boolean externalRender;
    /** Data of a native layout. */
    public String data;
    /** Data of a Hummer layout. */
    public String jsonData;
    public List<String> bizContents;
    public String extraJson;
    public String bundleUrl;
    public String bundleDigest;

    public boolean isExternalRender() {
        return externalRender;
    }
}
