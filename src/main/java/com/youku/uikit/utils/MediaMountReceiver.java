/*
 * Tracks which removable storage volumes are mounted and tells registered listeners when one
 * appears or goes away. init stores the application context and registers this receiver for mount,
 * eject and unmount broadcasts on file URIs. It then scans the current volumes on a pool thread,
 * calling StorageManager methods that it looks up by reflection. The broadcasts and the scan both
 * feed mediaDeviceList through addMediaDevice and removeMediaDevice, and the built-in external
 * storage path is kept out of the list when it is not removable. deinit clears the listeners and
 * the list, then unregisters. The static helpers switch a component of another package on or off
 * and end one of its processes.
 */
package com.youku.uikit.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 
 * 检测外部存储的状态
 */
public class MediaMountReceiver extends BroadcastReceiver {

	/** 
	 * 媒体挂载状态变化监听器
	 */
	public interface OnMediaMountChangedListener {
		void onMediaMountChanged(boolean isMounted, String path);
	}

	/**
	 * 媒体检测状态变化监听器
	 */
	public interface OnMediaDectListener {
		void onMediaDectChanged();
	}
	
	/**
	 * Holds a single detection listener; a later registerListener call replaces it. It is called
	 * once at the end of each initMediaDevices scan that does not throw.
	 */
	public OnMediaDectListener mediaDectListener = null;
	
	/**
	 * This is a HashSet, so registering the same listener twice keeps one entry, and the order in
	 * which listeners are notified is not fixed.
	 */
	public Set<OnMediaMountChangedListener> mountListeners = new HashSet<OnMediaMountChangedListener>();

	// 用于保存上下文
	public Context context = null;
	
	// 用于保存磁盘列表
	public ArrayList<String> mediaDeviceList = new ArrayList<String>();
	
	/**
	 * Set by initMediaDevices and used as the target of the reflective calls; deinit sets it back
	 * to null.
	 */
	public StorageManager storageManager = null;
	
	/**
	 * Also acts as a registered flag: non-null means registerReceiver succeeded. Because of this,
	 * init registers at most once, and deinit unregisters only while it is set.
	 */
	public IntentFilter intentFilter = null;

	/**
	 * Filled in by initMediaDevices; getVolumePaths and getVolumeState rely on that lookup having
	 * run first.
	 */
	public Method getVolumePathsMethod;

	public Method getVolumeStateMethod;
	
	/** 
	 * 注册媒体挂载状态变化监听器 
	 */
	public void registerListener(OnMediaMountChangedListener l) {
		if (l != null && mountListeners != null) {
			mountListeners.add(l);
		}
	}
	
	/** 
	 * 注销媒体挂载状态变化监听器 
	 */
	public void unregisterListener(OnMediaMountChangedListener l) {
		if (l != null && mountListeners != null) {
			mountListeners.remove(l);
		}
	}
	
	/** 
	 * 获取媒体设备列表 
	 */
	public ArrayList<String> getMediaDeviceList() {
		return mediaDeviceList;
	}
	
	/**
	 * 注册媒体检测状态变化监听器
	 */
	public void registerListener(OnMediaDectListener l) {
		if (l != null) {
			// A null argument leaves the current listener in place rather than clearing it.
			mediaDectListener = l;
		}
	}
	
	/** 
	 * 初始化，包括检测器的注册、初始磁盘信息的检测等工作 
	 */
	public void init(Context appContext) {
		if (appContext == null) {
			throw new IllegalArgumentException("illegal argument when init "
					+ com.calbetra.agileplugin.redirect.Class.getName(MediaMountReceiver.class) + ", appContext:" + appContext);
		}
		// Activity and Service contexts are replaced by the application context, so the stored
		// context and the registration are not tied to one screen's or service's lifetime.
		if (appContext instanceof Activity || appContext instanceof Service) {
			appContext = appContext.getApplicationContext();
		}
		context = appContext;
		try {
			if (intentFilter == null) {
				intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED); 
				intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
				intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
				// Media broadcasts carry a file URI for the volume, so the filter needs this
				// scheme to match them.
				intentFilter.addDataScheme("file");
				appContext.registerReceiver(this, intentFilter);
			}
		} catch (Throwable e) {
			// Reset to null so that a later init call tries to register again.
			intentFilter = null;
			com.youku.tv.uiutils.log.Log.w("MediaMountReceiver", "init - registerReceiver", e);
		}
		// The scan runs on a pool thread, so init returns before mediaDeviceList is filled;
		// callers learn the scan has finished through onMediaDectChanged.
		ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                initMediaDevices();
            }
        });
	}
	
	/** 
	 * 反初始化，包括a.释放相关资源; b.注销广播接收器  
	 */
	public void deinit() {
		if (mountListeners != null) {
			mountListeners.clear();
		}
		mediaDeviceList.clear();
		storageManager = null;
		try {
			if (intentFilter != null) {
				// Cleared before unregistering, so even if unregisterReceiver throws, a second
				// deinit call does not try again.
				intentFilter = null;
				context.unregisterReceiver(this);
			}
		} catch (Throwable e) {
			com.youku.tv.uiutils.log.Log.w("MediaMountReceiver", "deinit - unregisterReceiver", e);
		}
	}
	
	/** 
	 * 广播接收器的接收函数 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();	
		String path = intent.getDataString().substring(7);
		if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)){
			notifyMediaMountChanged(true, path);
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
			// Eject and unmount are handled the same way: the path is removed and listeners are
			// told isMounted is false.
			notifyMediaMountChanged(false, path);
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			notifyMediaMountChanged(false, path);
		}
	}

	/** 
	 * 初始化媒体设备 
	 */
	public final void initMediaDevices() {
		// Builds the list in steps. It takes all volume paths and keeps those whose state is
		// mounted. It then drops the built-in external storage and any unreadable paths, rewrites
		// the rest in absolute form, and adds each one to mediaDeviceList. Any exception ends the
		// scan with a log entry, and the detection listener is then not called.
		final String LOG_TAG = "initMediaDevices";
		ArrayList<String> lstVolume = new ArrayList<String>();
		try {
			/*获取StorageManager*/
			storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);

			// 通过反射获取StorageManager的隐藏方法
			Class<? extends StorageManager> storageManagerClass = storageManager.getClass();
			// getVolumePaths and getVolumeState are not in the public StorageManager API, so they
			// are found by name. If either is missing, getMethod throws and the catch below ends
			// the scan.
			getVolumePathsMethod =  storageManagerClass.getMethod("getVolumePaths");

			getVolumeStateMethod = storageManagerClass.getMethod("getVolumeState", String.class);
			String[] paths = getVolumePaths();
			if (paths != null && paths.length > 0) {

				/*把数组转换成list容器*/
				ArrayList<String> lstAllVolume = new ArrayList<String>(Arrays.asList(paths));
				if (lstAllVolume.size() > 0) {
					for(String path : lstAllVolume) {
						/*getVolumeState方法返回的一个系统常量就是 已经挂载 ："mounted"*/
						String state = getVolumeState(path);
						if (state.equals(Environment.MEDIA_MOUNTED)) {
							lstVolume.add(path);
						}
					}
				}
			}
			ArrayList<String> lstExclude = new ArrayList<String>(); //内置外部存储的列表
			// Only non-removable primary storage is excluded; when it is removable, it stays as a
			// candidate.
			if (!Environment.isExternalStorageRemovable()) {
				String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				lstExclude.add(internalPath);
			}

			// Example: if "/storage/emulated/0" (built-in) and "/mnt/usb/sda1" are both mounted,
			// only "/mnt/usb/sda1" remains.
			lstVolume.removeAll(lstExclude); //移除内置外部存储
			if (lstVolume.size() > 0) { //过滤掉不可读的外部存储
				ArrayList<String> lstInvalid = new ArrayList<String>();
				for(int i = 0; i < lstVolume.size(); i++) {
					String path = lstVolume.get(i);
					File file = new File(path);
					// Unreadable paths skip the rewrite and are collected, then removed after the
					// loop. Removing them inside this index loop would shift the items that have
					// not yet been visited.
					if (!file.canRead()) { //不可读
						com.youku.tv.uiutils.log.Log.e("MediaMountReceiver", LOG_TAG + ", can not read " + path);
						lstInvalid.add(path);
						continue;
					}
					// The entry is replaced in place by its absolute form; set keeps the index and
					// the list size unchanged during the loop.
					lstVolume.set(i, file.getAbsolutePath());
				}
				lstVolume.removeAll(lstInvalid);
			}
			for (String path : lstVolume) {
				// addMediaDevice skips duplicates, so a path already added by a broadcast or an
				// earlier scan is not listed twice.
				addMediaDevice(path); //加到外部存储列表
			}
			if (mediaDectListener != null) {
				mediaDectListener.onMediaDectChanged();
			}
		} catch (Exception e) {
			com.youku.tv.uiutils.log.Log.w("MediaMountReceiver", LOG_TAG, e);
		}
	}

	/**
	 * Returns null if the reflective call throws for any reason, including when the method has not
	 * been looked up yet.
	 */
	public final String getVolumeState(String path) {
		String state = null;
		try {
			state = (String)getVolumeStateMethod.invoke(storageManager, path);
		} catch (Exception e) {
			com.youku.tv.uiutils.log.Log.w("MediaMountReceiver", "getVolumeState", e);
		}
		return state;
	}

	/**
	 * Uses the same pattern as getVolumeState: the result is null whenever the reflective call
	 * fails.
	 */
	public final String[] getVolumePaths() {
		String[] paths = null;
		try {
			paths = (String[])getVolumePathsMethod.invoke(storageManager);
		} catch (Exception e) {
			com.youku.tv.uiutils.log.Log.w("MediaMountReceiver", "getVolumePaths", e);
		}
		return paths;
	}
	
	/** 
	 * 添加媒体设备 
	 */
	public final void addMediaDevice(String path) {
		// Keeps each path at most once, using exact, case-sensitive string comparison.
		if (!mediaDeviceList.contains(path)) {
			mediaDeviceList.add(path);
		}
	}
	
	/** 
	 * 移除媒体设备 
	 */
	public final void removeMediaDevice(String path) {
		/*如果列表中名称存在则卸载*/
		if (mediaDeviceList.contains(path)) {
			mediaDeviceList.remove(path);
		}
	}
	
	/** 
	 * 通知各监听器媒体的挂载状态发生了变化 
	 */
	public final void notifyMediaMountChanged(boolean isAdd, String storagePath) {
		// Additions skip empty paths, and also skip the built-in external storage when it is not
		// removable; in both cases the method returns before listeners are told anything. Removals
		// always notify listeners, even when the path was not in the list.
		if (isAdd) {
			if (TextUtils.isEmpty(storagePath)) //如果路径无效则不添加
				return;
			if (!Environment.isExternalStorageRemovable()) { //设备存储器
				// Compared ignoring case here, unlike the exact match that removeAll uses in
				// initMediaDevices.
				if (storagePath.equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
					return;
				}
			}
			addMediaDevice(storagePath);
		} else {
			removeMediaDevice(storagePath);
		}
		// Listeners run on the caller's thread; for broadcasts, that is the thread onReceive runs
		// on.
		if (mountListeners != null) {
			for (OnMediaMountChangedListener listener : mountListeners) {
				if (null != listener) {
					listener.onMediaMountChanged(isAdd, storagePath);
				}
			}
		}
	}

	/**
	 * Acts only when the DModeProxy mode check passes. It first enables a receiver component of
	 * another package. If toLocalPLayer is set and a pipe file with a fixed name exists at the
	 * root of usbPath, it disables that component again and ends that package's background
	 * process. Exceptions are printed and swallowed.
	 */
	public static void dynamicControlLocalZone(final Context context,
			boolean toLocalPLayer, final String usbPath) {
		if (!DModeProxy.getProxy().isTaitanType()) {
			return;
		}
		try {
			setLocalZoneEnabled(context, true);
			Log.d("MediaMountReceiver", "enable local zone component.");
			if (toLocalPLayer) {
				String pipePath = usbPath + File.separator + ".SM_DONGLE_CMD_PIPE_WRITE";
				if (new File(pipePath).exists()) {
					setLocalZoneEnabled(context, false);
					Log.d("MediaMountReceiver", "disable local zone component.");
					killLocalZoneBackService(context);
					Log.d("MediaMountReceiver", "kill local zone backService process.");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setLocalZoneEnabled(Context context, boolean value) {
		if (null == context) {
			return;
		}
		try {
			PackageManager applicationManager = context.getPackageManager();
			ComponentName componentName = new ComponentName("com.yunos.localzone",
					"com.yunos.commons.MountReceiver");
			// Enabling passes DONT_KILL_APP so the target package keeps running; disabling passes
			// 0, which lets the system stop the package.
			applicationManager.setComponentEnabledSetting(componentName,
					value ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
							: PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							value ? PackageManager.DONT_KILL_APP : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void killLocalZoneBackService(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (am == null) {
				return;
			}
			List<ActivityManager.RunningAppProcessInfo> procList = com.calbetra.agileplugin.redirect.ActivityManager
					.getRunningAppProcesses(am);
			int pid = -1;
			// The loop has no break, so if several processes share the name, the last pid wins. If
			// none matches, pid stays -1 and nothing is killed.
			for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
				String strProcessName = appProcess.processName;
				if ("com.yunos.localzone:backService".equals(strProcessName)) {
					pid = appProcess.pid;
				}
			}
			if (pid != -1) {
				android.os.Process.killProcess(pid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
