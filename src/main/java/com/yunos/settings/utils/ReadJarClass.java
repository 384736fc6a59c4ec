/*
 * Creates objects by class name through reflection, using either a no-argument constructor or one
 * taking a Context, and returns null on any failure. Callers get a shared instance from
 * getInstance. The loadjar flag chooses between the default Class.forName lookup and a
 * DexClassLoader over jarFilePath1, which readJarFile builds during construction.
 */
package com.yunos.settings.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

public class ReadJarClass {
    public DexClassLoader cl;
    public static final String TAG = "ReadJarClass";
    public String jarFilePath1 = "/system/framework/libsetting.jar";
    public String jarFilePath2 = "/system/framework/libyunosfw.jar";
    public Context mContext;
    /**
     * Created lazily with double-checked locking. The context from the first call is the only one
     * kept; later calls ignore their argument.
     */
    public static ReadJarClass sInstance;
    
    /**
     * Read by readJarFile during construction and again by each readClass call. While false,
     * readJarFile creates no loader and classes resolve through Class.forName.
     */
    public boolean loadjar = false;

    public static ReadJarClass getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReadJarClass.class){
                if (sInstance == null) {
                    sInstance = new ReadJarClass(context);
                }
            }
        }
        return sInstance;
    }
    
    public ReadJarClass(Context context) {
        mContext = context;
        readJarFile();
    }

    @SuppressLint("NewApi")
    public Object readClass(String className) {
        Log.d(TAG," loadClass 111 "+className);
        if(!loadjar){
            try{
                Class<?> c = Class.forName(className);
                Log.d(TAG," loadClass 111 c " + c);
                Constructor<?> constructor = c.getDeclaredConstructor();
                Log.d(TAG," loadClass 111  c1 " + constructor);
                // setAccessible allows private constructors to be invoked, so classes that hide
                // their constructor can still be instantiated.
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                Log.d(TAG," loadClass 111 " + e.getMessage()+" null "+e);
                return null;
            }
        }
        
        Log.d(TAG, "readClass 111 className " + className);
        Class<?> clas = null;
        try {
            // If loadjar is true but no loader was built (for example mContext was null), cl is
            // null. The resulting NullPointerException is caught and null is returned.
            clas = cl.loadClass(className);
            Constructor<?> c = clas.getDeclaredConstructor();
            c.setAccessible(true);

            return c.newInstance();

        } catch (Exception e) {
            Log.d(TAG," loadClass 111" + e.getMessage()+" null "+e);
        }
        return null;
    }

    public void readJarFile() {

        File jarFile = new File(jarFilePath1);
        if(loadjar){
            if (mContext != null) {  
                File dexdir = mContext.getDir("dex", Context.MODE_PRIVATE);
                // Optimized dex output goes to the app-private "dex" directory. The app's own
                // class loader is the parent, so classes outside the jar still resolve.
                cl = new DexClassLoader(jarFile.getAbsolutePath(), dexdir.getAbsolutePath(), null, mContext.getClassLoader());
                Log.d(TAG, "readJarFile cl " + cl);
            }
        }
    }

    @SuppressLint("NewApi")
    public Object readClass(String className, Context context) {

        Log.d(TAG," loadClass 222 "+className);
        
        if(!loadjar){
            try{
                Class<?> c = Class.forName(className);
                Log.d(TAG," loadClass 222 c " + c);
                // This needs a constructor taking exactly one Context. A class with only a
                // no-argument constructor fails here and null is returned.
                Constructor<?> constructor = c.getDeclaredConstructor(new Class[] {
                        Context.class
                });
                Log.d(TAG," loadClass 222 c1 " + constructor);
                constructor.setAccessible(true);
                return constructor.newInstance(context);
            } catch (Exception e) {
                Log.d(TAG," loadClass 2222 " + e.getMessage()+" null "+e);
                return null;
            }
        }
        
        Log.d(TAG, "readClass  222 className ");
        Class<?> clas = null;
        try {
            clas = cl.loadClass(className);
            Constructor<?> c = clas.getDeclaredConstructor(new Class[] {
                    Context.class
            });
            c.setAccessible(true);

            return c.newInstance(context);

        } catch (Exception e) {
            Log.d(TAG," loadClass 222" + e.getMessage()+" null "+e);
        }
        return null;
    }
}
