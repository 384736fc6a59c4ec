/*
 * Tracks the TV launcher's mode (family, child or old-people) by reading it from the launcher
 * package's shared preferences and by passing mode-change broadcasts on to registered listeners.
 * register is the entry point: it registers a new receiver for the change action, adds the default
 * listener and fills the mode cache. currentMode and listeners are static, so every caller and
 * receiver instance shares them.
 */
package com.youku.child.tv.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.core.log.LogFacade;
import app.receiver.LauncherModeListener;

import java.util.HashSet;
import java.util.Set;

public class LauncherModeReceiver extends BroadcastReceiver{
	
	public static final String TAG = "LauncherModeReceiver";
	public static final String ACTION_LAUNCHER_MODE_CHANGED = "com.yunos.tv.launchermode.changed";
	public static final String PROPERTY_MODE = "LauncherMode";
	public static final String LAUNCHER_PACKAGE = "com.yunos.tv.homeshell";
	
	public static String modePrefsName = "LauncherModeProperty";
	public static final String MODE_FAMILY = "Family";
	public static final String MODE_CHILD = "Child";
	public static final String MODE_OLDPEOPLE = "OldPeople";
	public static final String MODE_UNKNOW = "Unknow";
	
	public static interface ModeListener {
		public void onModeChanged(String mode);
	}
	
	/**
	 * Shared cache that stays "Unknow" until a read from the launcher returns a stored value;
	 * after that, getCurrentMode returns it without reading again.
	 */
	public static String currentMode = MODE_UNKNOW;
	/**
	 * A HashSet, so adding the same listener object twice keeps only one entry.
	 */
	public static Set<ModeListener> listeners = new HashSet<LauncherModeReceiver.ModeListener>();
	
	public static ModeListener defaultListener = new LauncherModeListener();
	
	/**
	 * With a null context, or once a mode is known, returns the cache; otherwise it reads the
	 * "LauncherMode" key, so a stored "Child" is cached and returned, while a missing key leaves
	 * "Unknow" and the next call reads again.
	 */
	public static String getCurrentMode(Context context) {
		if (context == null)
			return currentMode;
		// the mode is read from the launcher only once, until it is known
		if (!currentMode.equalsIgnoreCase(MODE_UNKNOW)) 
			return currentMode;
		try {
			Context homeContext = context.createPackageContext(LAUNCHER_PACKAGE,
					Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences prefs = homeContext.getSharedPreferences(modePrefsName,
					Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
			currentMode = prefs.getString(PROPERTY_MODE, MODE_UNKNOW);
			LogFacade.debug(TAG, "getCurrentMode: " + currentMode);
			return currentMode;
		} catch (Exception e) {
			LogFacade.warn(TAG, "getCurrentMode fail");
			currentMode = MODE_UNKNOW;
		}
		return currentMode;
	}
	
	/**
	 * Each call creates and registers a new receiver, so calling it more than once delivers every
	 * broadcast once per registration.
	 */
	public static void register(Context context) {
		LauncherModeReceiver l = new LauncherModeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LAUNCHER_MODE_CHANGED);
		context.registerReceiver(l, filter);
		addListener(defaultListener);
		
		// Fills the cache at registration so later isChildMode calls can skip the launcher read.
		getCurrentMode(context);
	}
	
	public static boolean isChildMode(Context context) {
		// The comparison ignores case, so "child" also counts as child mode.
		return getCurrentMode(context).equalsIgnoreCase(MODE_CHILD);
	}
	
	public static boolean isUnknowMode(Context context) {
		return getCurrentMode(context).equalsIgnoreCase(MODE_UNKNOW);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null || !ACTION_LAUNCHER_MODE_CHANGED.equals(intent.getAction())){  
            return;  
        } 
		// The extra may be missing, in which case listeners receive null.
		String mode = intent.getStringExtra("mode");
		LogFacade.debug(TAG, "onReceive, mode: " + mode);
		for (ModeListener l : listeners) {
			if (l != null)
				l.onModeChanged(mode);
		}
	}
	
	public static void addListener(ModeListener l) {
		if (l != null)
			listeners.add(l);
	}
	
}
