package com.didichuxing.dfbasesdk.logupload;

import java.util.ArrayList;
import java.util.List;

/**
 * An upload: the ids of the records it carries (a) and its body (b).
 */
public class UploadObj {
    public List<Long> a = new ArrayList<>();
    public String b;
}
