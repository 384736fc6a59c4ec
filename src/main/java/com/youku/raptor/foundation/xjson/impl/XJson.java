/*
 * Wraps one Gson built lazily from the deserializers registered so far. Registering another
 * deserializer clears it, so the next fromJson or toJson builds a new Gson that includes every
 * registration. Each registered IJsonDeserializer is bridged through Adapter, which turns the Gson
 * tree back into text and hands the deserializer an XJsonObject.
 */
package com.youku.raptor.foundation.xjson.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.youku.raptor.foundation.xjson.interfaces.IJsonDeserializer;
import com.youku.raptor.foundation.xjson.interfaces.IXJson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IXJson on Gson. A class with a registered deserializer is built from its JSON object by that
 * deserializer; everything else is mapped by Gson field by field.
 */
public class XJson implements IXJson {

    public static XJson sGlobalInstance;

    public static XJson getGlobalInstance() {
        if (sGlobalInstance == null) {
            synchronized (XJson.class) {
                if (sGlobalInstance == null) {
                    sGlobalInstance = new XJson();
                }
            }
        }
        return sGlobalInstance;
    }

    /**
     * Insertion-ordered, so adapters reach Gson in the order the classes were registered; a class
     * registered twice keeps its latest deserializer.
     */
    private final Map<Class<?>, IJsonDeserializer<?>> mDeserializers = new LinkedHashMap<>();

    private volatile Gson mGson;

    /**
     * Reads the volatile field once into a local, so a reset to null by registerDeserializer
     * between the check and the return cannot make this return null.
     */
    private Gson gson() {
        Gson gson = mGson;
        if (gson == null) {
            synchronized (this) {
                if (mGson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    for (Map.Entry<Class<?>, IJsonDeserializer<?>> entry : mDeserializers.entrySet()) {
                        builder.registerTypeAdapter(entry.getKey(), new Adapter<>(entry.getValue()));
                    }
                    mGson = builder.create();
                }
                gson = mGson;
            }
        }
        return gson;
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Null text gives null and never reaches Gson.
        if (json == null) {
            return null;
        }
        return gson().fromJson(json, classOfT);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        return gson().fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object object) {
        return gson().toJson(object);
    }

    @Override
    public synchronized <T> void registerDeserializer(Class<T> clazz, IJsonDeserializer<T> deserializer) {
        if (clazz == null || deserializer == null) {
            return;
        }
        mDeserializers.put(clazz, deserializer);
        // Clearing the field forces a rebuild on next use; a Gson already handed out by gson()
        // keeps the older set.
        mGson = null;
    }

    private static final class Adapter<T> implements JsonDeserializer<T> {
        private final IJsonDeserializer<T> mDeserializer;

        Adapter(IJsonDeserializer<T> deserializer) {
            mDeserializer = deserializer;
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Anything that is not a JSON object, such as an array or a string, becomes null
            // instead of an error.
            if (json == null || !json.isJsonObject()) {
                return null;
            }
            // The element is printed back to text and parsed again by org.json, so the
            // deserializer reads it through XJsonObject rather than through Gson.
            return mDeserializer.deserialize(new XJsonObject(json.toString()), typeOfT);
        }
    }
}
