/*
 * Converts between JSON text and objects; the Type overload takes generic types such as those
 * captured by TypeGetter.
 */
package com.youku.raptor.foundation.xjson.interfaces;

import java.lang.reflect.Type;

/**
 * Turns JSON text into objects and back, with deserializers registered by class.
 */
public interface IXJson {

    <T> T fromJson(String json, Class<T> classOfT);

    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object object);

    <T> void registerDeserializer(Class<T> clazz, IJsonDeserializer<T> deserializer);
}
