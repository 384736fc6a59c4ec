/*
 * Ethernet settings calls are routed to one of two backends, chosen once in the constructor. The
 * first is an EthernetApiFw subclass loaded by EthernetApiFw.getInstance, which is called
 * directly. If that is null, the class named by esi is loaded into obj, and each call looks up the
 * method of the same name by reflection, invokes it, and copies any returned state into a local
 * NetworkState through YunOSUtils.copy. Exceptions on the reflective path are logged and
 * swallowed, so each method falls back to its own default. A call made when neither backend exists
 * also returns that default.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.intf.IEthernetApiSetting;
import com.yunos.settings.lib.IEthernetEventCallback;
import com.yunos.settings.lib.NetworkState;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;
import com.yunos.settings.utils.YunOSUtils;

import java.lang.reflect.Method;

public class EthernetApi extends BaseClass implements IEthernetApiSetting {

    public static final String TAG = "EthernetApi";

    public final static String esi = "com.yunos.setting.impl.EthernetApiSettingImpl";

    public Context mContext;

    public EthernetApiFw ethernetApiFw;

    public Object obj;

    /**
     * Exactly one of ethernetApiFw and obj is meant to be set after construction. When the
     * EthernetApiFw backend exists, mContext here stays null because setContext forwards the
     * context to that backend.
     */
    public EthernetApi(Context context) {
        ethernetApiFw = EthernetApiFw.getInstance(context);
        if (ethernetApiFw == null) {
            loge(TAG, "Fail to get EthernetApiFw instance.");
            // obj is left null if this lookup fails too, and every method then takes its
            // no-backend default.
            obj = ReadJarClass.getInstance(context).readClass(esi, context);
            mContext = context;
        } else {
            setContext(context);
        }
    }

    @Override
    public NetworkState getNetworkState() {
        log(TAG, "call getNetworkState");
        if (ethernetApiFw != null) {
            return ethernetApiFw.getNetworkState();
        } else if (obj != null) {
            // The reflective path returns a fresh NetworkState filled by copying fields from the
            // foreign object. An exception there drops to the null return at the end.
            Class<?> cls;
            NetworkState ans = null;
            final String method = "getNetworkState";

            try {
                ans = new NetworkState();
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                log(TAG, " m " + m);
                if (m != null) {
                    Object res = m.invoke(obj);
                    log(TAG, " m.invoke(obj) " + res);
                    // The returned object belongs to another class, so its fields are copied
                    // rather than cast.
                    YunOSUtils.copy(res, ans);
                }
                log(TAG, "Obj is " + ans);
                return ans;
            } catch (Exception e) {
                log(TAG, "e " + e);
            }
        }

        // Null is returned both when no backend exists and when the reflective call throws, so
        // callers must check for null.
        return null;
    }

    @Override
    public void refreshEthInfo() {
        log(TAG, "call refreshEthInfo");
        if (ethernetApiFw != null) {
            ethernetApiFw.refreshEthInfo();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "refreshEthInfo";
            Object ans = null;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public NetworkState configEthStatic() {
        if (ethernetApiFw != null) {
            // The typed backend is passed the interface name from getEthIfname. The reflective
            // method is looked up with no parameters instead.
            String ifname = ethernetApiFw.getEthIfname();
            return ethernetApiFw.configEthStatic(ifname);
        } else if (obj != null) {
            Class<?> cls;
            final String method = "configEthStatic";
            // An empty NetworkState is returned when the invoke throws. So unlike getNetworkState,
            // this method never returns null on the reflective path.
            NetworkState ans = new NetworkState();

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    Object nvNetworkState = m.invoke(obj);
                    YunOSUtils.copy(nvNetworkState, ans);
                }
                log(TAG, "Obj is " + ans);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
            return ans;
        }

        // Without any backend the caller still gets a non-null, empty NetworkState.
        return new NetworkState();
    }

    @Override
    public NetworkState configEthDHCP() {
        if (ethernetApiFw != null) {
            // Mirrors configEthStatic, but the DHCP configuration is applied to the interface from
            // getEthIfname.
            String ifname = ethernetApiFw.getEthIfname();
            return ethernetApiFw.configEthDHCP(ifname);
        } else if (obj != null) {
            Class<?> cls;
            final String method = "configEthDHCP";
            NetworkState ans = new NetworkState();

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    Object nvNetworkState = m.invoke(obj);
                    YunOSUtils.copy(nvNetworkState, ans);
                }
                log(TAG, "Obj is " + ans);
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
            return ans;
        }

        return new NetworkState();
    }

    @Override
    public boolean isEthIfIpActive(String ifname) {
        // Defaults to false: no backend, an exception, or a null result all report the IP as
        // inactive.
        boolean isActive = false;
        if (ethernetApiFw != null) {
            isActive = ethernetApiFw.isEthIfIpActive(ifname);
        } else if (obj != null) {
            Class<?> cls;
            final String method = "isEthIfIpActive";
            Boolean ans = false;

            try {
                cls = obj.getClass();
                // The method is looked up by its String parameter type, so the implementation
                // class must declare it with exactly that signature.
                Method m = cls.getMethod(method, String.class);
                if (m != null) {
                    // The result is cast to Boolean. A non-Boolean return throws
                    // ClassCastException, which the catch below logs while isActive stays false.
                    ans = (Boolean) m.invoke(obj, ifname);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                    isActive = ans;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }

        log(TAG, "call isEthIfIpActive " + ifname + " ret: " + isActive);
        return isActive;
    }

    @Override
    public boolean isEthernetPlugin() {
        // Unlike the other checks, this one defaults to true, so the cable counts as plugged in
        // when no answer can be obtained.
        boolean isPlugIn = true;
        if (ethernetApiFw != null) {
            isPlugIn = ethernetApiFw.isEthernetPlugin();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "isEthernetPlugin";
            Boolean ans = true;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = (Boolean) m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                    isPlugIn = ans;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call isEthernetPlugin return " + isPlugIn);
        return isPlugIn;
    }

    @Override
    public boolean ethMissing() {
        log(TAG, "call ethMissing return false");
        // Defaults to false when there is no backend or the reflective call fails or returns null.
        boolean missing = false;
        if (ethernetApiFw != null) {
            missing = ethernetApiFw.ethMissing();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "ethMissing";
            Boolean ans = false;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = (Boolean) m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                    missing = ans;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }

        return missing;
    }

    @Override
    public boolean wifiMissing() {
        log(TAG, "call wifiMissing");
        // Same pattern as ethMissing: the typed backend decides, otherwise the reflective result
        // is used, defaulting to false.
        boolean missing = false;
        if (ethernetApiFw != null) {
            missing = ethernetApiFw.wifiMissing();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "wifiMissing";
            Boolean ans = false;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = (Boolean) m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                    missing = ans;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
        return missing;
    }

    @Override
    public boolean isDhcpMode() {
        // Defaults to true, so an unknown mode is treated as DHCP.
        boolean isDhcpMode = true;
        if (ethernetApiFw != null) {
            isDhcpMode = ethernetApiFw.isDhcpMode();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "isDhcpMode";
            Boolean ans = true;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = (Boolean) m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                    isDhcpMode = ans;
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }

        log(TAG, "call isDhcpMode return " + isDhcpMode);
        return isDhcpMode;
    }

    @Override
    public void setDhcpMode() {
        log(TAG, "call setDhcpMode");
        // A side-effect-only call; on the reflective path any return value is only logged.
        if (ethernetApiFw != null) {
            ethernetApiFw.setDhcpMode();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "setDhcpMode";
            Object ans = null;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        }
    }

    @Override
    public void updateEthernetAttrbutes(int bDhcpMode, NetworkState netstat) {
        log(TAG, "call updateEthernetAttrbutes mode: " + bDhcpMode);
        if (ethernetApiFw != null) {
            ethernetApiFw.updateEthernetAttrbutes(bDhcpMode, netstat);
        } else if (obj != null) {
            Class<?> cls;
            final String method = "updateEthernetAttrbutes";
            Object ans = null;

            try {
                // The reflective backend expects its own NetworkState type, so an instance of that
                // class is loaded by name and netstat's fields are copied into it. mContext is
                // always set on this path, because the constructor stores it when obj is used.
                Object netstat1 = ReadJarClass.getInstance(mContext).readClass("com.yunos.setting.lib.NetworkState");
                log(TAG, "netstat1 is " + netstat1);

                YunOSUtils.copy(netstat, netstat1);

                cls = obj.getClass();
                // The parameter type is taken from the loaded instance's runtime class. If
                // readClass returned null, getClass throws NullPointerException, which the generic
                // catch below logs.
                Method m = cls.getMethod(method, int.class, netstat1.getClass());
                if (m != null) {
                    ans = m.invoke(obj, bDhcpMode, netstat1);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (NoSuchMethodException e) {
                log(TAG, "e NoSuchMethodException" + e);
            } catch (Exception e) {
                log(TAG, "e " + e);
            }
        }
    }

    @Override
    public void startRefresher() {
        log(TAG, "call startRefresher");
        // Forwards the start request to whichever backend exists; a reflective return value is
        // only logged.
        if (ethernetApiFw != null) {
            ethernetApiFw.startRefresher();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "startRefresher";
            Object ans = null;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void registerEthernetEventListener(final IEthernetEventCallback callback) {
        log(TAG, "call registerEthernetEventListener");
        if (ethernetApiFw != null) {
            ethernetApiFw.registerEthernetEventListener(callback);
        } else if (obj != null) {
            Class<?> cls;
            final String method = "registerEthernetEventListener";

            // An adapter implementing the foreign callback interface is needed because the
            // reflective backend cannot accept this package's IEthernetEventCallback. It is built
            // before the reflective lookup, so it exists even if that lookup fails.
            com.yunos.setting.lib.IEthernetEventCallback cb = new com.yunos.setting.lib.IEthernetEventCallback() {
                @Override
                public void executeWithNetworkState(com.yunos.setting.lib.NetworkState state) {
                    NetworkState ns = new NetworkState();
                    // Each event's state is copied into a fresh local NetworkState before the
                    // caller's callback runs, so the caller never sees the foreign type.
                    YunOSUtils.copy(state, ns);
                    log(TAG, "NetworkState: " + ns.toString());
                    callback.executeWithNetworkState(ns);
                }
            };

            Object ans = null;

            try {
                cls = obj.getClass();
                // The lookup uses the foreign interface class as the parameter type, so it only
                // matches a method declared with that exact type.
                Method m = cls.getMethod(method, com.yunos.setting.lib.IEthernetEventCallback.class);
                if (m != null) {
                    ans = m.invoke(obj, cb);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void unregisterEthernetEventListener() {
        log(TAG, "call unregisterEthernetEventListener");
        if (ethernetApiFw != null) {
            ethernetApiFw.unregisterEthernetEventListener();
        } else if (obj != null) {
            Class<?> cls;
            final String method = "unregisterEthernetEventListener";
            Object ans = null;

            try {
                cls = obj.getClass();
                Method m = cls.getMethod(method);
                if (m != null) {
                    ans = m.invoke(obj);
                }
                if (ans != null) {
                    log(TAG, "Obj is " + ans);
                }
            } catch (Exception e) {
                log(TAG, "e " + e.getMessage());
            }
        }
    }

    @Override
    public void setContext(Context context) {
        log(TAG, "set Context " + context);
        // The context goes to the typed backend when it exists and is otherwise kept here for the
        // reflective calls that need it.
        if (ethernetApiFw != null) {
            ethernetApiFw.setContext(context);
        } else {
            mContext = context;
        }
    }

    @Deprecated
    public NetworkState getNetStateInstance() {
        log(TAG, "call getNetStateInstance");
        // Logs a deprecation warning and always returns null; getNetworkState is the call that
        // returns state.
        deprecatedWarning();
        return null;
    }

}
