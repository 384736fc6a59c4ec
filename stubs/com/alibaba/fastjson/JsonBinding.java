// Stand-in for the fastjson library: the work behind JSON, JSONObject and JSONArray, handed on to
// Gson (reading text into JSONObject/JSONArray trees, binding beans and writing text).
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class JsonBinding {
    private JsonBinding() {
    }

    /**
     * Beans are read and written through their fields of any access, not through public getters
     * and setters as in fastjson, so a private field with no accessor is written and filled here
     * but skipped by fastjson, and a getter with no field behind it and no JSONField is left out
     * here; properties also come out in Gson's field order, while fastjson sorts a bean's
     * properties by name.
     */
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(JsonBinding::nameOf)
            .addSerializationExclusionStrategy(new FieldSkip(true))
            .addDeserializationExclusionStrategy(new FieldSkip(false))
            .registerTypeAdapterFactory(new TreeAdapterFactory())
            .registerTypeAdapterFactory(new TextAdapterFactory())
            .registerTypeAdapterFactory(new AlternateNamesFactory())
            .registerTypeAdapterFactory(new AccessorFactory())
            .create();

    static String nameOf(Field field) {
        JSONField ann = field.getAnnotation(JSONField.class);
        return ann != null && ann.name().length() > 0 ? ann.name() : field.getName();
    }

    /** Leaves out a field whose JSONField says serialize = false (or deserialize = false). */
    private static final class FieldSkip implements ExclusionStrategy {
        private final boolean writing;

        FieldSkip(boolean writing) {
            this.writing = writing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField ann = f.getAnnotation(JSONField.class);
            return ann != null && !(writing ? ann.serialize() : ann.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /** JSONObject and JSONArray, wherever they stand in a bean, read and write as trees. */
    private static final class TreeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final Class<? super T> raw = typeToken.getRawType();
            if (raw != JSONObject.class && raw != JSONArray.class) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    writeValue(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    Object tree = readValue(in);
                    if (tree != null && !raw.isInstance(tree)) {
                        throw new JSONException("expected " + raw.getSimpleName() + " but was " + tree);
                    }
                    return (T) tree;
                }
            };
        }
    }

    /** As fastjson, a String that meets an object or an array takes its JSON text. */
    private static final class TextAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() != String.class) {
                return null;
            }
            final TypeAdapter<String> delegate = (TypeAdapter<String>) gson.getDelegateAdapter(this, typeToken);
            return (TypeAdapter<T>) new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonToken next = in.peek();
                    return next == JsonToken.BEGIN_OBJECT || next == JsonToken.BEGIN_ARRAY
                            ? toText(readValue(in)) : delegate.read(in);
                }
            };
        }
    }

    /** A field's JSONField alternateNames are taken when its own name is absent from the object. */
    private static final class AlternateNamesFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final List<Field> fields = new ArrayList<>();
            for (Class<?> c = typeToken.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("java.")) {
                    break;
                }
                for (Field f : c.getDeclaredFields()) {
                    JSONField ann = f.getAnnotation(JSONField.class);
                    if (ann != null && ann.alternateNames().length > 0 && !Modifier.isStatic(f.getModifiers())) {
                        fields.add(f);
                    }
                }
            }
            if (fields.isEmpty()) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = elements.read(in);
                    if (tree != null && tree.isJsonObject()) {
                        JsonObject obj = tree.getAsJsonObject();
                        for (Field f : fields) {
                            String name = nameOf(f);
                            if (obj.has(name)) {
                                continue;
                            }
                            for (String alt : f.getAnnotation(JSONField.class).alternateNames()) {
                                if (obj.has(alt)) {
                                    obj.add(name, obj.get(alt));
                                    break;
                                }
                            }
                        }
                    }
                    return delegate.fromJsonTree(tree);
                }
            };
        }
    }

    /**
     * As fastjson, a setter or getter that carries a JSONField is a property of its own: the setter takes the value of
     * its name (or of an alternate name), which the fields then don't see; the getter's value is written under its
     * name, over a field of the same name.
     */
    private static final class AccessorFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final List<Method> setters = new ArrayList<>();
            final List<Method> getters = new ArrayList<>();
            Class<?> raw = typeToken.getRawType();
            if (raw.getName().startsWith("java.") || raw.isInterface() || raw.isPrimitive()) {
                return null;
            }
            for (Method m : raw.getMethods()) {
                JSONField ann = m.getAnnotation(JSONField.class);
                if (ann == null || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                if (m.getName().startsWith("set") && m.getParameterCount() == 1 && ann.deserialize()) {
                    setters.add(m);
                } else if (m.getName().matches("(get|is)[A-Z].*") && m.getParameterCount() == 0 && ann.serialize()) {
                    getters.add(m);
                }
            }
            if (setters.isEmpty() && getters.isEmpty()) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    JsonElement tree = delegate.toJsonTree(value);
                    if (value != null && tree.isJsonObject()) {
                        for (Method m : getters) {
                            try {
                                Object v = m.invoke(value);
                                if (v != null) {
                                    tree.getAsJsonObject().add(propertyOf(m, m.getName().startsWith("is") ? 2 : 3), GSON.toJsonTree(v));
                                }
                            } catch (ReflectiveOperationException e) {
                                throw new JSONException("get " + m.getName() + " failed", e);
                            }
                        }
                    }
                    elements.write(out, tree);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = elements.read(in);
                    List<Object[]> calls = new ArrayList<>();
                    if (tree != null && tree.isJsonObject()) {
                        JsonObject obj = tree.getAsJsonObject();
                        for (Method m : setters) {
                            List<String> names = new ArrayList<>();
                            names.add(propertyOf(m, 3));
                            names.addAll(Arrays.asList(m.getAnnotation(JSONField.class).alternateNames()));
                            for (String name : names) {
                                if (obj.has(name)) {
                                    calls.add(new Object[]{m, GSON.fromJson(obj.remove(name), m.getGenericParameterTypes()[0])});
                                    break;
                                }
                            }
                        }
                    }
                    T bean = delegate.fromJsonTree(tree);
                    for (Object[] call : calls) {
                        try {
                            ((Method) call[0]).invoke(bean, call[1]);
                        } catch (ReflectiveOperationException e) {
                            throw new JSONException("set " + ((Method) call[0]).getName() + " failed", e);
                        }
                    }
                    return bean;
                }
            };
        }

        private static String propertyOf(Method m, int prefix) {
            String name = m.getAnnotation(JSONField.class).name();
            if (!name.isEmpty()) {
                return name;
            }
            String rest = m.getName().substring(prefix);
            return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
        }
    }

    // ---- text to tree

    static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            Object value = readValue(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JSONException("unexpected text after the value: " + text);
            }
            return value;
        } catch (IOException | RuntimeException e) {
            throw e instanceof JSONException ? (JSONException) e : new JSONException(e.getMessage(), e);
        }
    }

    static Object readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT: {
                JSONObject obj = new JSONObject();
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    obj.put(key, readValue(in));
                }
                in.endObject();
                return obj;
            }
            case BEGIN_ARRAY: {
                JSONArray array = new JSONArray();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readValue(in));
                }
                in.endArray();
                return array;
            }
            case NUMBER:
                return toNumber(in.nextString());
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case STRING:
                return in.nextString();
            default:
                throw new JSONException("unexpected " + in.peek());
        }
    }

    /** As fastjson: whole numbers as Integer, Long or BigInteger, others as BigDecimal. */
    static Number toNumber(String raw) {
        if (raw.indexOf('.') >= 0 || raw.indexOf('e') >= 0 || raw.indexOf('E') >= 0) {
            return new BigDecimal(raw);
        }
        BigInteger big = new BigInteger(raw);
        if (big.bitLength() < 32) {
            return big.intValue();
        }
        if (big.bitLength() < 64) {
            return big.longValue();
        }
        return big;
    }

    // ---- tree and objects to text

    static String toText(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            StringWriter sink = new StringWriter();
            JsonWriter out = new JsonWriter(sink);
            out.setLenient(true);
            writeValue(out, value);
            out.flush();
            return sink.toString();
        } catch (IOException | RuntimeException e) {
            throw e instanceof JSONException ? (JSONException) e : new JSONException(e.getMessage(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void writeValue(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) {
                    out.name(String.valueOf(e.getKey()));
                    writeValue(out, e.getValue());
                }
            }
            out.endObject();
        } else if (value instanceof Collection) {
            out.beginArray();
            for (Object item : (Collection<?>) value) {
                writeValue(out, item);
            }
            out.endArray();
        } else if (value instanceof String) {
            out.value((String) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else {
            // A java.util.Date reaches Gson's default adapter and is written as formatted date
            // text, whereas fastjson writes a Date as its millisecond number by default.
            TypeAdapter adapter = GSON.getAdapter(value.getClass());
            adapter.write(out, value);
        }
    }

    // ---- binding

    static <T> T bind(String text, Type type) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (type == Object.class || type == Map.class || type == List.class || type == Collection.class) {
            // as fastjson: plain maps and lists come back as JSONObject / JSONArray trees
            @SuppressWarnings("unchecked")
            T tree = (T) parse(text);
            return tree;
        }
        try {
            return GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            throw e instanceof JSONException ? (JSONException) e : new JSONException(e.getMessage(), e);
        }
    }

    /** Turns a value read from a tree into the given type, as fastjson's getters do. */
    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof Class) {
            Class<?> cls = (Class<?>) type;
            if (cls.isInstance(value)) {
                return (T) value;
            }
            if (cls == String.class) {
                return (T) (value instanceof JSON ? ((JSON) value).toJSONString() : value.toString());
            }
            if (cls == JSONObject.class && value instanceof Map) {
                return (T) new JSONObject((Map<String, Object>) value);
            }
            if (cls == JSONArray.class && value instanceof List) {
                return (T) new JSONArray((List<Object>) value);
            }
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.isEmpty()) {
                return null;
            }
            // a JSON text binds as it stands, a plain string as a JSON string ("12" to an int)
            return bind(s.startsWith("{") || s.startsWith("[") ? s : GSON.toJson(s), type);
        }
        return bind(toText(value), type);
    }
}
