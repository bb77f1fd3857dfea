package com.didichuxing.dfbasesdk.logupload;

import java.util.ArrayList;
import java.util.List;

/**
 * An upload: the ids of the records it carries and its body.
 */
public class UploadObj {
    public List<Long> recordIds = new ArrayList<>();
    public String body;
}
