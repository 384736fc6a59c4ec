/*
 * Implements the display settings interface by forwarding each call to one of two backends: the
 * DisplayApiFw instance when DisplayApiFw.getInstance returns one, and otherwise an object of
 * class dsi loaded through ReadJarClass and driven by reflection. Every method tries displayApiFw
 * first, then obj, and if neither exists or a reflective call fails it returns a fixed default, so
 * callers see values such as 0, 100, true or null rather than an error. The CEC methods add a
 * third step, loading class dm with the stored context when dsi lacks the method. The constructor
 * ends with setContext, so mContect is set before any call.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.setting.DisplayApiSetting;
import com.yunos.settings.intf.IDisplayApiSetting;
import com.yunos.settings.lib.Position;
import com.yunos.settings.lib.Wbalance;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;
import com.yunos.settings.utils.YunOSUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayApi extends BaseClass implements IDisplayApiSetting {
    public static final String TAG = "DisplayApi";
    /**
     * Context saved by setContext; only the CEC fallbacks read it, to load class dm through
     * ReadJarClass.
     */
    public Context mContect;
    /**
     * Passed as the display argument to DisplayApiFw in displayAdjust(int),
     * displayAdjust(Position), getCurrentResolutionRate, getListResolutionRate, saveDisplayParam
     * and setResolutionRate; nothing in this class writes it, and setDisplay does not update it.
     */
    public int mDisplay = 0;
    /**
     * Passed as the interface argument to DisplayApiFw in getCurrentResolutionRate,
     * saveDisplayParam and setResolutionRate; setCurIface forwards to the backend but leaves this
     * field unchanged.
     */
    public int mCurIface = 0;
    /**
     * Passed as the type argument to DisplayApiFw in both displayAdjust overloads that take
     * display and type, and in getListResolutionRate; it stays 0 unless code elsewhere assigns it.
     */
    public int mType = 0;
    /**
     * When null, every method switches to the reflective obj path; it is assigned only in the
     * constructor.
     */
    public DisplayApiFw displayApiFw = null;
    /**
     * Fully qualified class name loaded on demand by isCecEnabled and setCecEnabled when the dsi
     * object has no CEC method.
     */
    public static final String dm = "com.yunos.setting.lib.DisplayManager";
    /**
     * Fully qualified class name of the reflective backend, loaded once in the constructor and
     * only when DisplayApiFw is unavailable.
     */
    public static final String dsi = "com.yunos.setting.impl.DisplayApiSettingImpl";
    /**
     * Instance of dsi that the reflective branches call; it stays null when DisplayApiFw was found
     * or when readClass returned nothing, and in the latter case every method returns its default.
     */
    public Object obj = null;

    /**
     * The jar class is read only after getInstance returns null, so at most one of displayApiFw
     * and obj is set. setContext runs last and forwards the context to DisplayApiFw when present.
     */
    public DisplayApi(Context context) {
        log(TAG, "DisplayApi created.");
        displayApiFw = DisplayApiFw.getInstance(context);
        if (displayApiFw == null) {
            loge(TAG, "Fail to get DisplayApiFw instance.");
            ReadJarClass mReadJar = ReadJarClass.getInstance(context);
            obj = mReadJar.readClass(dsi, context);
        }
        setContext(context);
    }

    @Override
    public void InitWhiteBalance() {
        log(TAG, "call InitWhiteBalance");
        if (displayApiFw != null) {
            displayApiFw.InitWhiteBalance();
        } else if (obj != null) {
            try {
                // Class.getMethod throws NoSuchMethodException rather than returning null, so a
                // backend without this method ends in the catch below and is only logged.
                Method m = obj.getClass().getMethod("InitWhiteBalance");
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

    }

    @Override
    public void displayAdjust(int offset) {
        log(TAG, "call displayAdjust " + offset);
        if (displayApiFw != null) {
            // The framework overload also receives mDisplay and mType, while the reflective
            // overload takes only the offset.
            displayApiFw.displayAdjust(mDisplay, mType, offset);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("displayAdjust", int.class);
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj, offset);
                }
                if (ret != null) {
                    log(TAG, "Obj is" + ret);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }

    }

    @Override
    public int getCurIface() {
        log(TAG, "call getCurIface ");
        // Default 0 is returned when there is no backend or the reflective call fails.
        int ret = 0;
        if (displayApiFw != null) {
            ret = displayApiFw.getCurIface();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getCurIface");
                if (m != null) {
                    // The result is cast to Integer and unboxed; a null return throws
                    // NullPointerException before the assignment, which the catch swallows,
                    // leaving ret at 0.
                    ret = (Integer) m.invoke(obj);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return ret;
    }

    @Override
    public int getCurrentAdjustPercent() {
        log(TAG, "call getCurrentAdjustPercent");
        // Default 100 is returned unchanged when no backend answers or reflection fails.
        int percent = 100;
        if (displayApiFw != null) {
            percent = displayApiFw.getCurrentAdjustPercent();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getCurrentAdjustPercent");
                if (m != null) {
                    percent = (Integer) m.invoke(obj);
                }
                log(TAG, "percent is" + percent);
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        log(TAG, "call getCurrentAdjustPercent return " + percent);
        return percent;
    }

    @Override
    public int getCurrentDisplayRatio() {
        // Default 2; the log line that follows prints this default, not the value finally
        // returned.
        int ratio = 2;
        log(TAG, "call getCurrentDisplayRatio return " + ratio);
        if (displayApiFw != null) {
            ratio = displayApiFw.getCurrentDisplayRatio();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getCurrentDisplayRatio");
                if (m != null) {
                    ratio = (Integer) m.invoke(obj);
                }
                log(TAG, "ret is " + ratio);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return ratio;
    }

    @Override
    public int getCurrentResolutionRate() {
        log(TAG, "call getCurrentResolutionRate");
        int rate = 0;
        if (displayApiFw != null) {
            // Only the framework call receives mDisplay and mCurIface; the reflective method is
            // looked up without parameters.
            rate = displayApiFw.getCurrentResolutionRate(mDisplay, mCurIface);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getCurrentResolutionRate");
                if (m != null) {
                    rate = (Integer) m.invoke(obj);
                }
                log(TAG, "rate1 is" + rate);
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        log(TAG, "call getCurrentResolutionRate return " + rate);
        return rate;
    }

    @Override
    public int getDisplay() {
        log(TAG, "call getDisplay return ");
        // Default 1 is returned when no backend answers or reflection fails.
        int ret = 1;
        if (displayApiFw != null) {
            ret = displayApiFw.getDisplay();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getDisplay");
                if (m != null) {
                    ret = (Integer) m.invoke(obj);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return ret;
    }

    @Override
    public String[] getListResolutionRate() {
        log(TAG, "call getListResolutionRate");
        String[] type = null;
        if (displayApiFw != null) {
            // This call passes mType as its second argument, where getCurrentResolutionRate passes
            // mCurIface.
            type = displayApiFw.getListResolutionRate(mDisplay, mType);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getListResolutionRate");
                if (m != null) {
                    type = (String[]) m.invoke(obj);
                }
                if (type != null) {
                    // Concatenating a String array prints its type and identity hash, not the
                    // entries.
                    log(TAG, "Obj is " + type);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        log(TAG, "call getListResolutionRate return " + type);
        return type;
    }

    @Override
    public String getPosition(int cmd) {
        log(TAG, "call getPosition");
        // Null is returned when no backend answers or the reflective call fails.
        String pos = null;
        if (displayApiFw != null) {
            pos = displayApiFw.getPosition(cmd);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getPosition", int.class);
                if (m != null) {
                    pos = (String) m.invoke(obj, cmd);
                }
                log(TAG, "ret is " + pos);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return pos;
    }

    @Override
    public Wbalance getWhiteBalanceSetting() {
        log(TAG, "call isWhiteBalanceEnable");
        Wbalance balance = null;
        if (displayApiFw != null) {
            balance = displayApiFw.getWhiteBalanceSetting();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("getWhiteBalanceSetting");
                Wbalance ret = null;
                if (m != null) {
                    // copyFields copies the reflected result into a new local Wbalance.
                    balance = new Wbalance();
                    YunOSUtils.copyFields(m.invoke(obj), balance);
                    ret = balance;
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return balance;
    }

    @Override
    public void initDisplay() {
        log(TAG, "call initDisplay");
        if (displayApiFw != null) {
            displayApiFw.initDisplay();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("initDisplay");
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isCecEnabled() {
        log(TAG, "call isCecEnabled");
        // False is returned when no backend answers or every lookup fails.
        boolean ret = false;
        if (displayApiFw != null) {
            ret = displayApiFw.isCecEnabled();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("isCecEnabled");
                Boolean ret1 = false;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj);
                }
                log(TAG, "ret is " + ret1);
                // Unboxing happens after logging, so the logged value is the raw reflective
                // result.
                ret = ret1.booleanValue();
            } catch (NoSuchMethodException e3) {
                try {
                    // mContect comes from setContext, which the constructor has already called,
                    // and class dm is read again on every call that reaches this branch.
                    ReadJarClass mReadJar = ReadJarClass.getInstance(mContect);
                    Object ob = mReadJar.readClass(dm, mContect);
                    if (ob != null) {
                        Method m = ob.getClass().getMethod("isCecEnabled");
                        if (m != null) {
                            // The Boolean result is unboxed directly; a true from the dm class is
                            // the only way this branch changes ret.
                            ret = ((Boolean) m.invoke(ob)).booleanValue();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    loge(TAG, "NoSuchMethodException " + e + "  " + e.getMessage());
                } catch (IllegalAccessException e) {
                    loge(TAG, "IllegalAccessException " + e + "  " + e.getMessage());
                } catch (InvocationTargetException e) {
                    loge(TAG, "InvocationTargetException " + e + "  " + e.getMessage());
                }
            } catch (IllegalAccessException e) {
                loge(TAG, "IllegalAccessException " + e + "  " + e.getMessage());
            } catch (InvocationTargetException e) {
                loge(TAG, "InvocationTargetException " + e + "  " + e.getMessage());
            }
        }
        return ret;
    }

    @Override
    public boolean isDisplayRatioSupported() {
        log(TAG, "call isDisplayRatioSupported");
        // False is returned when no backend answers or reflection fails, including when the
        // backend class has no such method.
        boolean ret = false;
        if (displayApiFw != null) {
            ret = displayApiFw.isDisplayRatioSupported();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("isDisplayRatioSupported");
                Boolean ret1 = false;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj);
                }
                log(TAG, "ret is " + ret1);
                ret = ret1.booleanValue();
            } catch (NoSuchMethodException e) {
                log(TAG, "e NoSuchMethodException" + e);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        log(TAG, "call isDisplayRatioSupported return " + ret);
        return ret;
    }

    @Override
    public boolean isWhiteBalanceEnable() {
        log(TAG, "call isWhiteBalanceEnable");
        // False is returned when no backend answers or reflection fails.
        boolean ret = false;
        if (displayApiFw != null) {
            ret = displayApiFw.isWhiteBalanceEnable();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("isWhiteBalanceEnable");
                Boolean ret1 = false;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj);
                }
                log(TAG, "ret is " + ret1);
                ret = ret1.booleanValue();
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return ret;
    }

    @Override
    public void plugHdmiOption() {
        log(TAG, "call plugHdmiOption");
        if (displayApiFw != null) {
            displayApiFw.plugHdmiOption();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("plugHdmiOption");
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public boolean resetPosition() {
        log(TAG, "call resetPosition ");
        // Default true, so with no backend or a failed reflective call the reset is reported as
        // successful.
        boolean ret = true;
        if (displayApiFw != null) {
            ret = displayApiFw.resetPosition();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("resetPosition");
                Boolean ret1 = true;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj);
                }
                log(TAG, "ret is " + ret1);
                ret = ret1.booleanValue();
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return ret;
    }

    @Override
    public void saveAdjustPercent() {
        log(TAG, "call saveAdjustPercent");
        if (displayApiFw != null) {
            displayApiFw.saveAdjustPercent();
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("saveAdjustPercent");
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj);
                }
                // The target method is expected to be void, so ret is normally null and nothing is
                // logged.
                if (ret != null) {
                    log(TAG, "Obj is" + ret);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
    }

    @Override
    public boolean saveDisplayParam(String name) {
        log(TAG, "call saveDisplayParam");
        // Default true, so a failed or missing backend still reports the save as successful.
        boolean ret = true;
        if (displayApiFw != null) {
            // The framework overload also receives mDisplay and mCurIface; the reflective one
            // receives only the name.
            ret = displayApiFw.saveDisplayParam(mDisplay, mCurIface, name);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("saveDisplayParam", String.class);
                Boolean ret1 = true;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj, name);
                }
                log(TAG, "ret is" + ret1);
                ret = ret1.booleanValue();
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
        log(TAG, "call saveDisplayParam type: " + name + " return: " + ret);
        return ret;
    }

    @Override
    public void setCecEnabled(boolean enabled) {
        log(TAG, "call setCecEnabled");
        if (displayApiFw != null) {
            displayApiFw.setCecEnabled(enabled);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("setCecEnabled", boolean.class);
                Object ret = null;
                if (m != null) {
                    log(TAG, "m " + m);
                    ret = m.invoke(obj, enabled);
                }
                log(TAG, "ret is " + ret);
            } catch (NoSuchMethodException e4) {
                try {
                    loge(TAG, "mContect : " + mContect);
                    ReadJarClass mReadJar = ReadJarClass.getInstance(mContect);
                    Object ob = mReadJar.readClass(dm, mContect);
                    Object ret = null;
                    if (ob != null) {
                        Method m = ob.getClass().getMethod("setCecEnabled", boolean.class);
                        if (m != null) {
                            ret = m.invoke(ob, enabled);
                        }
                    }
                    log(TAG, "ret is " + ret);
                } catch (NoSuchMethodException e) {
                    loge(TAG, "NoSuchMethodException e4 " + e + "  " + e.getMessage());
                } catch (IllegalAccessException e) {
                    loge(TAG, "NoSuchMethodException e5 " + e + "  " + e.getMessage());
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps the exception the target threw; its message
                    // is logged when present, and the wrapper's message otherwise.
                    String msg = null;
                    Throwable t2 = e.getTargetException();
                    if (t2 != null) {
                        msg = t2.getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    loge(TAG, "InvocationTargetException e6 " + e + "  " + msg);
                }
            } catch (IllegalAccessException e) {
                loge(TAG, "IllegalAccessException " + e + "  " + e.getMessage());
            } catch (InvocationTargetException e) {
                loge(TAG, "InvocationTargetException " + e + "  " + e.getMessage());
            }
        }
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "call setContext");
        mContect = context;
        if (displayApiFw != null) {
            displayApiFw.setContext(context);
        }
    }

    @Override
    public void setCurIface(int cur) {
        log(TAG, "call setCurIface " + cur);
        if (displayApiFw != null) {
            displayApiFw.setCurIface(cur);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("setCurIface", int.class);
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj, cur);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void setDisplay(int display) {
        log(TAG, "call setDisplay " + display);
        if (displayApiFw != null) {
            displayApiFw.setDisplay(display);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("setDisplay", int.class);
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj, display);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void setDisplayRatio(int ratio) {
        log(TAG, "call setDisplayRatio " + ratio);
        if (displayApiFw != null) {
            displayApiFw.setDisplayRatio(ratio);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("setDisplayRatio", int.class);
                Object ret = null;
                if (m != null) {
                    ret = m.invoke(obj, ratio);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public boolean setResolutionRate(int resolution) {
        log(TAG, "call setResolutionRate");
        // Default true; ret1 starts true and its null check keeps ret true when the reflective
        // method returns null.
        boolean ret = true;
        if (displayApiFw != null) {
            ret = displayApiFw.setResolutionRate(mDisplay, mCurIface, resolution);
        } else if (obj != null) {
            try {
                Method m = obj.getClass().getMethod("setResolutionRate", int.class);
                Boolean ret1 = true;
                if (m != null) {
                    ret1 = (Boolean) m.invoke(obj, resolution);
                }
                if (ret1 != null) {
                    log(TAG, "ret is " + ret1);
                    ret = ret1.booleanValue();
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        log(TAG, "call setResolutionRate " + resolution + " return " + ret);
        return ret;
    }

    @Override
    public void displayAdjust(Position pos) {
        log(TAG, "call displayAdjust " + pos.toString());
        if (displayApiFw != null) {
            displayApiFw.displayAdjust(mDisplay, mType, pos);
        } else if (obj != null) {
            try {
                // The reflective method is looked up by the DisplayApiSetting.Position class, so
                // pos is copied field by field into that type; getMethod runs before copyFields,
                // so a missing method skips the copy.
                DisplayApiSetting.Position posCopy = new DisplayApiSetting.Position();
                Method m = obj.getClass().getMethod("displayAdjust", posCopy.getClass());
                Object ret = null;
                YunOSUtils.copyFields(pos, posCopy);
                if (m != null) {
                    ret = m.invoke(obj, posCopy);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void displayAdjust(Wbalance wb) {
        log(TAG, "call displayAdjust wb");
        if (displayApiFw != null) {
            displayApiFw.displayAdjust(wb);
        } else if (obj != null) {
            try {
                // As with Position, the backend method is matched on DisplayApiSetting.Wbalance,
                // so the caller's fields are copied into a new instance of that type before
                // invoke.
                DisplayApiSetting.Wbalance wbCopy = new DisplayApiSetting.Wbalance();
                Method m = obj.getClass().getMethod("displayAdjust", wbCopy.getClass());
                Object ret = null;
                YunOSUtils.copyFields(wb, wbCopy);
                if (m != null) {
                    ret = m.invoke(obj, wbCopy);
                }
                log(TAG, "ret is " + ret);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

}
