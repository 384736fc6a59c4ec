/*
 * Holds one process-wide set of UI feature switches, reached through get(), which returns a single
 * lazily created instance. UIKitParamInitlizer.init fills it from device level and remote config
 * with chained setters, each returning the same instance, and build() then logs the result in
 * debug builds. Until init runs, readers see the field defaults below. Fields are public, so they
 * can also be written directly without going through a setter.
 */
package com.youku.uikit;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

/**
 * UIKit 组件参数
 */
public class UIKitParam {
	/**
	 * Defaults only; UIKitParamInitlizer.init overwrites all twelve of these flags.
	 */
	public boolean enableReserveItem = true;
    public boolean enableSmartHomeItem = true;
    public boolean enableShoppingItem = true;
    public boolean enableLiveMatchItem = true;
    public boolean enableItemCycleScrollListAutoScroll = true;
    public boolean enableItemHeadVIPMultiAcAutoScroll = true;
    /**
     * The only flag defaulting to off; init turns it on for non-lite apps.
     */
    public boolean enableComponentAtmosphereBg = false;
    public boolean enableExpandableScrollLayoutMenuAnim = true;
    public boolean enableTabPageFormClearCache = true;
    public boolean enableItemNewsAnim = true;
    public boolean enableCommonItemShadow = true;
    public boolean enablePerformaceStrategySwitchAnim = true;
	
	/**
	 * Holder idiom: the JVM initialises HOLDER, and so creates INSTANCE, on the first call to
	 * get(), and class initialisation makes that creation happen once even across threads.
	 */
	private static class HOLDER{
		public static UIKitParam INSTANCE = new UIKitParam();
		public static UIKitParam getInstance() {
			return INSTANCE;
		}
	}
	
	
	public static UIKitParam get() {
		return HOLDER.getInstance();
	}
	
	// 调试模式下输出当前参数
	public void build() {
		// Only logs; it changes no field and returns nothing, so it sits at the end of a setter
		// chain.
		if(DebugConfig.DEBUG)
			Log.v("UIKitParam",
				  " mEnableItemCycleScrollListAutoScroll = " + enableItemCycleScrollListAutoScroll + "\n" +
			      " mEnableItemHeadVIPMultiAcAutoScroll = " + enableItemHeadVIPMultiAcAutoScroll  + "\n" +
			      " mEnableReserveItem = " + enableReserveItem + "\n" +
			      " mEnableSmartHomeItem = " + enableSmartHomeItem + "\n" +
			      " mEnableShoppingItem = " + enableShoppingItem + "\n" +
			      " mEnableLiveMatchItem = " + enableLiveMatchItem + "\n" +
			      " mEnableComponentAtmosphereBg = " + enableComponentAtmosphereBg + "\n" +
			      " mEnableExpandableScrollLayoutMenuAnim = " + enableExpandableScrollLayoutMenuAnim + "\n" +
			      " mEnableTabPageFormClearCache = " + enableTabPageFormClearCache + "\n" +
			      " mEnablePerformaceStrategySwitchAnim = " + enablePerformaceStrategySwitchAnim + "\n" +
			      " mEnableCommonItemShadow = " + enableCommonItemShadow + "\n" +
			      " mEnableItemNewsAnim = " + enableItemNewsAnim
			     );
	}

	/**
	 * init sets this from isTopDeviceLevel, so it is on only above device level 1.
	 */
	public boolean isEnableCommonItemShadow(){
    	return enableCommonItemShadow;
	}


    /**
     * Setters return this so init can chain all of them in one expression.
     */
    public UIKitParam setEnableCommonItemShadow(boolean enable){
        this.enableCommonItemShadow = enable;
        return this;
    }

	public boolean isEnableComponentAtmosphereBg() {
		return enableComponentAtmosphereBg;
	}
	
	public UIKitParam setEnableComponentAtmosphereBg(boolean enable) {
		this.enableComponentAtmosphereBg = enable;
		return this;
	}

	public boolean isEnableExpandableScrollLayoutMenuAnim() {
		return enableExpandableScrollLayoutMenuAnim;
	}
	
	public UIKitParam setEnableExpandableScrollLayoutMenuAnim(boolean enable) {
		this.enableExpandableScrollLayoutMenuAnim = enable;
		return this;
	}

	/**
	 * This getter drops the Enable prefix that its setter uses.
	 */
	public boolean isItemCycleScrollListAutoScroll() {
		return enableItemCycleScrollListAutoScroll;
	}

	public UIKitParam setEnableItemCycleScrollListAutoScroll(boolean enable) {
		enableItemCycleScrollListAutoScroll = enable;
		return this;
	}

	public boolean isItemHeadVIPMultiAcAutoScroll() {
		return enableItemHeadVIPMultiAcAutoScroll;
	}

	public UIKitParam setEnableItemHeadVIPMultiAcAutoScroll(boolean enable) {
		enableItemHeadVIPMultiAcAutoScroll = enable;
		return this;
	}

	public boolean isEnableItemNewsAnim() {
		return enableItemNewsAnim ;
	}

	public UIKitParam setEnableItemNewsAnim(boolean enable) {
		enableItemNewsAnim = enable;
		return this;
	}


    public boolean isEnableReserveItem() {
        return enableReserveItem;
    }

    public UIKitParam setEnableReserveItem(boolean enable) {
        enableReserveItem = enable;
        return this;
    }


    public boolean isEnableSmartHomeItem() {
        return enableSmartHomeItem;
    }

    public UIKitParam setEnableSmartHomeItem(boolean enable) {
        enableSmartHomeItem = enable;
        return this;
    }

    public boolean isEnableShoppingItem() {
        return enableShoppingItem;
    }
    public UIKitParam setEnableShoppingItem(boolean enable) {
         enableShoppingItem = enable;
        return this;
    }

	public boolean isEnableLiveMatchItem() {
		return enableLiveMatchItem;
	}

	public UIKitParam setEnableLiveMatchItem(boolean enable) {
		enableLiveMatchItem = enable;
		return this;
	}

	/**
	 * init sets this from isHighDeviceLevel, so it is on only at device level 2 and above.
	 */
	public boolean isEnablePerformaceStrategySwitchAnim() {
		return enablePerformaceStrategySwitchAnim;
	}

	public UIKitParam setEnablePerformaceStrategySwitchAnim(boolean enable) {
		enablePerformaceStrategySwitchAnim = enable;
		return this;
	}

	/**
	 * init sets this from isLowDeviceLevel, so it is on only below device level 1.
	 */
	public boolean isEnableTabPageFormClearCache() {
		return enableTabPageFormClearCache;
	}


	/**
	 * 低性能开启清除回收item缓存
	 */
	public UIKitParam setEnableTabPageFormClearCache(boolean enable) {
		enableTabPageFormClearCache = enable;
		return this;
	}

}
