/*
 * Keeps an ordered list of videos with a cursor, mCurrentIndex, which is -1 when nothing is
 * selected, and moves it according to a switch mode: sequential looping, random picks, or a fixed
 * number of passes before stopping. switchToNext moves the cursor and returns the new current
 * video, while resetVideoList places it on a requested index or a mode-dependent start.
 * updateVideoList takes another list's items and then repositions the cursor. Repeat progress goes
 * back to zero only through resetRepeat, so a caller starting a fresh REPEAT run must call it.
 */
package com.youku.uikit.item.impl.video.entity;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoList {

    public static final String TAG = "VideoList";

    //视频列表
    public ArrayList<EVideo> mList = null;

    public int mCurrentIndex = -1;

    public int mRepeatCount = 1;//列表重复播放次数，默认为1

    public int mCurrentRepeat = 0;//已经循环次数

    /**
     * Created on the first random pick, seeded with the current time, and reused afterwards.
     */
    public Random mRandom;

    public static enum SwitchType {
        LOOP,
        RANDOM,
        REPEAT
    }

    //切换播放的方式，默认为顺序循环
    public SwitchType mSwitchType = SwitchType.LOOP;

    public String id; //当前播放列表的id

    //当前播放列表附加的数据对象
    public Object extraObj;

    public VideoList() {
    }

    public VideoList(List<EVideo> list) {
        this();
        // A null or ArrayList argument is kept as the same reference, so later changes through
        // either reference affect both; any other List is copied into a new ArrayList.
        mList = list == null || list instanceof ArrayList ? (ArrayList<EVideo>) list : new ArrayList<EVideo>(list);
    }

    public ArrayList<EVideo> getList() {
        return mList;
    }

    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
        mCurrentIndex = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VideoList)) {
            return false;
        }

        VideoList videoList = (VideoList) other;
        List<EVideo> videoListList = videoList.getList();
        //空列表不相同
        if (videoListList == null || videoListList.size() <= 0) {
            return false;
        }

        if (mList == null) {
            return false;
        }

        boolean isEqual = videoListList.size() == mList.size();
        if (isEqual) {
            for (int i = 0; i < videoListList.size(); i++) {
                if (!videoListList.get(i).equals(mList.get(i))) {
                    return false;
                }
            }
        }
        return isEqual;
    }

    public EVideo getCurrentVideo() {
        return (mList != null && mCurrentIndex >= 0 && mCurrentIndex < mList.size()) ? mList.get(mCurrentIndex) : null;
    }

    public void setRepeatCount(int count) {
        // Zero or negative counts become 1, so REPEAT always plays at least one full pass.
        mRepeatCount = (count <= 0) ? 1 : count;
    }

    public void resetRepeat() {
        mCurrentRepeat = 0;
    }

    public void setSwitchType(SwitchType type) {
        mSwitchType = type;
    }

    public SwitchType getSwitchType() {
        return mSwitchType;
    }

    public EVideo switchToNext() {
        int size = (mList != null) ? mList.size() : 0;

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "switchToNext, size:" + size + ", SwitchType: " + mSwitchType + ", RepeatCount = " + mRepeatCount + ", CurrentIndex = " + mCurrentIndex + ", CurrentRepeat = " + mCurrentRepeat);
        }

        if (size > 0) {
            if (mSwitchType == SwitchType.LOOP) {//顺序播放模式
                // Wraps from the last index back to 0; starting from -1, the first call lands on
                // 0.
                mCurrentIndex = (mCurrentIndex < (size - 1)) ? (mCurrentIndex + 1) : 0;
            } else if (mSwitchType == SwitchType.RANDOM) {//随机播放模式
                if (mRandom == null) {
                    mRandom = new Random();
                    mRandom.setSeed(System.currentTimeMillis());
                }
                //随机播放，在size范围内随机生成一个index
                mCurrentIndex = mRandom.nextInt(size);
            } else if (mSwitchType == SwitchType.REPEAT) {//重复几次播放完成后，结束
                // Example with size 3 and mRepeatCount 2: the index goes 0, 1, 2; the step from 2
                // counts pass 1 and wraps to 0; then 1, 2; the step from 2 counts pass 2, which
                // reaches the limit, so the index becomes -1 and null is returned.
                boolean isEnd = mCurrentIndex >= (size - 1);
                if (isEnd) {
                    mCurrentRepeat++;
                }
                //重复播放列表的次数已经大于记录的次数，停止播放
                if (isEnd && (mCurrentRepeat >= mRepeatCount)) {
                    //播放结束
                    mCurrentIndex = -1;
                } else {
                    mCurrentIndex = (mCurrentIndex >= (size - 1)) ? 0 : (mCurrentIndex + 1);
                }
            }

            return getCurrentVideo();
        }

        return null;
    }

    public void resetVideoList(int currentIndex) {
        int size = getVideoListSize();
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "resetVideoList, size: " + size + ", SwitchType: " + mSwitchType);
        }
        //如果当前index超过范围，则重置
        if (currentIndex >= 0 && currentIndex < size) {
            mCurrentIndex = currentIndex;
        } else {
            if (size > 0) {
                if (mSwitchType == SwitchType.LOOP || mSwitchType == SwitchType.REPEAT) {
                    mCurrentIndex = 0;
                } else if (mSwitchType == SwitchType.RANDOM) {
                    if (mRandom == null) {
                        mRandom = new Random();
                        mRandom.setSeed(System.currentTimeMillis());
                    }
                    mCurrentIndex = mRandom.nextInt(size);
                }
            } else {
                mCurrentIndex = -1;
            }
        }
    }

    public int getVideoListSize() {
        return mList != null ? mList.size() : 0;
    }

    public int getCurrentIndex() { return mCurrentIndex; }

    public void setCurrentIndex(int index) { mCurrentIndex = index; }

    public void updateVideoList(VideoList videoList) {
        // When this list is still null, the source's list is taken by reference, so both
        // VideoLists then share one ArrayList. When this list exists, its items are replaced with
        // the source's non-null entries.
        ArrayList<EVideo> createList = videoList != null ? videoList.getList() : null;
        if (mList != null) {
            mList.clear();
            if (createList != null && createList.size() > 0) {
                for (EVideo video : createList) {
                    if (video != null) {
                        mList.add(video);
                    }
                }
            } else {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "updateVideoList, list is empty");
                }
            }
        } else {
            mList = createList;
        }
        // With a null source, nothing repositions the cursor here.
        if (videoList != null) {
            resetVideoList(videoList.getCurrentIndex());
        }
    }

    public void release() {
        // Empties only the list and the cursor; mode, repeat counters and extra data are kept.
        clearList();
    }

}
