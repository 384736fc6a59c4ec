/*
 * Singleton hub that lazily builds the ANR, memory, disk, image and CPU monitors, and follows the
 * foreground activity and the app foreground state through activity lifecycle callbacks. Work
 * posted through it runs serially on its own "UXMonitor" handler thread. init must run first,
 * because each sub-monitor getter asserts the Application is set. postUXMessage hands messages to
 * the IUXHandler on that thread. Lifecycle events are kept in a list capped at ten entries, while
 * started activities accumulate in an uncapped list.
 */
package com.youku.tv.ux.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.youku.tv.ux.monitor.cpu.CPUMonitor;
import com.youku.tv.ux.monitor.disk.DiskMonitor;
import com.youku.tv.ux.monitor.fluency.ANRMonitor;
import com.youku.tv.ux.monitor.image.IBitmapMonitor;
import com.youku.tv.ux.monitor.image.ImageMonitor;
import com.youku.tv.ux.monitor.io.IOMonitor;
import com.youku.tv.ux.monitor.mem.MemoryMonitor;
import com.youku.tv.ux.monitor.runtime.RuntimeMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UXMonitor is an umbrella, we will handle many kinds of UX metrics
 * in the inner modules.
 * 
 * 1. ANR monitor
 * 2. Memory monitor
 * 3. Disk monitor
 * 4. Image monitor
 * 5. CPU monitor
 * 6. Activity lifecycle and activity links records
 *
 */
public class UXMonitor {
	
	/**
	 * Cap on stored lifecycle events; the eleventh add drops the oldest one.
	 */
	public static final int MAX_MSG_RECORD = 10;
	
	//UXMonitor singleton
	public static UXMonitor sInstance = null;
	
	//Application interface handler
	public IUXHandler mIUXHandler = null;
	
	//Foreground activity
	public WeakReference<Activity> mCurrentActivity = null;
	/**
	 * Set true when the started-activity count goes from 0 to 1 and false when it returns to 0.
	 */
	public boolean mIsAppForeground = false;
	
	/**
	 * Free-form key/value pairs exposed through getExtraInfo and setExtraInfo; this class does not
	 * read them itself.
	 */
	public HashMap<String, String> mExtraInfo = new HashMap<String, String>();

	//Thread handler
	public Handler mMonitorHandler;
	
	//Application context, from user invoked
	public Application mApplication = null;
	
	//internal modules
	public ANRMonitor mANRMonitor = null;
	/**
	 * Sub-monitor fields stay null until init or their getter creates them, which is why the
	 * callbacks check before calling.
	 */
	public MemoryMonitor mMemoryMonitor = null;
	public DiskMonitor mDiskMonitor = null;
	public ImageMonitor mImageMonitor = null;
	public CPUMonitor mCPUMonitor = null;
	
	// activity lifecycle callbacks
	public Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		
		//Application level activity counter, always could tell me whether the App is in background or not.
		public final AtomicInteger mActivitiesCount = new AtomicInteger(0);

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
		
		@Override
		public void onActivityStopped(Activity activity) {
			mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onStop", null);
			// decrementAndGet returns the new count, so 0 means no started activity is left and
			// the app went to background.
			int count = mActivitiesCount.decrementAndGet();
			if (count == 0) {
				mIsAppForeground = false;
				if (mMemoryMonitor != null) {
				    mMemoryMonitor.onAppBackground(activity);
				    mImageMonitor.onAppBackground(activity);
				}
			}
		}
		
		@Override
		public void onActivityStarted(Activity activity) {
		    mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onStart", null);
			// getAndIncrement returns the count before adding, so 0 marks the first started
			// activity: starting the first activity sees 0 and takes the foreground branch, and a
			// second activity sees 1 and takes the page-change branch.
			int count = mActivitiesCount.getAndIncrement();
			// The previous activity is read before mCurrentActivity is replaced so page-change
			// calls get a from/to pair; it can be null if that activity was collected.
			Activity preActivity = null;
			if (mCurrentActivity != null) {
				preActivity = mCurrentActivity.get();
			}
			// A weak reference keeps the tracking from holding an activity alive.
			mCurrentActivity = new WeakReference<Activity>(activity);
			if (count == 0) {
				mIsAppForeground = true;
				mActivityLinks.addActivity(activity);
				if (mMemoryMonitor != null) {
				    mMemoryMonitor.onAppForeground(activity);
				    mImageMonitor.onAppForeground(activity);
				}
				if (mDiskMonitor != null) {
				    mDiskMonitor.onAppForeground(activity);
				}
			} else {
				mActivityLinks.addActivity(activity);
				if (mMemoryMonitor != null) {
				    mMemoryMonitor.onAppPageChange(preActivity, activity);
				    mImageMonitor.onAppPageChange(preActivity, activity);
				}
			}
		}
		
		@Override
		public void onActivityResumed(Activity activity) {
	        mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onResume", null);
		}
		
		@Override
		public void onActivityPaused(Activity activity) {
	        mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onPause", null);
		}
		
		@Override
		public void onActivityDestroyed(Activity activity) {
		    mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onDestroy", null);
		}
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		    // Only onCreate records data, the intent's string form; every other event passes null.
		    mActivityLifecycleLink.addActivityLifecycle(activity.getLocalClassName(), "onCreate",
		            activity.getIntent().toString());
		}
	};

	//record activity lifecycle
	public ActivityLifecycleLink mActivityLifecycleLink = new ActivityLifecycleLink();

	//record activity
	public ActivityLinks mActivityLinks = new ActivityLinks();
	
	/**
	 * Starts a dedicated thread named UXMonitor; everything posted through this class runs on its
	 * looper one item at a time.
	 */
	public UXMonitor() {
		HandlerThread monitorThread = new HandlerThread("UXMonitor");
		monitorThread.start();
		mMonitorHandler = new Handler(monitorThread.getLooper()) {
			@Override
			public void dispatchMessage(Message msg) {
				// Each dispatched message is timed and its cost is logged at error level.
				long start = System.currentTimeMillis();
				super.dispatchMessage(msg);
				Log.e("UXMonitor", "monitor handler dispatch message cost " +
						(System.currentTimeMillis() - start) + "ms");
			}
		};
	}

	/**
	 * Throws when init has not stored the Application; every sub-monitor getter calls this first.
	 */
	private void assertApplication() {
		if (mApplication == null) {
			throw new NullPointerException("application is null, please init ux monitor.");
		}
	}
	
	private IUXHandler getIUXHandler() {
		return mIUXHandler;
	}
	
	/**
	 * Created on the first call; the class lock is taken only while the instance is still null.
	 */
	public static UXMonitor getInstance(){
		if(sInstance == null){
			synchronized (UXMonitor.class) {
				if(sInstance == null){
					sInstance = new UXMonitor();
				}
			}
		}
		return sInstance;
	}

	public IUXMonitor getANRMonitor() {
		assertApplication();
	    if (mANRMonitor == null) {
	        // Locking on the monitor class keeps two threads from each creating an instance.
	        synchronized (ANRMonitor.class) {
	            if (mANRMonitor == null) {
	                mANRMonitor = new ANRMonitor(mApplication);
	            }
	        }
	    }
	    return mANRMonitor;
	}

	public ActivityLifecycleLink getActivityLifecycleLink() {
		return mActivityLifecycleLink;
	}

	public ActivityLinks getActivityLinks() {
		return mActivityLinks;
	}

    public CPUMonitor getCPUMonitor() {
        assertApplication();
        if (mCPUMonitor == null) {
            synchronized (CPUMonitor.class) {
                if (mCPUMonitor == null) {
                    // The CPU monitor is built from the current process id rather than the
                    // Application.
                    mCPUMonitor = new CPUMonitor(android.os.Process.myPid());
                }
            }
        }
        return mCPUMonitor;
    }
    
	public Activity getCurrentActivity() {
		if (mCurrentActivity != null) {
			return mCurrentActivity.get();
		}
		
		return null;
	}
	/**
	 * Returns the focused view inside the current activity's decor view, or null when there is no
	 * activity or nothing has focus.
	 */
	public View getCurrentFocusView() {
	    Activity activity = getCurrentActivity();
	    if (activity != null) {
	        View decorView = activity.getWindow().getDecorView();
	        return decorView.findFocus();
	    }
	    return null;
	}
	
	public IUXMonitor getDiskMonitor() {
        assertApplication();
        if (mDiskMonitor == null) {
            synchronized (MemoryMonitor.class) {
                if (mDiskMonitor == null) {
                    mDiskMonitor = new DiskMonitor(mApplication);
                }
            }
        }
	    return mDiskMonitor;
	}
	public Map<String, String> getExtraInfo() {
		return mExtraInfo;
	}

	public IBitmapMonitor getImageMonitor() {
        assertApplication();
        if (mImageMonitor == null) {
            synchronized (ImageMonitor.class) {
                if (mImageMonitor == null) {
                    mImageMonitor = new ImageMonitor(mApplication);
                }
            }
        }
        return mImageMonitor;
	}
	public IUXMonitor getMemoryMonitor() {
		assertApplication();
		if (mMemoryMonitor == null) {
			synchronized (MemoryMonitor.class) {
				if (mMemoryMonitor == null) {
					mMemoryMonitor = new MemoryMonitor(mApplication);
				}
			}
		}
		return mMemoryMonitor;
	}
	
	/**
	 * The Application must be stored first because the getters below assert it. The lifecycle
	 * callbacks are registered last, so activities started before init are not counted.
	 */
	public void init(final Application application) {
		mApplication = application;
		((MemoryMonitor)getMemoryMonitor()).onAppStart(application);
		((DiskMonitor)getDiskMonitor()).onAppStart(application);
		((ImageMonitor)getImageMonitor()).onAppStart(application);
		RuntimeMonitor.replaceActivityThread();
		// The ActivityThread check runs on the monitor thread 10 * 1000 = 10000 ms after init.
		postDelayRunnable(new Runnable() {
		    @Override
		    public void run() {
		        IOMonitor.checkActivityThreadH();
		    }
		}, 10 * 1000);
		application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
	}

	public boolean isAppForeground() {
		return mIsAppForeground;
	}

	/**
	 * The delay is in milliseconds and the runnable runs on the monitor thread.
	 */
	public void postDelayRunnable(Runnable runnable, long delayMillis) {
		mMonitorHandler.postDelayed(runnable, delayMillis);
	}

	public void postRunnable(Runnable runnable) {
		mMonitorHandler.post(runnable);
	}
	
	/**
	 * The handler is read when the runnable runs, so a message is dropped if no IUXHandler is set
	 * by then.
	 */
	public void postUXMessage(final IUXMessage message) {
		mMonitorHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getIUXHandler() != null) {
					getIUXHandler().onHandleMessage(message);
				}
			}
		});
	}

	/**
	 * Removes only pending posts of this exact Runnable instance; one already running is not
	 * stopped.
	 */
	public void removeRunnable(Runnable runnable) {
		mMonitorHandler.removeCallbacks(runnable);
	}
	
	public void setExtraInfo(String key, String value) {
		mExtraInfo.put(key, value);
	}

	public void setIUXHandler(IUXHandler handler) {
		mIUXHandler = handler;
	}

	/**
	 * Records the local class name of each activity as it starts, in order; toString joins them,
	 * e.g. Home then Detail gives "Home -> Detail -> end".
	 */
	public static class ActivityLinks {
		public List<String> mActivityLinks = new ArrayList<String>();

		public synchronized void addActivity(Activity activity) {
			mActivityLinks.add(activity.getLocalClassName());
		}

		@Override
		public synchronized String toString() {
			StringBuilder sb = new StringBuilder();
			for (String activityName : mActivityLinks) {
				sb.append(activityName).append(" -> ");
			}
			sb.append("end");
			return sb.toString();
		}
	}

	/**
	 * Keeps the latest MAX_MSG_RECORD lifecycle events, oldest first.
	 */
	public static class ActivityLifecycleLink {

		public LinkedList<ActivityLifecycle> mActivityLifecycleList = new LinkedList<ActivityLifecycle>();

		public void addActivityLifecycle(String activity, String action, String data) {

			mActivityLifecycleList.addLast(ActivityLifecycle.create(activity, action, data));

			// Each add inserts one entry and trims at most one, so the size never goes above 10.
			if (mActivityLifecycleList.size() > MAX_MSG_RECORD) {
				mActivityLifecycleList.removeFirst();
			}
		}

		@Override
		public String toString() {

			StringBuilder sb = new StringBuilder();

			for (ActivityLifecycle lifecycle : mActivityLifecycleList) {
				sb.append(lifecycle.happenTime).append(" ")
						.append(lifecycle.activityName).append(" ")
						.append(lifecycle.activityAction);
				// Data is appended only when it is non-null and non-empty, e.g. "12345
				// MainActivity onStart -> end" for an event without data.
				if (lifecycle.activityData != null
						&& !"".equals(lifecycle.activityData)) {
					sb.append(" ").append(lifecycle.activityData);
				}
				sb.append(" -> ");
			}

			sb.append("end");
			return sb.toString();
		}
		
		
	}
	
    static class ActivityLifecycle {
        public String activityData;
        public long happenTime;
        public String activityName;
        public String activityAction;
        public ActivityLifecycle(){}

        /**
         * The timestamp is wall-clock time taken when the event is created.
         */
        public static ActivityLifecycle create(String activity, String action, String data) {
            ActivityLifecycle lifecycle = new ActivityLifecycle();
            lifecycle.happenTime = System.currentTimeMillis();
            lifecycle.activityName = activity;
            lifecycle.activityAction = action;
            lifecycle.activityData = data;
            return lifecycle;
        }
        
    }
}
