package app.detail.params;

import com.youku.child.tv.base.entity.program.Program;

/**
 * 记录播放的请求参数
 */
public class PlayParams {
    /** 播放来源 */
    public int from = 7;
    /** 专辑id */
    public String showId;
    /** 节目id */
    public String programId;
    /** 视频id */
    public String videoId;
    /** 集号 */
    public int sequence;
    /** 默认节目 */
    public Program program;

}
