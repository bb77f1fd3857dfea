// Stand-in for the Hummer SDK's NavPage: a page to open (url, params).
package com.didi.hummer.adapter.navigator;

import java.io.Serializable;
import java.util.Map;

public class NavPage implements Serializable {
    public String id;
    public String url;
    public Map<String, Object> params;
    public boolean animated = true;

    public NavPage() {
    }

    public NavPage(String url) {
        this.url = url;
    }
}
