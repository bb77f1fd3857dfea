package com.didi.bike.ammox.tech.imageupload;

/**
 * The upload request body: the image as a data URI, and whether it is kept private under keyName.
 */
class ImageBody {
    boolean needPrivate;
    String keyName;
    String imgData;
}
