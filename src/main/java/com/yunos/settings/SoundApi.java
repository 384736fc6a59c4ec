/*
 * Exposes sound settings (HDMI passthrough, SPDIF, DRC, Dolby and DTS status, and boot animation
 * sound volume) through ISoundApiSetting. It does this by passing each call to one of two
 * backends, chosen once in the constructor. If SoundApiFw.getInstance returns an object, every
 * call goes to it. Otherwise the object that readClass builds from the class name in ssi is kept
 * in obj, and its methods are looked up and invoked by reflection. Reflection failures are caught
 * and logged, so a failing call returns its method's preset default.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.intf.ISoundApiSetting;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

import java.lang.reflect.Method;

/**
 * @hide Sound settings; forwards calls to the framework implementation or,
 * if that is unavailable, to an implementation loaded by reflection.
 */
public class SoundApi extends BaseClass implements ISoundApiSetting {

    public static final String TAG = "SoundApiSetting"; //log tag
    /**
     * Framework backend. When it is non-null it takes precedence in every method, even if obj were
     * also set.
     */
    public SoundApiFw soundApiFw = null;
    public static final String ssi = "com.yunos.setting.impl.SoundApiSettingImpl";
    /**
     * Reflective backend, filled only when the framework instance is null. If readClass also
     * yields null, every method just returns its default.
     */
    public Object obj = null;

    /**
     * @hide Constructor.
     */
    public SoundApi(Context mContext) {
        soundApiFw = SoundApiFw.getInstance(mContext);
        if (soundApiFw == null) {
            // Unlike the framework path, setContext is not called here, so the Context reaches
            // this object only through readClass.
            obj = ReadJarClass.getInstance(mContext).readClass(ssi, mContext);
            log(TAG, "obj " + obj);
        } else {
            // Reached only when soundApiFw is non-null.
            setContext(mContext);
        }
    }

    /**
     * @hide Set hdmi passthrough;
     * @param enable: true: enable hdmi passthrough; false:disable hdmi passthrough;
     **/
    @Override
    public int enableHdmiPassthrough(Boolean enable) {
        // Callers get 1 when no backend exists, when the backend returns null, or when reflection
        // fails. The other int getters default to 0 instead.
        int returnVal = 1;
        log(TAG, "call enableHdmiPassthrough " + enable);
        if (soundApiFw != null) {
            // The result of this one-argument call is discarded. The value returned comes from the
            // two-argument overload with flag 0, which the base SoundApiFw answers with 0 unless a
            // subclass overrides it.
            soundApiFw.enableHdmiPassthrough(enable);
            returnVal = soundApiFw.enableHdmiPassthrough(enable, 0);
        } else if (obj != null) {
            try {
                // getMethod matches only a public method whose parameter is declared as Boolean. A
                // primitive boolean parameter does not match, so NoSuchMethodException goes to the
                // catch and returnVal stays 1.
                Method md = obj.getClass().getMethod("enableHdmiPassthrough", Boolean.class);
                Integer val = 1;
                if (md != null) {
                    // invoke boxes a primitive int result into an Integer. A result of any other
                    // type throws ClassCastException, which is caught below.
                    val = (Integer) md.invoke(obj, enable);
                }
                if (val != null) {
                    returnVal = val.intValue();
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                // Lookup, access, cast and InvocationTargetException failures all end here, so an
                // exception inside the backend never reaches the caller.
                log(TAG, "e" + e.getMessage());
            }
        }
        return returnVal;
    }

    /**
     * @hide Set spdif on or off;
     * @param enable: true: enable spdif; false: disable spdif
     **/
    @Override
    public void enableSpdif(Boolean enable) {
        log(TAG, "call enableSpdif " + enable);
        if (soundApiFw != null) {
            soundApiFw.enableSpdif(enable);
        } else if (obj != null) {
            try {
                Method md = obj.getClass().getMethod("enableSpdif", Boolean.class);
                Object val = null;
                if (md != null) {
                    // The result is only logged. A void target method yields null, so nothing is
                    // logged.
                    val = md.invoke(obj, enable);
                }
                if (val != null) {
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
    }

    /**
     * @hide Set drc info;
     * @param drc: the drc type which should be set
     **/
    @Override
    public int enableDrc(int drc) {
        int returnVal = 0;
        if (soundApiFw != null) {
            returnVal = soundApiFw.enableDrc(drc);
        } else if (obj != null) {
            try {
                // int.class matches only a primitive int parameter. drc is boxed for invoke and
                // unboxed again by reflection. For example, enableDrc(2) against a backend
                // returning 5 yields 5, and if the backend throws, 0 is returned.
                Method md = obj.getClass().getMethod("enableDrc", int.class);
                Integer val = 0;
                if (md != null) {
                    val = (Integer) md.invoke(obj, drc);
                }

                if (val != null) {
                    returnVal = val.intValue();
                    log(TAG, "Obj is " + val);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return returnVal;
    }

    /**
     * @hide get dts status
     **/
    @Override
    public int statusDTS() {
        int  returnVal = 0;
        if (soundApiFw != null) {
            returnVal = soundApiFw.statusDTS();
        } else if (obj != null) {
            try {
                // The lookup passes no parameter types, so only a no-argument statusDTS on the
                // backend matches.
                Method md = obj.getClass().getMethod("statusDTS");
                Integer val = 0;
                if (md != null) {
                    val = (Integer) md.invoke(obj);
                }
                if (val != null) {
                    returnVal = val.intValue();
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        return returnVal;
    }

    /**
     * @hide get dolby status
     **/
    @Override
    public int statusDolby() {
        int returnVal =0 ;
        if (soundApiFw != null) {
            returnVal = soundApiFw.statusDolby();
        } else if (obj != null) {
            try {
                Method md = obj.getClass().getMethod("statusDolby");
                Integer val = 0;
                if (md != null) {
                    val = (Integer) md.invoke(obj);
                }
                if (val != null) {
                    returnVal = val.intValue();
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        return returnVal;
    }

    /**
     * @hide get hdmi status
     * @return return current status of hdmi.
     **/
    @Override
    public boolean statusHdmiPassthrough() {
        boolean returnVal = false;
        if (soundApiFw != null) {
            returnVal = soundApiFw.statusHdmiPassthrough();
        } else if (obj != null) {
            try {
                Method md = obj.getClass().getMethod("statusHdmiPassthrough");
                Boolean val = false;
                if (md != null) {
                    // If the backend returns null, val becomes null and returnVal keeps its
                    // default of false.
                    val = (Boolean) md.invoke(obj);
                }
                if (val != null) {
                    returnVal = val.booleanValue();
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        // Logged after both paths, so the recorded value includes the default false when no
        // backend answered.
        log(TAG, "call statusHdmiPassthrough return " + returnVal);
        return returnVal;
    }

    /**
     * @hide get spdif status
     * @return return current status of spdif.
     **/
    @Override
    public boolean statusSpdif() {
        boolean returnVal = false;
        if (soundApiFw != null) {
            returnVal = soundApiFw.statusSpdif();
        } else if (obj != null) {
            try {
                Method md = obj.getClass().getMethod("statusSpdif");
                Boolean val = false;
                if (md != null) {
                    val =  (Boolean) md.invoke(obj);
                }
                if (val != null) {
                    returnVal = val.booleanValue();
                    log(TAG, "Obj is" + val);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        log(TAG, "call statusSpdif return " + returnVal);
        return returnVal;
    }

    /**
     * @hide set boot animation sound volume.
     * @param volume: value to set.
     **/
    @Override
    public void setBootAnimationSoundVol(int volume) {
        log(TAG, "call setBootAnimationSoundVol " + volume);
        if (soundApiFw != null) {
            // Only the framework backend handles this. The base SoundApiFw stores the value in the
            // persist.sys.bootanimation.sound system property as a decimal string, so 25 becomes
            // "25". With no framework backend the call only logs and obj is not consulted.
            soundApiFw.setBootAnimationSoundVol(volume);
        }
    }

    /**
     * @hide get boot animation sound volume.
     * @return get current value of boot animation sound volume.
     **/
    @Override
    public int getBootAnimationSoundVol() {
        // 30 is returned only when there is no framework backend. The base SoundApiFw instead
        // falls back to 40 when the property is unset, and the reflective object is never asked.
        int returnedValue = 30;
        if (soundApiFw != null) {
            returnedValue = soundApiFw.getBootAnimationSoundVol();
        }
        log(TAG, "call getBootAnimationSoundVol return " + returnedValue);
        return returnedValue;
    }

    /**
     * @hide set context.
     **/
    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);
        if (soundApiFw != null) {
            soundApiFw.setContext(context);
        } else if (obj != null) {
            try {
                // This lookup requires a public setContext whose parameter is declared exactly as
                // Context. A parameter declared as a Context subclass would not match and would
                // end in the catch.
                Method md = obj.getClass().getMethod("setContext", Context.class);
                if (md != null) {
                    md.invoke(obj, context);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
    }
}
