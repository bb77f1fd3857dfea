package com.didi.bike.ammox.tech.imageupload;

/**
 * The upload answer: a private image's key or a public image's url.
 */
class SuccessResult {
    boolean success;
    String key;
    String url;
}
