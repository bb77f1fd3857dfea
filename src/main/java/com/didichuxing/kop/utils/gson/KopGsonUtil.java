/*
 * Holds one shared Gson instance configured in a static block. The helpers wrap it so that parse
 * and serialize failures become null or false instead of exceptions. KOPDSUtil takes the same
 * instance through getGson.
 */
package com.didichuxing.kop.utils.gson;

import com.didichuxing.kop.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class KopGsonUtil {

    private static CustomizedObjectTypeAdapter typeAdapter;

    private static Gson gson;


    static {
        // One adapter instance serves every registration below. registerTypeAdapter matches only
        // the exact declared type, so raw Map and List, Map<String, Object>, List<Object> and
        // ResponseBean.DefaultData each need their own entry. A field typed as HashMap does not
        // match any of them.
        typeAdapter = new CustomizedObjectTypeAdapter();

        gson = new GsonBuilder()
                .registerTypeAdapter(Map.class, typeAdapter)
                .registerTypeAdapter(List.class, typeAdapter)
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), typeAdapter)
                .registerTypeAdapter(new TypeToken<List<Object>>() {
                }.getType(), typeAdapter)
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .registerTypeAdapter(ResponseBean.DefaultData.class, typeAdapter)
                .registerTypeAdapter(new TypeToken<ResponseBean.DefaultData>() {
                }.getType(), typeAdapter)
                .create();
    }

    /**
     * Callers using the instance directly get Gson's exceptions, unlike the wrappers below.
     */
    public static Gson getGson() {
        return gson;
    }


    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any parse failure, including malformed text, gives false. For such input, the primitive,
     * array and object checks can all return false.
     */
    public static boolean isJsonPrimitive2(String jsonString) {
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonString).isJsonPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonArray2(String jsonString) {
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonString).isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonObject2(String jsonString) {
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonString).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both an exception and a JSON null, such as the text null or a null argument, give false. A
     * parsed value of any kind, including a number or a string, gives true.
     */
    public static boolean isValidJson(String json) {
        boolean flag = false;
        try {
            Object element = gson.fromJson(json, Object.class);
            flag = (element != null);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Returns null on any parse or conversion failure, which callers cannot tell apart from a
     * document that is just null.
     */
    public static <T> T fromJson(String s, Type typeOfT) {
        try {
            return gson.fromJson(s, typeOfT);
        } catch (Exception e) {
        }

        return null;
    }
}
