/*
 * Turns one module object of a program answer into a ProgramRBOModule. The three text fields go
 * through RecommendInfoDeserializer.str, so a missing key or JSON null gives null and a number
 * comes back as its text. The "data" member is not parsed here. Its JSON text is stored for later
 * parsing by whoever knows the module type.
 */
package com.yunos.tv.entity.extra.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.yunos.tv.entity.ProgramRBOModule;

import java.lang.reflect.Type;

/**
 * Gson deserializer for ProgramRBOModule: reads moduleName, moduleType and title, and keeps the
 * "data" member as raw JSON text. A non-object element gives null.
 */
public class ProgramRBOModuleDeserializer implements JsonDeserializer<ProgramRBOModule> {

    @Override
    public ProgramRBOModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject obj = json.getAsJsonObject();
        ProgramRBOModule module = new ProgramRBOModule();
        module.moduleName = RecommendInfoDeserializer.str(obj, "moduleName");
        module.moduleType = RecommendInfoDeserializer.str(obj, "moduleType");
        module.title = RecommendInfoDeserializer.str(obj, "title");
        JsonElement data = obj.get("data");
        // toString keeps the JSON form: {"a":1} is stored as {"a":1}, and a string value "x" is
        // stored with its quotes as "x", unlike str, which would give x.
        module.data = data == null || data.isJsonNull() ? null : data.toString();
        return module;
    }
}
