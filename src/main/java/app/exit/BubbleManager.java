/*
 * Turns a list of pushed messages into the guide bubbles handed to FlyPigeonManager.
 * setGuidePopList keeps only valid guide-bubble messages and sorts them with MessageCache's
 * comparator. It builds an EBubble from each message's end time, sub type and JSON extra info, and
 * passes the list on only when the bubble message config is on, clearing it otherwise.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.ott.message.handler.cache.MessageCache;
import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.message.util.MessageUtils;
import app.tv.home.FlyPigeonManager;

import com.youku.message.data.MessageType;
import com.youku.tv.common.entity.EBubble;
import com.youku.tv.uiutils.DebugConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BubbleManager {
    /**
     * Filtered, sorted messages from the last non-empty call to setGuidePopList.
     */
    public List<MessageTime> messages = new ArrayList();

    public BubbleManager() {
        Log.d("BubbleManager", "BubbleManager init==");
    }


    public void setGuidePopList(List<MessageTime> messagesTime) {
        Log.d("BubbleManager", "setGuidePopList mCurrentMessagePageType==");
        // A null or empty input changes nothing: the previous messages and the bubble list set
        // earlier stay as they were.
        if (messagesTime != null && messagesTime.size() > 0) {
            this.messages.clear();
            for (MessageTime item : messagesTime) {
                // Both the guide-bubble type name and MessageValidator's check with checkBubbleKey
                // must pass.
                if (MessageType.MESSAGE_GUIDE_BUBBLE.getName().equals(item.showBizType) && MessageValidator.getInstance().isValidMessage(item, MessageValidator.checkBubbleKey)) {
                    if (DebugConfig.DEBUG) {
                        Log.d("BubbleManager", "setGuidePopList item=" + item.sort + ",tt=" + item.pushId);
                    }
                    this.messages.add(item);
                }
            }
            // If the filter keeps nothing, FlyPigeonManager is not called, so earlier bubbles are
            // not cleared.
            if (this.messages != null && this.messages.size() > 0) {
                Collections.sort(this.messages, new MessageCache.MessageComparator());
                try {
                    List<EBubble> bubbles = new ArrayList<>();
                    for (MessageTime item : this.messages) {
                        EBubble eBubble = new EBubble();
                        eBubble.endTime = item.endTime;
                        eBubble.showSubBizType = item.showSubBizType;
                        if(DebugConfig.DEBUG){
                            Log.d("BubbleManager", "setGuidePopList bizExtraInfo=" + item.extraInfo + "setGuidePopList showSubBizType="+item.showSubBizType);
                        }
                        if (!TextUtils.isEmpty(item.extraInfo)) {
                            // optString, optInt and optLong give an empty string or 0 for absent
                            // keys, so partial extra info still makes a bubble; malformed JSON
                            // throws and the catch below skips the whole update.
                            JSONObject object = new JSONObject(item.extraInfo);
                            eBubble.bgPic = object.optString("bgPic");
                            eBubble.bgPicEndColor = object.optString("bgPicEndColor");
                            eBubble.bgPicStartColor = object.optString("bgPicStartColor");
                            eBubble.bubbleType = object.optInt("bubbleType");
                            eBubble.focus = object.optInt("focus");
                            eBubble.bubblePosition = object.optString("bubblePosition");
                            eBubble.bubbleTitleColor = object.optString("bubbleTitleColor");
                            eBubble.title = object.optString("title");
                            eBubble.moduleId = object.optString("moduleId");
                            String itemIds = object.optString("itemIds");
                            if (!TextUtils.isEmpty(itemIds)) {
                                // A comma-separated value such as "12,34" becomes the fixed-size
                                // list [12, 34].
                                eBubble.itemIds = Arrays.asList(itemIds.split(","));
                            }
                            eBubble.direction = object.optString("direction");
                            eBubble.duration = object.optLong("duration");
                        }

                        bubbles.add(eBubble);
                    }

                    // Only logged; the dialog state does not affect which list is set.
                    Log.d("BubbleManager", "setGuidePopList ,isMASTHEADADShow=" + MessageUtils.isDialogShowing("masthead_ad_show"));
                    if (bubbles.size() > 0 && MessageConfig.isBubbleMessageConfigOn()) {
                        Log.d("BubbleManager", "setGuidePopList has=" + bubbles.size());
                        FlyPigeonManager.setBubbleList(bubbles);
                    } else {
                        // With the config off, or no bubbles, any bubbles set before are cleared.
                        FlyPigeonManager.setBubbleList((List) null);
                        Log.d("BubbleManager", "setGuidePopList no has=");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
