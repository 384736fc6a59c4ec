/*
 * Interface for a callback that receives the program detail once it is attached.
 */
package app.detail.listener;

import com.youku.child.tv.base.entity.program.ProgramDetail;

/**
 * description: 节目详情回调
 *
 */
public interface DetailAttachListener {

    void onDetailAttached(ProgramDetail detail);

}
