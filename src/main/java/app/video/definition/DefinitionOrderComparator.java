/*
 * Comparator that orders video definitions by their enum ordinal, largest first.
 */
package app.video.definition;

import com.youku.child.tv.video.constants.VideoDefinition;

import java.util.Comparator;

/**
 * 清晰度排序的comparator
 */
public final class DefinitionOrderComparator implements Comparator<VideoDefinition> {

    public DefinitionOrderComparator() {
    }

    /**
     * Subtracting the source ordinal from the target reverses natural order: ordinals 1 and 3 give
     * 3 - 1 = 2, so the ordinal-1 entry sorts after the ordinal-3 entry.
     */
    @Override
    public int compare(VideoDefinition src, VideoDefinition target) {
        /* 从高到低 */
        return target.ordinal() - src.ordinal();
    }

}
