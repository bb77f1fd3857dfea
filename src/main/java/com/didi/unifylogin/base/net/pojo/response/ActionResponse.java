package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * The steps (set password, real name ...) the server asks for after sign-in.
 */
public class ActionResponse extends BaseResponse {
    public List<Action> actions;

    public static class Action implements Serializable {
        public String name;
        public int state;
        public String url;
        public org.json.JSONObject config;
    }
}
