/*
 * Task queued by MessageTimeUtils.savePopItem that serializes an OtherPopItem to JSON with
 * fastjson and stores it under the caller's key. Exceptions from serializing or writing are caught
 * and printed.
 */
package message.popup.time;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.message.data.entity.OtherPopItem;

public final class SavePopItemTask extends ThreadProvider.PriorityRunnableFile {

    public final OtherPopItem item;
    public final String key;

    public SavePopItemTask(OtherPopItem item,String key){
        this.item=item;
        this.key=key;
    }

    @Override
    public void run() {
        try {
            String json = JSON.toJSONString(item);
            MessageTimeUtils.preferenceUtil.putKeyValue(key,json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
