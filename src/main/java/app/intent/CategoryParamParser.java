/*
 * Builds a CategoryParam from a Uri. It first reads plain query pairs, and when those give no
 * positive channel id it falls back to a JSON object carried in a data= query parameter. Parse
 * errors are logged rather than thrown.
 */
package app.intent;

import android.net.Uri;

import app.history.JsonUtils;
import app.core.log.LogFacade;

import com.youku.child.tv.base.entity.channel.CategoryParam;

import java.util.HashMap;
import java.util.Map;

public class CategoryParamParser {

	public static CategoryParam parseParam(Uri uri) {
		CategoryParam studyParam = parseQueryParam(uri);
		if (studyParam.channelId <= 0) {//channelId 等于小于0认为无效
			studyParam = parseDataParam(uri);
		}

		return studyParam;
	}

	/**
	 * Returns the first data= segment whose text parses as CategoryParam JSON. A segment that
	 * fails to parse is logged and the next one is tried. With no match, a fresh CategoryParam is
	 * returned.
	 */
	public static CategoryParam parseDataParam(Uri uri) {
		CategoryParam studyParam = new CategoryParam();
		LogFacade.debug("VipIntentParser", "parseUriParam uri=" + uri);
		if (uri != null && uri.getQuery() != null) {
			String strUri = uri.getQuery();
			String[] data = strUri.split("&");
			for (int i = 0; i < data.length; ++i) {
				if (data[i].contains("data=")) {
					String strStudyParamJson = data[i].substring(data[i].indexOf("data=") + 5);
					try {
						return JsonUtils.parseObject(strStudyParamJson, CategoryParam.class);
					} catch (Exception e) {
						LogFacade.error("VipIntentParser", e.toString());
					}
				}
			}

		}

		return studyParam;
	}

	public static CategoryParam parseQueryParam(Uri uri) {
		Map<String, String> mapParam = new HashMap<String, String>();
		CategoryParam studyParam = new CategoryParam();
		// firstSelectIndex starts at 0, so it stays 0 when the query is missing or the value fails
		// to parse.
		studyParam.firstSelectIndex = 0;

		if (uri == null) {
			return studyParam;
		}

		String strQueryParam = uri.getQuery();
		if (strQueryParam == null) {
			return studyParam;
		}

		LogFacade.debug("VipIntentParser", "parseUriParamEx data:" + strQueryParam);
		// Lowercasing makes keys case-insensitive but also lowercases values such as ageGroupName.
		// Example: "channelId=5&firstSelectIndex=2" maps to channelid=5 and firstselectindex=2, so
		// channelId becomes 5.
		strQueryParam = strQueryParam.trim().toLowerCase();
		String param = strQueryParam.substring(strQueryParam.indexOf("?") + 1);
		String[] paramValues = param.split("&");
		for (String s : paramValues) {
			int position = s.indexOf("=");
			// 跳过没有值的参数
			if (position < 0) {
				continue;
			}
			mapParam.put(s.substring(0, position), s.substring(position + 1));
		}

		if (mapParam.size() <= 0) {
			return studyParam;
		}

		studyParam.ageGroupName = mapParam.get("agegroupname");
		try {
			// A missing or non-numeric value makes parseInt throw, and the field keeps its earlier
			// value.
			studyParam.channelId = Integer.parseInt(mapParam.get("channelid"));
		} catch (Exception e) {
			LogFacade.error("VipIntentParser", e.toString());
		}
		try {
			studyParam.firstSelectIndex = Integer.parseInt(mapParam.get("firstselectindex"));
		} catch (Exception e) {
			LogFacade.error("VipIntentParser", e.toString());
		}

		return studyParam;
	}
	
}
