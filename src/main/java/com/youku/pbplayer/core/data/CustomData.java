/*
 * Plain data holders that fastjson fills from JSON, with @JSONField mapping short keys such as
 * "A", "x" and "audio_id" onto fields. ARGB packs four channel values into a color int. Size and
 * Margins compare by value and print in readable form. The other classes carry a name, an image
 * path or audio details for the player's views.
 */
package com.youku.pbplayer.core.data;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 自定义数据类，用于JSON数据实例化。
 */
public class CustomData {

    // ARGB颜色，各分量取值0~255。
    public static final class ARGB {
        @IntRange(from = 0, to = 255)
        @JSONField(name = "A")
        public int alpha;

        @IntRange(from = 0, to = 255)
        @JSONField(name = "R")
        public int red;

        @IntRange(from = 0, to = 255)
        @JSONField(name = "G")
        public int green;

        @IntRange(from = 0, to = 255)
        @JSONField(name = "B")
        public int blue;

        @ColorInt
        public int getColor() {
            // Packs the channels as 0xAARRGGBB, so alpha 255, red 16, green 32 and blue 64 give
            // 0xFF102040. Nothing masks the inputs, and @IntRange is only a lint hint, so a
            // channel above 255 spills bits into the channel to its left.
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    /**
     * Design-space dimensions read from keys "x" and "y". The views multiply them by the
     * controller's scale to get pixel sizes.
     */
    public static final class Size {
        @JSONField(name="x")
        public int mWidth;

        @JSONField(name="y")
        public int mHeight;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            if (obj instanceof Size) {
                Size rhs = (Size) obj;
                // Equal only when both dimensions match, so 320x240 is not equal to 240x320.
                return mWidth == rhs.mWidth && mHeight == rhs.mHeight;
            }

            return false;
        }

        @Override
        public String toString() {
            return mWidth + "x" + mHeight;
        }
    }

    public static final class Margins {
        public int mLeftMils;
        public int mTopMils;
        public int mRightMils;
        public int mBottomMils;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Uses an exact class check rather than instanceof; since Margins is final, both give
            // the same result.
            if (getClass() != obj.getClass()) {
                return false;
            }
            Margins rhs = (Margins) obj;
            if (mBottomMils != rhs.mBottomMils) {
                return false;
            } else if (mLeftMils != rhs.mLeftMils) {
                return false;
            } else if (mRightMils != rhs.mRightMils) {
                return false;
            } else if (mTopMils != rhs.mTopMils) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "Margins{"
                    + "leftMils: " + mLeftMils
                    + ", topMils: " + mTopMils
                    + ", rightMils: " + mRightMils
                    + ", bottomMils: " + mBottomMils
                    + "}";
        }
    }

    public static final class AuthorInfo {
        @JSONField(name="authorName")
        public String authorName;
    }

    /**
     * The views do not load this path directly; they resolve it through PlayerModel.getImagePath
     * first.
     */
    public static final class ImageInfo {
        @JSONField(name = "path")
        public String path;
    }


    public static final class SoundInfo {
        @JSONField(name = "audio_id")
        public String audioId;

        @JSONField(name = "duration")
        public long duration;

        @JSONField(name = "path")
        public String path;
    }
}
