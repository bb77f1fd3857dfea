package com.didi.bike.ammox.tech.photo;

/**
 * The picker's answer: code 1000 with the picked images' paths (ammox://path.jpg), or another
 * code with its message.
 */
public class ChooseImageResp {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_CANCEL = 1001;
    public static final int CODE_NO_ACTIVITY = 1002;
    public static final int CODE_COPY_FAILED = 1003;

    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String[] paths;
    }

    public static ChooseImageResp create(int code, String[] paths) {
        ChooseImageResp resp = new ChooseImageResp();
        resp.code = code;
        switch (code) {
            case CODE_SUCCESS:
                resp.message = "success";
                break;
            case CODE_CANCEL:
                resp.message = "cancelled";
                break;
            case CODE_NO_ACTIVITY:
                resp.message = "no activity";
                break;
            default:
                resp.message = "failed";
                break;
        }
        resp.data = new Data();
        resp.data.paths = paths;
        return resp;
    }
}
