/*
 * Error record that DidiPayHttpManger serializes with Gson into the JSONObject given to onFailure.
 */
package com.didi.function.base.net;

import com.google.gson.JsonObject;

public class DidiPayHttpError {

        public String code;
        public String message;
        public JsonObject data;

        public Throwable exception;
}
