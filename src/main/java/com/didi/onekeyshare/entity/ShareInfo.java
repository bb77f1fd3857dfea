package com.didi.onekeyshare.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * What is shared (title, text, link, image) and the platforms the panel offers for it.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public ArrayList<SharePlatform> platforms;
    /** Extra parameters of the share result event. */
    public Map<String, String> trackParams;
}
