/*
 * Holds at most one pending live popup as static JSON plus its MessageTime, and persists that JSON
 * in SharedPreferences. Writes, loads and deletes go to the thread pool through SaveJsonTask,
 * LoadJsonTask and DeleteJsonTask. setDataJson builds the JSON and keeps it only when the message
 * is inside its time window and not yet played enough today. getDataJsonString applies the same
 * checks before handing the JSON out. Play history comes from app.history.cache.LivePopManager, a
 * different class with the same simple name. When the config switch is off, the stored data is
 * deleted instead.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageUtReporter;
import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.exit.data.ExitCodes;
import app.player.util.FloatWindowHelper;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.message.ui.alert.util.MessageParser;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.entity.LivePopItem;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LivePopManager {

	/**
	 * Name of the preferences file shared by the three JSON tasks.
	 */
	public static String idKey = "liveid_key";
	/**
	 * Preference key under which the JSON string is stored.
	 */
	public static String dataKey = "liveid_data";
	/**
	 * Number of plays per day at which isHasPlayed starts reporting true; setLiveCount changes it.
	 */
	public static int liveCount = 1;
	public volatile boolean visible = false;

	/**
	 * Static, so every instance shares it, and LoadJsonTask sets it from a worker thread.
	 */
	public static JSONObject dataJson;
	public static MessageTime currentMessage;
	public static LivePopManager instance;

	public static String liveSwitchKey = "open_msg_show_detail_live";

	public static boolean isLiveSwitchOn() {
		return ConfigProxy.getProxy().getBoolValue(liveSwitchKey, true);
	}

	/**
	 * Sorts by date ascending. Example: for dates 100 and 200, time is 100, the result is -1, so
	 * the item dated 100 comes first.
	 */
	public static class DateComparator implements Comparator<LivePopItem> {
		@Override
		public int compare(LivePopItem advkey1, LivePopItem advkey2) {
			long time = 0;
			try {
				long date1 = advkey1.date;
				long date2 = advkey2.date;
				time = date2 - date1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (time > 0) {
				return -1;
			} else if (time == 0) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	/**
	 * After the ascending sort, item 0 is the record with the earliest date. If that record's day
	 * differs from today's, all records and the stored JSON are cleared and false is returned.
	 * Otherwise, or on any exception, the result is true.
	 */
	public final boolean checkTimeValid(){
		Log.d("LivePopManager", "checkTimeVaild");
		try {
			List<LivePopItem> tmpList = app.history.cache.LivePopManager.getInstance().loadLivePops();
			if (tmpList != null && tmpList.size() > 0) {
				Collections.sort(tmpList, new DateComparator());
				//检测当前时间
				LivePopItem item = tmpList.get(0);
				long currentTime = MessageTimeUtils.getCurrentTime();
				if(null != item && item.date > 0L && currentTime > 0L){
					//如果插入数据时间不是同一天，清空
					String dbDate = getDateString(item.date);
					String currentDate = getDateString(currentTime);
					if(!dbDate.equals(currentDate)){
						Log.e("LivePopManager", "checkTimeVaild need clear");
						deleteNoValid();
						return false;
					}
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}
        return true;

	}
	
	/**
	 * Clears the history records on this thread, then queues the JSON delete. The static dataJson
	 * and currentMessage are left untouched here; resetData clears those.
	 */
	public void deleteNoValid(){
		if(DebugConfig.DEBUG){
			Log.d("LivePopManager", "deleteNoValid=");
		}
		//删除记录
		app.history.cache.LivePopManager.getInstance().clearLivePops();
		try {
			ThreadProviderProxy.getProxy().execute(new DeleteJsonTask(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the JSON only when the switch is on, the debug property is not "1", a JSON is held,
	 * its saveKey is non-empty, it has not been played and it is inside its window. A non-positive
	 * startTime falls back to agooSendTime. An out-of-window JSON also clears storage and reports
	 * a show failure with code101 when there is a currentMessage.
	 */
	public String getDataJsonString(){
		//判断开关
		if(!isLiveSwitchOn()){
			//服务器关闭功能
			Log.e("LivePopManager", "getDataJson server close:");
			deleteNoValid();
			resetData();
			return null;
		}
		//调试开关打开时不返回数据
		if(DebugConfig.DEBUG
				&& "1".equals(SystemProperties.get("debug.detail.live"))){
			Log.e("LivePopManager", "saveLiveId debug return null:");
			return null;
		}
		
		try{
			if(null != dataJson){
				String saveKey = dataJson.optString("saveKey");
				long endTime = dataJson.optLong("endTime");
				long startTime = dataJson.optLong("startTime");
				long  agooSendTime = dataJson.optLong("agooSendTime");
				if(startTime <= 0){
					startTime = agooSendTime;
				}
				boolean isValidTime = isValidTime(startTime,endTime);
				if(!isValidTime){
					//清空
					deleteNoValid();
					if(null != currentMessage){
						MessageUtReporter.reportShowFail(currentMessage,null, ExitCodes.code101);
					}
				}
				boolean isHasPlayed = isHasPlayed(saveKey);
				Log.d("LivePopManager", "getDataJson isHasPlayed=" + isHasPlayed +",isValidTime="+isValidTime);
			    // A failed check nulls dataJson but leaves currentMessage in place.
			    if(TextUtils.isEmpty(saveKey) || isHasPlayed || !isValidTime){
					Log.w("LivePopManager", "getDataJson else null:");
					dataJson = null;
				}else{
					Log.d("LivePopManager", "getDataJson has:");
					return dataJson.toString();
				}
			}else{
				Log.w("LivePopManager", "getDataJson mDataJson null:");
			}

		}catch(Exception e){
			resetData();
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	//重置初始化
	public final void resetData(){
		Log.w("LivePopManager", "resetData");
		LivePopManager.setDataJsonObject(null);
		LivePopManager.setCurrentMessage(null);
	}

	/**
	 * Queues LoadJsonTask, which restores dataJson and currentMessage from preferences later on a
	 * worker thread. They are not yet set when this method returns.
	 */
	public void saveLiveId() {
		//判断开关
		try {
			if(!isLiveSwitchOn()){
				//服务器关闭功能
				Log.e("LivePopManager", "saveLiveId server close:");
				deleteNoValid();
				return;
			}

			// 加载数据
			ThreadProviderProxy.getProxy().execute(new LoadJsonTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Lazily created on the first call.
	 */
	public static LivePopManager getInstance(){
		if(instance != null){
			return instance;
		}else{
			instance = new LivePopManager();
			return instance;
		}
	}

	/**
	 * A null message or null extraInfo only resets state. Otherwise extraInfo is parsed and the
	 * message fields are added, with saveKey built as showSubBizType + pushId. An accepted message
	 * is held and persisted, sets the float-window flag from canShowLiveMessageDialog and is
	 * reported with "200". A rejected one resets state and is reported with "fail_no_valid".
	 */
	public void setDataJson(MessageTime message) {
		//判断开关
		if(!isLiveSwitchOn()){
			//服务器关闭功能
			Log.e("LivePopManager", "setDataJson server close:");
			deleteNoValid();
			resetData();
			return;
		}
		if(null == message || (null != message && null == message.extraInfo)){
			resetData();
			return;
		}
		try{
			// Set before any check, so a rejection below must reset it. checkTimeValid may clear
			// old history before isHasPlayed reads it.
			currentMessage = message;
			checkTimeValid();
			JSONObject jo = new JSONObject(message.extraInfo);
			jo.put("showBizType", message.showBizType);
			jo.put("endTime", message.endTime);
			jo.put("showSubBizType", message.showSubBizType);
			jo.put("startTime", message.startTime);
			jo.put("pushId", message.pushId);
			jo.put("msgType", message.msgType);
			jo.put("agooSendTime", message.agooSendTime);
			String saveKey = message.showSubBizType + message.pushId;
			jo.put("saveKey", saveKey);
			long startTime = message.startTime;
			if(startTime <= 0){
				startTime = message.agooSendTime;
			}
			boolean isValidTime = isValidTime(startTime,message.endTime);
			Log.d("LivePopManager", "setDataJson saveKey:" + saveKey+",isValidTime="+isValidTime);

			if(DebugConfig.DEBUG){
				Log.d("LivePopManager", "setDataJson data:");
			}
			if (TextUtils.isEmpty(saveKey) || isHasPlayed(saveKey) || !isValidTime) {
				resetData();
				MessageUtReporter.reportMessageSave(message,"fail_no_valid");
			} else {
				Log.d("LivePopManager", "setDataJson has show:");
				dataJson = jo;
				saveJson(jo);
				boolean canShow = MessageParser.canShowLiveMessageDialog();
				FloatWindowHelper.setFloatWindowOn(canShow);
				MessageUtReporter.reportMessageSave(message,"200");
			}
		}catch(Exception e){
			resetData();
			e.printStackTrace();
		}
		
	}
	
	public void setLiveCount(int count){
		LivePopManager.liveCount = count;
	}
	
	public static JSONObject getDataJson(){
		return dataJson;
	}

	public static MessageTime getCurrentMessage() {
		return currentMessage;
	}

	public static MessageTime setCurrentMessage(MessageTime current) {
		LivePopManager.currentMessage = current;
		return LivePopManager.currentMessage;
	}

	public static JSONObject setDataJsonObject(JSONObject dataJson) {
		LivePopManager.dataJson = dataJson;
		return LivePopManager.dataJson;
	}
	
	/**
	 * Looks the key up through indexOf on a probe item, so matching depends on LivePopItem.equals.
	 * A record counts as played when it is from today and its liveStatus is at least liveCount;
	 * with liveCount 1, liveStatus 1 gives true and 0 gives false. A record from another day, no
	 * record, or an exception, including a null list, gives false.
	 */
	public final boolean isHasPlayed(String liveid){
		try{
			List<LivePopItem> tmpList = app.history.cache.LivePopManager.getInstance().loadLivePops();
			boolean has = false;
			LivePopItem item = new LivePopItem();
			item.liveId = liveid;
			item.date = MessageTimeUtils.getCurrentTime();
			int index = tmpList.indexOf(item);
			Log.d("LivePopManager", "isHasPlayed liveid="+liveid+",index="+index);
			if(index >= 0){
				LivePopItem oldItem = tmpList.get(index);
				if(null != oldItem){
					if(DebugConfig.DEBUG)
					    Log.d("LivePopManager", "isHasPlayed oldLiveItem="+oldItem.liveStatus+",count="+liveCount);
					String dbDate = getDateString(oldItem.date);
					String currentDate = getDateString(item.date);
					if(!dbDate.equals(currentDate)){
					    return false;
					}
					if(oldItem.liveStatus < liveCount){
					    return false;
					}
				}
				return true;
			}else{
				return has;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	

	//yyyy-MM-dd获取日期
    public static String getDateString(long date){
    	String dateString = "";
    	try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateString  = sdf.format(new Date(date * 1000));
			if(DebugConfig.DEBUG){
				Log.d("LivePopManager", "getDateString:"+  dateString);
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return dateString;
    }
    
    /**
     * All three times must be positive and now must lie strictly between start and end. With start
     * 100 and end 200, now 150 is valid but now 200 is not.
     */
    public final boolean isValidTime(long startTime,long endTime){
	    	long currentTime = MessageTimeUtils.getCurrentTime();
	    	Log.d("LivePopManager", "starttime="+startTime+",endTime="+endTime+",currentTime="+currentTime);
	    	boolean vilid = startTime > 0 && endTime > 0 
	    			&& currentTime > 0 && endTime > currentTime 
	    			&& startTime < currentTime;
    		return vilid;
    }

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public static String getIdKey() {
		return idKey;
	}

	public static String getDataKey() {
		return dataKey;
	}

	/**
	 * The write happens later on the thread pool, so the preferences can lag behind the in-memory
	 * dataJson. With the switch off, storage is cleared instead of written.
	 */
	public final void saveJson(JSONObject json){
		try {
			//判断开关
			if(!isLiveSwitchOn()){
				//服务器关闭功能
				Log.e("LivePopManager", "saveJson server close:");
				deleteNoValid();
				return;
			}
			if(null == json){
				Log.e("LivePopManager", "saveJson v null:");
				return;
			}

			ThreadProviderProxy.getProxy().execute(new SaveJsonTask(this, json));
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}
