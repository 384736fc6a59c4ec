/*
 * Value object for one recommended playback function, holding the enum entry, a display name, a
 * uri, and selected and disabled flags; every field is final except uri. The nested enum pairs
 * each constant with an action string and a description, and get maps an incoming action string
 * back to its constant.
 */
package com.yunos.tv.media.data;

import android.text.TextUtils;

public class RecommendFunction {
	public final ERecommendFunction action;
	public final String name;

	public String uri;
	public final boolean selected;
	public final boolean disable;

	public enum ERecommendFunction {
		SpeedPlay("doubleSpeedPlay", "倍速播放"),
		FilmCycle("filmCycle", "单片循环"),
		PelmevioSwitch("freelook4k", "画质切换"),
		LanguageSwitch("languageSwitch", "语言切换"),
		SeeTa("onlylook", "只看他"),
		Next("next", "下一集"),
		FilmRecomm("filmRecomm", "影片推荐");

		public final String action;
		public final String desc;

		ERecommendFunction(String action, String desc) {
			this.action = action;
			this.desc = desc;
		}

		/**
		 * Does an exact, case-sensitive linear match on action. For example, "next" gives Next,
		 * while "Next", an unknown string, null or "" give null.
		 */
		public static ERecommendFunction get(String action) {
			if (TextUtils.isEmpty(action)) {
				return null;
			}
			ERecommendFunction[] all = ERecommendFunction.values();
            if (all == null) {
                return null;
            }
			for (ERecommendFunction item : all) {
				if (action.equals(item.action)) {
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * Delegates with an empty uri, so this constructor never leaves uri null.
	 */
	public RecommendFunction(ERecommendFunction action, String name, boolean selected, boolean disabled) {
		this(action, name, "", selected, disabled);
	}

	public RecommendFunction(ERecommendFunction action, String name, String uri, boolean selected, boolean disabled) {
		this.action = action;
		this.name = name;
		this.uri = uri;
		this.selected = selected;
		this.disable = disabled;
	}

}
