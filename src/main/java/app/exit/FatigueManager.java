/*
 * Keeps an in-memory cache of per-scene fatigue items, loaded from the fatigue database, and uses
 * it to decide whether a message may be shown now. checkRefresh handles rtype 8 refresh tasks,
 * which delete or pull messages. updateFatigue handles rtype 9 tasks, whose arvs JSON carries the
 * new fatigue set: cached items missing from that set are deleted, and new or changed items are
 * saved. isValidShowTimes checks each item's daily count and isValidShowSpaceTime checks its show
 * interval, both looking items up through the lazily loaded cache. Every read or change of the
 * list locks on FatigueManager.class.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageConfig;
import app.message.handler.OttMessageHandler;
import app.ott.message.handler.cache.FatigueDatabase;
import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.message.util.DeviceId;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.message.data.entity.RefreshFatigue;
import com.youku.tv.common.refresh.DataRefreshManager;
import com.youku.tv.common.refresh.RefreshPageType;
import com.youku.tv.common.refresh.RefreshTask;
import com.youku.tv.common.refresh.entity.ERefreshData;
import com.youku.tv.common.refresh.entity.ERefreshResult;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FatigueManager {
	/**
	 * Created lazily on the first getInstance call.
	 */
	public static FatigueManager instance = null;
	/**
	 * Cached fatigue items. resetFatigueList and getFatigueList replace this list, while
	 * deleteNoValidFatigue and updateFatigueList change it in place.
	 */
	public List<MessageFatigueItem> fatigueList = new ArrayList<MessageFatigueItem>();
	/**
	 * MD5 of the last non-empty arvs string that doUpdateFatigue finished with. A repeated payload
	 * skips parsing unless MessageConfig.isFatigueCheckOpen() is true.
	 */
	public  String lastArvsMd5 = null;

	public  FatigueManager(){
		// The flag defaults to true. When it is false, this constructor registers no
		// REFRESH_TYPE_FLYPIG listener.
		if (ConfigProxy.getProxy().getBoolValue("open_total_refresh_task", true)) {
			FatigueRefreshListener listener = new FatigueRefreshListener(this);
			ERefreshResult eRefreshResult = new ERefreshResult(RefreshPageType.REFRESH_TYPE_FLYPIG, listener);
			DataRefreshManager.getInstance().registerChangedListener(eRefreshResult);
			Log.d("OttMFatigueManager","registerChangedListener ERefreshResult="+listener);
		}
	}


	public void resetFatigueList() {
		Log.d("OttMFatigueManager","resetFatigueList");
		synchronized (FatigueManager.class) {
            try{
                List<MessageFatigueItem> newList = FatigueDatabase.getInstance().queryFatigueList();
                // A null or empty query result keeps the current list, and an exception is
                // swallowed with the same effect, so this method never empties the cache.
                if(newList != null && newList.size() > 0){
                    this.fatigueList = newList;
                }
            }catch(Exception e){
            }
		}
	}

	public static FatigueManager getInstance(){
		if(instance != null){
			return instance;
		}else{
			instance = new FatigueManager();
			return instance;
		}
	}
	
	/**
	 * Returns true in every case, including a null task or null eRefreshData. Only rtype 8 does
	 * work, and opTypes other than 1, 2 and 3 are ignored.
	 */
	public final boolean doCheckRefresh(RefreshTask refreshTask) {
		if(null == refreshTask || null == refreshTask.eRefreshData){
			Log.e("OttMFatigueManager","refreshTask null");
			return true;
		}
		int rType = refreshTask.eRefreshData.rtype;
		int opType = refreshTask.eRefreshData.opType;
		Log.w("OttMFatigueManager", "doCheckRefresh refreshTask key="+refreshTask.key+",rtype="+rType+",optype="+opType);
		switch (rType) {
		case 8:
			// 消息变更：2删除，1或3拉取
			if (2 == opType) {
				OttMessageHandler.getInstance().deleteCdnConfigMessage(refreshTask.key);
			} else if (3 == opType || 1 == opType) {
				OttMessageHandler.getInstance().getMessageFatiguePull(refreshTask.key);
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * 处理消息刷新任务
	 */
	public boolean checkRefresh(RefreshTask refreshTask) {
		return doCheckRefresh(refreshTask);
	}
	
	public final void doUpdateFatigue(RefreshTask refreshTask){
		if(null == refreshTask || null == refreshTask.eRefreshData){
			Log.e("OttMFatigueManager","refreshTask null");
			return;
		}
		int rType = refreshTask.eRefreshData.rtype;
		int opType = refreshTask.eRefreshData.opType;
		Log.w("OttMFatigueManager", "updateFatigue refreshTask key="+refreshTask.key+",rtype="+rType+",optype="+opType);
		switch (rType) {
        case 9:
        	// 疲劳度变更
        	try {
        		
        		String arvs = refreshTask.eRefreshData.arvs;
        		String md5Arvs  = null;
        		RefreshFatigue info  = null;
        		// Example: the same arvs string arrives twice with fatigue check closed. The
        		// second call leaves info null, so infoList stays empty and neither delete nor add
        		// runs.
        		if(!TextUtils.isEmpty(arvs)){
        			md5Arvs = DeviceId.md5Hex(arvs);
        			if(md5Arvs.equals(lastArvsMd5) && !MessageConfig.isFatigueCheckOpen()){
        				Log.e("OttMFatigueManager","refreshTask equals md5Arvs=");
        			}else{
						Log.e("OttMFatigueManager","refreshTask md5Arvs no=");
						info = JSON.parseObject(arvs, new RefreshFatigueType(this).getType());
        			}
    			}else{
        			Log.e("OttMFatigueManager","refreshTask arvs null=");
        		}

        		List<MessageFatigueItem> infoList = new ArrayList<MessageFatigueItem>();
        		// Each map key is copied into its item's id. Entries with a null value or an empty
        		// key are skipped.
        		if(null != info && null != info.fatigue){
					Set<Map.Entry<String,MessageFatigueItem>> set = info.fatigue.entrySet();
					for(Map.Entry<String,MessageFatigueItem> entry : set){
						if(null != entry.getValue() && !TextUtils.isEmpty(entry.getKey())){
							MessageFatigueItem itemTmp = entry.getValue();
							itemTmp.id = entry.getKey();
							if(DebugConfig.DEBUG){
								Log.d("OttMFatigueManager", itemTmp.id+"=refreshTask dayTimes="+itemTmp.dayTimes+",days="+itemTmp.days+",popInterval="+itemTmp.popInterval);
							}
							infoList.add(itemTmp);
						}else{
							Log.e("OttMFatigueManager","refreshTask fatigue value null=");
						}
					}
				}else{
					Log.e("OttMFatigueManager","refreshTask fatigue null=");
				}
        		Log.d("OttMFatigueManager","refreshTask fatigue refreshList size="+infoList.size());
        		// Both steps run only for a non-empty list, so an empty or unparsed payload never
        		// wipes the cache. Delete runs first and drops cached items absent from the new
        		// set; add then saves new or changed items.
        		if(infoList.size() > 0){
        			deleteNoValidFatigue(infoList);
        			addValidFatigue(infoList);        			
        		}
        		// Set after the steps above complete, even when parsing was skipped. An empty
        		// arvs, or an exception earlier in the block, leaves the old value.
        		if(!TextUtils.isEmpty(md5Arvs)){
        			lastArvsMd5 = md5Arvs;
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
            return;
        default:
            break;
        }
	}

	/**
	 * 处理疲劳度刷新任务
	 */
	public void updateFatigue(RefreshTask refreshTask) {
		doUpdateFatigue(refreshTask);
	}
	
	/**
	 * sceneKey is split on commas and updateFatigueCount is called once per piece, so "a,b" gives
	 * two calls. A null msgTime throws inside the try and is only printed.
	 */
	public void clearSceneFatigue(MessageTime msgTime){
		try{
			Log.d("OttMFatigueManager","updateFatigue="+msgTime.sceneKey);
			String scenes = msgTime.sceneKey;
			if(!TextUtils.isEmpty(scenes)){
				String[] sceneKeys = scenes.split(",");
				for(String idChild : sceneKeys){
            		OttMessageHandler.getInstance().updateFatigueCount(idChild);
	    		}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matching uses indexOf, so it depends on MessageFatigueItem.equals. An item not in the cache
	 * is always saved. A cached one is saved only when isUpdate on the cached copy returns true.
	 * This method does not change fatigueList itself.
	 */
	public final void addValidFatigue(List<MessageFatigueItem> refreshList){
		Log.d("OttMFatigueManager","addValidFatigue");
		synchronized (FatigueManager.class) {
			List<MessageFatigueItem> dataJson = fatigueList;
			int index = 0;
			for(MessageFatigueItem fatigue : refreshList){
				index = dataJson.indexOf(fatigue);
				if(index < 0){
					//保存数据
					OttMessageHandler.getInstance().updateFatigueTime(fatigue);
				}else{
					MessageFatigueItem ojbItem = dataJson.get(index);
					boolean equals = ojbItem.isUpdate(fatigue);
					if(equals){
						//保存数据
						OttMessageHandler.getInstance().updateFatigueTime(fatigue);
					}
				}
			}
		}
	}
	
	/**
	 * Every comma-separated scene key must have an item whose showTime lies at least the interval
	 * before now. A positive cloud value from getMsgShowSpaceTime replaces each popInterval.
	 * Example: popInterval 300, showTime 1000 and now 1200 give 200, which is less than 300, so
	 * the result is false. A missing item returns false at once, and an empty sceneKey or an
	 * exception also gives false.
	 */
	public boolean isValidShowSpaceTime(MessageTime pushMsg){
		boolean isVaild = false;
		try{
			Log.d("OttMFatigueManager","isValidShowSpaceTime="+pushMsg.sceneKey);
			String scenes = pushMsg.sceneKey;
			if(!TextUtils.isEmpty(scenes)){
				boolean allValid = true;
				String[] sceneKeys = scenes.split(",");
				for(String child : sceneKeys){
					MessageFatigueItem fatigue = getMessageFatigueItem(child);
					if(null == fatigue){
						Log.d("OttMFatigueManager","isValidShowSpaceTime null return="+pushMsg.sceneKey+",child="+child+",intervals="+sceneKeys);
						return false;
					}
					long showSpaceTime = fatigue.popInterval;
					long spaceTimeServer = MessageConfig.getMsgShowSpaceTime(); //云端配置
					if(spaceTimeServer > 0){
						Log.d("OttMFatigueManager","isValidShowSpaceTime serverConfigTime="+spaceTimeServer);
						showSpaceTime = spaceTimeServer;
					}
					long currentSpaceTime = MessageTimeUtils.getCurrentTime() - fatigue.showTime;
					allValid =  allValid && currentSpaceTime >= showSpaceTime;
					if(DebugConfig.DEBUG){
						Log.d("OttMFatigueManager","isValidShowSpaceTime showSpaceTime="+showSpaceTime+",showTime="+fatigue.showTime+",currentSpaceTime="+currentSpaceTime);
					}
			    }
				isVaild = allValid;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("OttMFatigueManager","isValidShowSpaceTime isVaild="+isVaild);
		return isVaild;
		
	}
	
	/**
	 * Returns the cached list object itself, so callers see, and share, later changes to it.
	 */
	public List<MessageFatigueItem> getFatigueList() {
		synchronized (FatigueManager.class) {
			try{
                // An empty cache is reloaded from the database. If the query returns null,
                // the current empty list is kept.
                if(fatigueList.size() == 0){
                    List<MessageFatigueItem> newList = FatigueDatabase.getInstance().queryFatigueList();
                    if(newList != null){
                        fatigueList = newList;
                    }
                }
			}catch (Exception e) {
			}
		}
		return fatigueList;
	}
	
	/**
	 * Works on the field directly without loading it first, so an empty cache means nothing is
	 * deleted. Each removed item's id is also passed to deleteMessageNewFatigue.
	 */
	public final void deleteNoValidFatigue(List<MessageFatigueItem> refreshList){
		Log.d("OttMFatigueManager","deleteNoValidFatigue");
		synchronized (FatigueManager.class) {
			List<MessageFatigueItem> dataJson = fatigueList;
			int index = 0;
			if(null != dataJson && dataJson.size() > 0){
				Iterator<MessageFatigueItem> iterator = dataJson.iterator();
				while(iterator.hasNext()){
					MessageFatigueItem fatigue = iterator.next();
					index = refreshList.indexOf(fatigue);
					if(index < 0){
						//删除
						iterator.remove();
						//清除数据
						OttMessageHandler.getInstance().deleteMessageNewFatigue(fatigue.id);
						
					}
				}
			}
		}
	}
	
	/**
	 * An equal item is replaced at its own index, which keeps the list order; otherwise the item
	 * is appended. A null argument is only logged.
	 */
	public void updateFatigueList(MessageFatigueItem seriesData){
		synchronized (FatigueManager.class) {
			if(null != seriesData){
			    int index = fatigueList.indexOf(seriesData);
			    Log.d("OttMFatigueManager","updateFatigueList index="+index);
			    if(index >= 0){
			    	fatigueList.remove(index);
			    	fatigueList.add(index, seriesData);
			    }else{
			    	fatigueList.add(seriesData);
			    }
			}else{
				Log.d("OttMFatigueManager","updateFatigue null=");
			}
		}
	}
	
	/**
	 * Reads through getFatigueList, so an empty cache is loaded from the database first; the
	 * nested lock on the same class is re-entrant. Returns the first item whose id matches, or
	 * null for an empty id or no match.
	 */
	public MessageFatigueItem getMessageFatigueItem(String id){
		synchronized (FatigueManager.class) {
		    List<MessageFatigueItem>  dataJson = getFatigueList();
			MessageFatigueItem fatigueItem = null;
			if(null != dataJson && dataJson.size() > 0){
				for(MessageFatigueItem fatigue : dataJson){
					if(!TextUtils.isEmpty(id) && id.equals(fatigue.id)){
						if(DebugConfig.DEBUG){
							Log.d("OttMFatigueManager","getMessageFatigueItem id has="+id);
						}
						fatigueItem = fatigue;
						return fatigueItem;
					}
				}
			}
			return fatigueItem;
		}
	}
	
	/**
	 * Only the first comma-separated key is looked up; for "a,b" the item for "a" is returned.
	 */
	public MessageFatigueItem getSceneMessageFatigue(String scenesKey){
		Log.d("OttMFatigueManager","getSceneMessageFatigue id="+scenesKey);
        synchronized (FatigueManager.class) {
        	MessageFatigueItem fatigue = null;
        	if(!TextUtils.isEmpty(scenesKey)){
        		String[] sceneKeys = scenesKey.split(",");
        		if(sceneKeys.length > 0){
        			fatigue = getMessageFatigueItem(sceneKeys[0]);
        		}
        	}
        	return fatigue;
        }
        
	}
	
	/**
	 * True only when every scene key has an item whose currentTimes is below dayTimes; for
	 * example, currentTimes 3 with dayTimes 3 fails. A null message, an empty sceneKey, a missing
	 * item or an exception gives false.
	 */
	public boolean isValidShowTimes(MessageTime pushMsg){
		boolean isVaild = false;
		try{
			if(null == pushMsg || TextUtils.isEmpty(pushMsg.sceneKey)){
				Log.w("OttMFatigueManager","isValidShowTimes no valid=");
			}else{
				String sceneKeys =  pushMsg.sceneKey;
				String[] psceneKey = sceneKeys.split(",");
				boolean allValid = true;
				MessageFatigueItem fatigue = null;
				for(String id : psceneKey){
					fatigue = getMessageFatigueItem(id);
					if(null == fatigue){
						Log.d("OttMFatigueManager","isValidShowTimes null return="+pushMsg.sceneKey);
						return false;
					}
					if(DebugConfig.DEBUG){
						Log.e("OttMFatigueManager","isValidShowTimes currentTimes="+fatigue.currentTimes+",dayTimes="+fatigue.dayTimes+",sceneKey="+pushMsg.sceneKey);
					}
					allValid = allValid && ( fatigue.currentTimes < fatigue.dayTimes);
				}
				isVaild = allValid;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("OttMFatigueManager","isValidShowTimes isVaild="+isVaild);
		return isVaild;
	}

}
