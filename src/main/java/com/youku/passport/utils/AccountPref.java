/*
 * Wraps SharedPreferences access for account data kept in two files. The "account" file holds the
 * login data string and two legacy token keys, and its helpers do nothing or return null when the
 * Context is null. The "userinfo" file holds typed values. For a write, the putter is chosen from
 * the simple type name of the value; for a read, the getter is chosen from the type name of the
 * default. These typed helpers need a non-null Context.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class AccountPref {

  // Save to default file "account"
  public static final String KEY_PSTOKEN = "pstoken";
  public static final String SP_NAME = "account";
  public static final String KEY_YKTOKEN = "youkuaccount";
  
  /**
   * Reads key "account" from the file that is also named "account"; gives "" when nothing was
   * saved and null for a null Context.
   */
  public static String getLoginData(Context ctx) {
    return getString("account", ctx);
   }

  public static void putLoginData(Context ctx, String value) {
    // apply() queues the write to disk without waiting for it, so the call returns before the file
    // is written.
    putString("account", value, ctx);
  }

  public static String getString(String key, Context ctx) {
    if (ctx == null)
      return null;
    SharedPreferences prefs = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return prefs.getString(key, "");
  }

  public static void putString(String key, String value, Context ctx) {
    if (ctx != null) {
      ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
  }

  /**
   * Removes only the two legacy token keys and leaves the login data under "account" in place.
   */
  public static void deleteLegacyAccount(Context pContext){
      if(pContext == null)
          return;
      pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_YKTOKEN).remove(KEY_PSTOKEN).apply();
  }
  
  /**
   * Backing file for the typed saveData, getData and removeData helpers.
   */
  public static final String FILE_NAME = "userinfo";

  /**
   * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
   */
  public static void saveData(Context context, String key, Object object){
    if(object==null){
      return;
    }
    // Only five type names are recognised; an Integer 5 is saved with putInt, while a Double
    // matches no branch and is not saved, though apply() still runs.
    String type = com.calbetra.agileplugin.redirect.Class.getSimpleName(object.getClass());
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_MULTI_PROCESS);;
    SharedPreferences.Editor editor = sp.edit();
    if("Integer".equals(type)){
      editor.putInt(key, (Integer)object);
    }
    else if("Boolean".equals(type)){
      editor.putBoolean(key, (Boolean)object);
    }
    else if("String".equals(type)){
      editor.putString(key, (String)object);
    }
    else if("Float".equals(type)){
      editor.putFloat(key, (Float)object);
    }
    else if("Long".equals(type)){
      editor.putLong(key, (Long)object);
    }
    editor.apply();
  }

  /**
   * Every entry is written through one editor and applied once at the end, and null values are
   * skipped.
   */
  public static void saveData(Context context, Map<String, Object> values){
    if(values==null){
      return;
    }
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_MULTI_PROCESS);;
    SharedPreferences.Editor editor = sp.edit();
    for (String key : values.keySet()) {
      Object object = values.get(key);
      if(object==null){
        continue;
      }
      String type = com.calbetra.agileplugin.redirect.Class.getSimpleName(object.getClass());
      if("Integer".equals(type)){
        editor.putInt(key, (Integer)object);
      }
      else if("Boolean".equals(type)){
        editor.putBoolean(key, (Boolean)object);
      }
      else if("String".equals(type)){
        editor.putString(key, (String)object);
      }
      else if("Float".equals(type)){
        editor.putFloat(key, (Float)object);
      }
      else if("Long".equals(type)){
        editor.putLong(key, (Long)object);
      }
    }
    editor.apply();
  }



  /**
   * 得到保存数据的方法，我们根据默认值得到保存数据的具体类型，然后调用相对于的方法获取值
   */
  public static Object getData(Context context, String key, Object defaultObject){
    // The default must be non-null because its class picks the getter; a default of 0L reads the
    // key with getLong.
    String type = com.calbetra.agileplugin.redirect.Class.getSimpleName(defaultObject.getClass());
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_MULTI_PROCESS);;
    if("Integer".equals(type)){
      return sp.getInt(key, (Integer)defaultObject);
    }
    else if("Boolean".equals(type)){
      return sp.getBoolean(key, (Boolean)defaultObject);
    }
    else if("String".equals(type)){
      return sp.getString(key, (String)defaultObject);
    }
    else if("Float".equals(type)){
      return sp.getFloat(key, (Float)defaultObject);
    }
    else if("Long".equals(type)){
      return sp.getLong(key, (Long)defaultObject);
    }
    // A default of any other type yields null without reading the file.
    return null;
  }

  /**
   * 移除某个key值已经对于的值
   */
  public static void removeData(Context context, String key){
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_MULTI_PROCESS);;
    SharedPreferences.Editor editor = sp.edit();
    // Removing a key that is absent leaves the file unchanged.
    editor.remove(key);
    editor.apply();
  }

}
