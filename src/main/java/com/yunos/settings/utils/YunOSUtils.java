/*
 * Reflection helpers that copy state between objects, plus device queries for storage sizes and a
 * network interface's MAC address, with debug output sent through log and loge under one shared
 * tag. The copy helpers only see members declared directly on each runtime class, so inherited
 * getters, setters and fields are ignored. The storage and MAC lookups catch every exception and
 * return 0 or a zero address instead of throwing.
 */
package com.yunos.settings.utils;

import android.net.InterfaceConfiguration;
import android.os.Build;
import android.os.INetworkManagementService;
import android.os.ServiceManager;
import android.os.StatFs;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YunOSUtils {
	public static String TAG = "YunosUtils";
	public final static String TVSETTINGS_TAG = "TvSettings";

	/**
	 * Pairs each source method whose name starts with "get" with every target method starting with
	 * "set" that has the same remainder, so getVolume feeds setVolume. The getter is invoked with
	 * no arguments, so a getter that takes parameters, or a setter of the wrong type, throws and
	 * ends the whole copy; values already set stay set.
	 */
	public static void copy(Object source, Object target) {
		if (source == null || target == null) {
			log(TAG, "Copy " + source + "to " + target);
			return;
		}

		log(TAG, "Copy " + source + "to " + target);

		Class sc = source.getClass();
		Class tc = target.getClass();
		Method[] smethods = sc.getDeclaredMethods();
		Method[] tmethods = tc.getDeclaredMethods();
		try {
			for (Method method : smethods) {
				String sm = method.getName();
				if (sm.startsWith("get")) {
					Object value = method.invoke(source);
					for (Method targetMethod : tmethods) {
						if (targetMethod.getName().startsWith("set")
								&& targetMethod.getName().substring(3)
										.equals(sm.substring(3))) {
							log(TAG, "source method :" + sm);
							log(TAG, "target method :" + targetMethod.getName());
							targetMethod.invoke(target, value);
							continue;
						}
					}
				 }
			}
		} catch (Exception e) {
			log(TAG, " e " + e);
		}
	}

	/**
	 * Copies every declared field whose name matches in both classes, private ones included
	 * because both fields are made accessible. The first failing assignment, such as one between
	 * mismatched types, stops the loop and is only logged.
	 */
	public static void copyFields(Object source, Object target) {
		if (source == null || target == null) {
			log(TAG, "Copy " + source + "to " + target);
			return;
		}

		log(TAG, "Copy " + source + "to " + target);

		Class sc = source.getClass();
		Class tc = target.getClass();
		Field[] sfields = sc.getDeclaredFields();
		Field[] tfields = tc.getDeclaredFields();
		try {
			int len = sfields.length;
			for (int sindex = 0; sindex < len; sindex++) {
				Field sfield = sfields[sindex];
				for (Field tfield : tfields) {
					if (tfield.getName().equals(sfield.getName())) {
						sfield.setAccessible(true);
						tfield.setAccessible(true);
						tfield.set(target,
								sfield.get(source));
					}
				}
			}
		} catch (Exception e) {
			log(TAG, " e " + e);
		}
	}

	public static void log(String className, String msg) {
		Log.d(TVSETTINGS_TAG, className + " - " + msg);
	}

	public static void loge(String className, String msg) {
		Log.e(TVSETTINGS_TAG, className + " - " + msg);
	}
	
	public static void printApiVersion() {
        log(TAG, "ApiInfo LEVEL : 7 VERSION: 9");
	}
	
	/**
	 * Rounds a byte count up to a power-of-two number of gigabytes, never below 4. Example: 6 GiB
	 * gives log2(6) of about 2.58, ceiling 3, result 8. 1 GiB gives exponent 0, which the max
	 * lifts to 2, result 4. 0 bytes gives negative infinity, which is also lifted to 4.
	 */
	public static int formatTotalSize(long total) {
		float f = total;
		float gb = f / (1024*1024*1024);
		f = (float) Math.ceil(Math.log(gb)/Math.log(2));
		f = Math.max(2, f);
		int totalGb = (int) Math.pow(2, f);
		if (totalGb < 4) {
			log(TAG, " total flash size less than 4G, change it to 4 : " + totalGb);
			totalGb = 4;
		}

		log(TAG, "size :" + total
				+ " total gb:" + gb + " total flash size :" + totalGb);
		return totalGb;
	}
	
	// Multiply available blocks with block size to get disk space available
	public static long getAvailStorageByPath(String path) {
		// A null path and any StatFs failure both return 0, so callers cannot tell an empty volume
		// from an error.
		if (path == null) {
			return 0;
		}
		long freeStorage = 0;
		try {
			long blockSize = 0;
			long availableBlocks = 0;
			StatFs stat = new StatFs(path);
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
			freeStorage = blockSize * availableBlocks;

			log(TAG, "path[" + path + "]");
			log(TAG, "freeStorage=blockSize*availableBlocks[" + freeStorage + "="
					+ blockSize + "*" + availableBlocks + "]");
		} catch (Exception e) {
			e.printStackTrace();
			freeStorage = 0;

			Log.d(TAG, "exception happened, return 0");
		}

		return freeStorage;
	}

	public static long getTotalStorageByPath(String path) {
		if (path == null) {
			return 0;
		}

		long totalStorage = 0;
		try {

			long blockSize = 0;
			long totalBlocks = 0;
			StatFs stat = new StatFs(path);
			blockSize = stat.getBlockSize();
			totalBlocks = stat.getBlockCount();
			totalStorage = blockSize * totalBlocks;

			log(TAG, "path[" + path + "]");
			log(TAG, "freeStorage=blockSize*totalBlocks[" + totalStorage
					+ "=" + blockSize + "*" + totalBlocks + "]");
		} catch (Exception e) {
			e.printStackTrace();
			totalStorage = 0;
			Log.d(TAG, "exception happened, return 0");
		}
		return totalStorage;
	}

	/**
	 * Returns MAC address of the given interface name.
	 * @param ifname interface name, e.g. eth0 or wlan0
	 * @return  mac address, or "00:00:00:00:00:00" on failure
	 */
	public static String getHwAddress(String ifname) {
		log(TAG, "call getHwAddress " + ifname);
		try {
			String hardwareAddress = null;

			// Looks up the system network management binder by service name, then asks it for the
			// named interface's configuration.
			INetworkManagementService service = INetworkManagementService.Stub
					.asInterface(ServiceManager
							.getService("network_management"));


			InterfaceConfiguration cfg = service.getInterfaceConfig(ifname);
			Class cls = cfg.getClass();
			// From Jelly Bean on, the address is read through the getHardwareAddress getter; older
			// releases read the hwAddr field instead. A null address is returned as is; only an
			// exception produces the all-zero fallback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				hardwareAddress = (String) cls.getMethod("getHardwareAddress").invoke(cfg);
			} else {
				Field hwaddr = cls.getDeclaredField("hwAddr");
				Object o = hwaddr.get(cfg);
				hardwareAddress = (String) o;
			}

			return hardwareAddress;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "00:00:00:00:00:00";
	}
}
