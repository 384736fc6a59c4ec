package com.youku.raptor.framework.focus.managers;

import android.view.View;

import com.youku.raptor.R;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.tv.uiutils.log.Log;

/**
 * Keeps a FocusParams per view in the view's tag under focus_params_id and falls back to one
 * shared default for views without their own. obtainFocusParam returns the params for a focusable
 * view, creating tagged ones from the default when none are found.
 */
public class FocusParamManager {

    /**
     * Returned as is to every view without its own tag, so changing it affects all such views.
     */
    public FocusParams defaultParams = null;

    /**
     * Null arguments and views that are not focusable are ignored without a log line. The params
     * object is stored as is.
     */
    public static void setFocusParam(View item, FocusParams params) {
        if (item != null && params != null) {
            if (!item.isFocusable()) {
                return;
            }

            if (item == null) {
                Log.w("FocusParamManager", "setFocusParam ignore with view is null.");
                return;
            }
            if (params == null) {
                Log.w("FocusParamManager", "setFocusParam ignore with focusParams is null.");
                return;
            }
            if (!item.isFocusable()) {
                Log.w("FocusParamManager", "setFocusParam ignore with view is not focusable.");
                return;
            }

            item.setTag(R.id.focus_params_id, params);
        }
    }

	public FocusParamManager() {
        defaultParams = new FocusParams();
	}

	public FocusParams getDefaultParams() {
		return defaultParams;
	}
	
	/**
	 * Returns defaultParams when the tag is missing or is not a FocusParams.
	 */
	public FocusParams getFocusParam(View item) {
        if (item == null) {
            Log.w("FocusParamManager", "getFocusParam failed with view is null.");
            return null;
        }

        Object tag = item.getTag(R.id.focus_params_id);
        if (tag instanceof FocusParams) {
            return (FocusParams)tag;
        }

        return defaultParams;
	}

    /**
     * get or create, when item tag is not exists
     */
    public FocusParams obtainFocusParam(View item) {
        // Returns null for a null view or one that is not focusable.
        if (item != null && item.isFocusable()) {
            FocusParams params = getFocusParam(item);
            if (params == null) {
                params = new FocusParams(defaultParams);
                setFocusParam(item, params);
            }
            return params;
        }
        return null;
    }
	
	/**
	 * Setting null makes getFocusParam return null for views that have no tag of their own.
	 */
	public void setDefaultFocusParams(FocusParams params) {
		defaultParams = params;
	}

	public void release() {
	}
}
