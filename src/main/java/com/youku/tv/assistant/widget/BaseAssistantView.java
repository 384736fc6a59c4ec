/*
 * Base FrameLayout for assistant views that keeps the JSON data bound to it; bindData stores the
 * object by reference and unbindData drops it.
 */
package com.youku.tv.assistant.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * AssistantView基类
 */
public class BaseAssistantView extends FrameLayout {
    public static final String TAG = "BaseAssistantView";

    public JSONObject mData;

    public BaseAssistantView(Context context) {
        super(context);
    }

    public BaseAssistantView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAssistantView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty here; subclasses override it to build their child views.
     */
    public void initViews() {

    }

    public void bindData(JSONObject data) {
        mData = data;
    }

    public void unbindData() {
        mData = null;
    }
}
