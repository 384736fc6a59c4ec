package app.mireren.container;

import com.youku.child.tv.base.entity.program.Program;

/**
 * 儿童端  节目信息 变化 监听
 */
public interface ProgramListener {
    // 当前节目发生变化
    void onProgramChanged(Program program);
}
