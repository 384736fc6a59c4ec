package com.yunos.settings;

import android.content.Context;
import android.os.SystemProperties;

import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

/**
 * @hide Base class of the framework sound implementation.
 */
public abstract class SoundApiFw extends BaseClass {

    public static final String TAG = "SoundApiFw"; //log tag
    public static final String SUBCLASSNAME = "com.yunos.settings.impl.SoundApiFwImpl"; //name of subclass

    public static final String PROP_BOOTANIMATION_SOUND = "persist.sys.bootanimation.sound";
    public Context mContext;

    /**
     * @hide get the instance of this class.
     **/
    public static SoundApiFw getInstance(Context context) {
        log(TAG, "get " + TAG + " instance. " + "context is " + context);
        SoundApiFw classObj = null;
        try {
            // First tries the context-taking construction; the no-argument fallback below needs
            // its context set afterwards.
            classObj = (SoundApiFw) ReadJarClass.getInstance(context)
                    .readClass(SUBCLASSNAME, context);
            if (classObj == null) {
                log(TAG, SUBCLASSNAME + " is null," + "using default constuctor");
                classObj = (SoundApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME);
                if (classObj != null) {
                    // Only the fallback instance gets setContext here; the first path is expected
                    // to receive the context through readClass.
                    classObj.setContext(context);
                }
            }
        } catch (Exception exception) {
            log(TAG, exception.toString());
        }
        return classObj;
    }

    /**
     * @hide enable hdmi.
     **/
    public void enableHdmiPassthrough(Boolean enable) {
    }

    /**
     * @hide set context.
     **/
    @Override
    public void setContext(Context context) {
        log(TAG, "setContext " + context);
        mContext = context;
    }

    public void enableSpdif(Boolean enable) {
        log(TAG, "call enableSpdif " + enable);
    }

    /**
     * @hide: set drc info;
     * @param drc: the drc type which should be set
     **/
    public int enableDrc(int drc) {
        return 0;
    }

    /**
     * @hide: get hdmi status;
     * @return: true : opened; false :closed
     **/
    public abstract boolean statusHdmiPassthrough();

    /**
     * @hide: get spdif status;
     * @return: true : opened; false :closed
     **/
    public boolean statusSpdif() {
        log(TAG, "statusSpdif not implemented yet. empty.");
        boolean returnValue = false;
        log(TAG, "call statusSpdif return "+ returnValue);
        return returnValue;
    }

    /**
     * @hide get dolby status
     **/
    public int statusDolby() {
        return 0 ;
    }

    /**
     * @hide get dts status
     **/
    public int statusDTS() {
        return 0;
    }

    /**
     * @hide set boot animation sound volume.
     * @param value: value to set.
     **/
    public void setBootAnimationSoundVol(int value) {
        log(TAG, "call setBootAnimationSoundVol " + value);
        // Stored as a decimal string, e.g. 25 becomes "25", so getInt can read it back.
        SystemProperties.set(PROP_BOOTANIMATION_SOUND, String.format("%d", value));
    }

    /**
     * @hide get boot animation sound volume.
     * @return get current value of boot animation sound volume.
     **/
    public int getBootAnimationSoundVol() {
        // 40 is used when the property is unset or not a valid integer.
        int returnedValue = SystemProperties.getInt(PROP_BOOTANIMATION_SOUND, 40);
        log(TAG, "call getBootAnimationSoundVol return " + returnedValue);
        return returnedValue;
    }

    /**
     * @hide enable or disable hdmi passthrough with a flag.
     **/
    public int enableHdmiPassthrough(Boolean enable, int speakerCflag) {
        // Base version always reports 0; speakerCflag is ignored here.
        return 0;
    }
}
