/*
 * Time helpers for message popups: last-show timestamps and passport data kept in the
 * "ott_msg_popup_sp" preferences table, validity-window checks for MessageTime and CenterMessage,
 * and calendar-day comparisons. Reads go straight to the shared preferenceUtil. Writes are queued
 * to the thread pool as task objects that write through the same instance, so a read right after a
 * save can still return the old value. The current time comes from the SDK's corrected clock
 * unless a debug property overrides it.
 */
package message.popup.time;

import android.text.TextUtils;
import android.util.Log;

import app.modules.message.center.model.CenterMessage;
import app.message.entity.MessageTime;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.message.data.entity.OtherPopItem;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.file.SharePreferenceUtils;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.util.Calendar;
import java.util.Date;

import mtopsdk.mtop.global.SDKUtils;

public class MessageTimeUtils {

    public static final String ACTIVE_DEVICE_SIGN_SHAREPREFERENCE_TABLE = "ott_msg_popup_sp";
	public static String tag = "MessageTimeUtils";
	/**
	 * Created when the class initializes, from the application context, so
	 * OneService.getApplication() must already be available the first time this class is touched.
	 */
	public static final SharePreferenceUtils preferenceUtil=new SharePreferenceUtils(OneService.getApplication().getApplicationContext(),ACTIVE_DEVICE_SIGN_SHAREPREFERENCE_TABLE);

	public static String getTag() {
		return tag;
	}

	public static void saveWeexShowTime(long time){
		ThreadProviderProxy.getProxy().execute(new SaveWeexShowTimeTask(time));
	}

	/**
	 * Returns 0 when no dialog show time has been saved yet; getWeexShowTime behaves the same for
	 * its own key.
	 */
	public static long getDialogShowTime(){
		return preferenceUtil.getLongValue("last_dialog_show_time",0L);
	}


    public static long getWeexShowTime(){
        return preferenceUtil.getLongValue("last_weex_show_time",0L);
    }

	/**
	 * Returns an empty string when no passport data has been saved.
	 */
	public static String getPassportData(){
        return preferenceUtil.getStringValue("passport_data_on_key_days","");
    }

	public static void saveDialogShowTime(long time){
		ThreadProviderProxy.getProxy().execute(new SaveDialogShowTimeTask(time));
	}

    public static void savePassportData(String passportData){
        ThreadProviderProxy.getProxy().execute(new SavePassportDataTask(passportData));
    }

	public static String getStringValue(String key){
        return preferenceUtil.getStringValue(key,"");
    }

	/**
	 * A MessageTime without a positive startTime falls back to agooSendTime, and any object that
	 * is neither type leaves both bounds at 0 and so returns false.
	 */
	public static boolean isValidTime(Object object) {
		if(object==null){
			return false;
		}
		long startTime=0;
		long endtime=0;
		long currentTime=getCurrentTime();
		if(object instanceof MessageTime){
			MessageTime messageTime=(MessageTime)object;
			startTime=messageTime.startTime;
			if(startTime<=0){
				startTime=messageTime.agooSendTime;
			}
			endtime=messageTime.endTime;
		}else if(object instanceof CenterMessage){
			CenterMessage messageTime=(CenterMessage) object;
			startTime=messageTime.startTime;
			endtime=messageTime.endTime;
		}
		Log.d(tag, "startTime="+startTime+",endTime="+endtime+",currentTime="+currentTime);
		// All three times must be positive and the current time must lie strictly between start
		// and end. Example: start 100 and end 200 give true at 150 but false at 100 or 200.
		if (startTime> 0 && endtime > 0 && currentTime>0 && endtime > currentTime && startTime < currentTime) {
			return true;
		}else{
			Log.d(tag, "isValidTime false="+startTime+",endTime="+endtime+",currentTime="+currentTime);
		}
		return false;
	}

	public static void savePopItem(String key,OtherPopItem item){
	    ThreadProviderProxy.getProxy().execute(new SavePopItemTask(item,key));
    }

	/**
	 * Uses the same bounds as isValidTime but never checks that the start has passed, so a message
	 * that has not started yet still counts. Example: start 300, end 400, now 150 gives true here
	 * and false in isValidTime.
	 */
	public static boolean isWithinShowPeriod(Object object) {
		if(object==null){
			return false;
		}
		long startTime=0;
		long endtime=0;
		long currentTime=getCurrentTime();
		if(object instanceof MessageTime){
			MessageTime messageTime=(MessageTime)object;
			startTime=messageTime.startTime;
			if(startTime<=0){
				startTime=messageTime.agooSendTime;
			}
			endtime=messageTime.endTime;
		}else if(object instanceof CenterMessage){
			CenterMessage messageTime=(CenterMessage) object;
			startTime=messageTime.startTime;
			endtime=messageTime.endTime;
		}
		Log.d(tag, "startTime="+startTime+",endTime="+endtime+",currentTime="+currentTime);
		if (startTime> 0 && endtime > 0 && currentTime>0 && endtime > currentTime ) {
			return true;
		}else{
			Log.d(tag, "isValidTime false="+startTime+",endTime="+endtime+",currentTime="+currentTime);
		}
		return false;
	}
    /**
     * 获取当前时间
     */
	public static long getCurrentTime() {
		long currentTime = 0;
		try {
			String showTimeStr = SystemProperties.get("debug.show.current");
			// 测试情况下 如果设置了debug.show.current 则直接使用该时间
			if (DebugConfig.DEBUG && !TextUtils.isEmpty(showTimeStr)&& !"2".equals(showTimeStr)) {
				Log.d(tag, "getCurrentTime:" + showTimeStr);
				currentTime = Long.valueOf(showTimeStr);
				return currentTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        currentTime= SDKUtils.getCorrectionTime();
		return currentTime;
	}

    /**
     * 判断两个时间是否相隔day天
     */
    public static boolean isDayGapReached(long currTime, long lastTime, int day) {
        boolean result=false;
        try {
            Calendar pre = Calendar.getInstance();
            // Both arguments are treated as seconds and multiplied by 1000 for Date, and their
            // fields are read in the default time zone.
            Date predate = new Date(currTime * 1000);
            pre.setTime(predate);

            Calendar cal = Calendar.getInstance();
            Date lastDate = new Date(lastTime * 1000);
            cal.setTime(lastDate);

            int currentYear =pre.get(Calendar.YEAR);
            int currentMonth = pre.get(Calendar.MONTH);
            int currentDay = pre.get(Calendar.DATE);
            int LastYear =cal.get(Calendar.YEAR);
            int LastMonth = cal.get(Calendar.MONTH);
            int LastDay = cal.get(Calendar.DATE);
            if(DebugConfig.DEBUG){
                Log.d(tag, "compareDate" +
                        "currentYear=" + currentYear + "," +
                        "currentMonth=" + currentMonth + "," +
                        "currentDay=" + currentDay+","+
                        "lastYear=" + LastYear + "," +
                        "lastMonth=" + LastMonth + "," +
                        "lastDay=" + LastDay + "," +
                        "day=" + day);
            }
            // Cutting both times to midnight makes the gap count calendar days rather than 24-hour
            // spans, and Math.round absorbs a 23- or 25-hour day at a daylight-saving change.
            // Example: last 23:59 on day 1 and current 00:01 on day 2 give a gap of 1.
            pre.set(currentYear, currentMonth, currentDay, 0, 0, 0);
            pre.set(Calendar.MILLISECOND, 0);
            cal.set(LastYear, LastMonth, LastDay, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long dayGap = Math.round((pre.getTimeInMillis() - cal.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
            // A current time earlier than the last gives a negative gap and false for any positive
            // day; day 0 on the same date gives true. Any exception also returns false.
            if (dayGap >= day) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares year, month and day of month in the default time zone, with both inputs in seconds;
     * any exception returns false.
     */
    public static boolean  isSameDay(long currTime, long lastTime){
        boolean result=false;
        try {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(currTime * 1000);
            pre.setTime(predate);

            Calendar cal = Calendar.getInstance();
            Date lastDate = new Date(lastTime * 1000);
            cal.setTime(lastDate);

            int currentYear =pre.get(Calendar.YEAR);
            int currentMonth = pre.get(Calendar.MONTH);
            int currentDay = pre.get(Calendar.DATE);
            int LastYear =cal.get(Calendar.YEAR);
            int LastMonth = cal.get(Calendar.MONTH);
            int LastDay = cal.get(Calendar.DATE);
            if(DebugConfig.DEBUG){
                Log.d(tag, "equalsDate" +
                        "currentYear=" + currentYear + "," +
                        "currentMonth=" + currentMonth + "," +
                        "currentDay=" + currentDay+","+
                        "lastYear=" + LastYear + "," +
                        "lastMonth=" + LastMonth + "," +
                        "lastDay=" + LastDay);
            }
            if (currentYear != LastYear) {
                return false;
            }
            if (currentMonth!=LastMonth) {
                return false;
            }
            if (currentDay != LastDay) {
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
