/*
 * Keeps one shared registry that maps integer video types to VideoHolderCreator instances, and
 * hands each request to the creator registered for the given type. Creators must be registered
 * before their type is used. Creating a holder for an unusable type returns a VideoHolderFake
 * instead of null, while the class lookup and list parsing return null. Registering a type a
 * second time replaces the earlier creator.
 */
package com.youku.uikit.item.impl.video.videoHolder.factory;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderFake;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放控件工厂类
 *
 */
public class VideoHolderFactory {
    public static final String TAG = "VideoHolderFactory";

    public static VideoHolderFactory mInstance = null;

    /**
     * Created on the first call and returned unchanged on every later call, so all callers share
     * one registry.
     */
    public static VideoHolderFactory getInstance() {
        if (mInstance == null) {
            mInstance = new VideoHolderFactory();
        }
        return mInstance;
    }

    /**
     * 创建videoHolder，注意：必须要把返回的ViewHolder给加到ViewGroup上
     *
     * @param context  RaptorContext
     * @param type     video view的类型
     * @return returns a newly created videoHolder
     */
    public IVideoHolder createVideoHolder(RaptorContext context, int type) {
        // Passes a null parent, so the created holder builds its own root view.
        return createVideoHolder(context, type, null);
    }

    /**
     * 获取相应类型的VideoHolder的具体类
     *
     * @param type  video view的类型
     * @return returns the videoHolder class type, or null if no creator is registered
     */
    public Class getVideoHolderType(int type){
        // The lookup returns null for a type that was never registered or has been unregistered.
        VideoHolderCreator mCreator = mViewHolderCreators.get(type);
        if(mCreator == null){
            return null;
        }
        return mCreator.getVideoHolderClassType();
    }

    /**
     * 根据数据源 解析出 视频队列列表，
     * @param type 类型
     * @param data 数据
     * @return 返回视频队列
     */
    public VideoList parseVideoList(int type, Object data) {
        // A null data object returns null before the creator lookup. An unregistered type also
        // gives null, so callers cannot tell the two cases apart.
        if (null == data) {
            return null;
        }
        VideoHolderCreator creator = mViewHolderCreators.get(type);
        if(null == creator) {
            return null;
        }
        return creator.parseVideoListFromData(data);
    }

    /**
     * 注册视频播放控件
     */
    public void registerVideoHolderCreator(int type, VideoHolderCreator creator) {
        // Negative types and null creators are dropped without any log. Type 0 is accepted.
        if(type < 0 || null == creator){
            return;
        }
        VideoHolderCreator old = mViewHolderCreators.get(type);
        if (null != old){
            if (UIKitConfig.isDebugMode()) {
                Log.w(TAG, "duplicated registerVideoHolderCreator for type " + type + " with: " + creator + ", will override " + old);
            }
        }
        // The last registration wins. The duplicate warning above is only logged in debug mode,
        // and the put happens either way.
        mViewHolderCreators.put(type, creator);
        return;
    }

    /**
     * 解注册视频播放控件
     */
    public void unRegisterVideoHolderCreator(int type) {
        // Removing a type that is not registered does nothing. After removal, createVideoHolder
        // returns a fake holder for that type.
        mViewHolderCreators.remove(type);
    }
    /**
     * 视频播放控件
     */
    public ConcurrentHashMap<Integer, VideoHolderCreator> mViewHolderCreators = new ConcurrentHashMap<Integer, VideoHolderCreator>();

    /**
     * 创建videoHolder
     *
     * @param context  RaptorContext
     * @param type     video view的类型
     * @param parent   videoHolder的parent，用于layout的时候查找rootView，如果传入null，则由videoHodler内部new根view并返回
     * @return returns a newly created videoHolder
     */
    public IVideoHolder createVideoHolder(RaptorContext context, int type, ViewGroup parent) {
        // Three cases fall back to a fake holder: a null context or negative type, no registered
        // creator, or a creator whose isSupport rejects the context. For example, with type 5
        // unregistered the caller gets a VideoHolderFake whose getVideoWindowLayout returns null.
        if(null == context || type < 0){
            return new VideoHolderFake();
        }
        VideoHolderCreator creator = mViewHolderCreators.get(type);
        if (null == creator) {
            return new VideoHolderFake();
        }
        if (!creator.isSupport(context)) {
            if (UIKitConfig.isDebugMode()) {
                Log.i(TAG, " creator do not support video type: " + type);
            }
            return new VideoHolderFake();
        } else {
            return creator.createVideoHolder(context, parent);
        }
    }
}
