package app.play.feedback;

import com.google.gson.reflect.TypeToken;
import com.yunos.tv.entity.Result;
import com.yunos.tv.media.data.FeedbackResult;

/**
 * 反馈返回
 */
public final class FeedbackResultType extends TypeToken<Result<FeedbackResult>> {
}
