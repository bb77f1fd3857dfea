/*
 * Builds a Gson that can also read and write org.json JSONObject and JSONArray values, by
 * registering two adapters that bridge the two libraries through JSON text. On deserialize, an
 * adapter prints the Gson tree to a string and parses it with org.json. On serialize, it prints
 * the org.json value and parses it with the JsonParser owned by the enclosing JsonAdapter. Each
 * JsonAdapter owns exactly one Gson and one parser.
 */
package com.didi.sdk.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdapter {
    private final Gson gson;
    private final JsonParser parser;

    public JsonAdapter() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(JSONObject.class, new JsonAdapter.JSONObjectAdapter());
        builder.registerTypeAdapter(JSONArray.class, new JsonAdapter.JSONArrayAdapter());
        this.gson = builder.create();
        this.parser = new JsonParser();
    }
    /**
     * Static accessor that the inner adapters use to reach the enclosing instance's parser.
     */
    public static JsonParser getParser(JsonAdapter adapter) {
        return adapter.parser;
    }
    public Gson getGson() {
        return this.gson;
    }

    /**
     * An inner, non-static class, so that serialize can reach the parser of the JsonAdapter that
     * created it. Its private constructor means only JsonAdapter can create one.
     */
    public final class JSONArrayAdapter implements com.google.gson.JsonSerializer<JSONArray>,
            com.google.gson.JsonDeserializer<JSONArray> {
        private JSONArrayAdapter() {
        }

        @Override
        public JSONArray deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                return new JSONArray(json.toString());
            } catch (JSONException e) {
                // Rewraps the org.json failure so that Gson callers see their usual
                // JsonParseException, with the cause kept.
                throw new JsonParseException(e.getMessage(), e);
            }
        }

        @Override
        public JsonElement serialize(JSONArray object, Type type, JsonSerializationContext context) {
            return JsonAdapter.getParser(JsonAdapter.this).parse(object.toString());
        }
    }

    public final class JSONObjectAdapter implements com.google.gson.JsonSerializer<JSONObject>,
            com.google.gson.JsonDeserializer<JSONObject> {
        private JSONObjectAdapter() {
        }

        @Override
        public JSONObject deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e.getMessage(), e);
            }
        }

        @Override
        public JsonElement serialize(JSONObject object, Type type, JsonSerializationContext context) {
            return JsonAdapter.getParser(JsonAdapter.this).parse(object.toString());
        }
    }
}
