/*
 * Implements JsonProvider by handing each call directly to fastjson's static JSON methods: parsing
 * by Class or by reflective Type, and serializing any object.
 */
package app.json;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.json.JsonProvider;

import java.lang.reflect.Type;

public class JsonProviderImpl implements JsonProvider {
    @Override
    public Object parseObject(String text, Class<?> clz) {
        return JSON.parseObject(text, clz);
    }

    @Override
    public String toJSONString(Object data) {
        return JSON.toJSONString(data);
    }

    @Override
    public Object parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }
}
