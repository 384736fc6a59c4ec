/*
 * Decides whether a scheduled message may be shown in the current UI state. isValidMessage takes a
 * snapshot (ValidItem) from OttMessageUiController and parses the message's extraInfo JSON into a
 * PopupItem. It runs the page check and, only if that passes, the scene check. The page check
 * matches triggerSpm or triggerPages against the current spm or page. The scene check applies the
 * detail/play page rule, id targeting and the time-point window, and all value matching goes
 * through isValidKey.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.message.entity.ValidItem;
import app.message.ui.popup.OttMessageUiController;
import app.message.util.MessageUtils;
import com.youku.message.ui.MessagePageType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

//消息验证
//保持单例
public class MessageValidator {

    /**
     * Lazily created by getInstance on its first call and then reused; PopupValidator reaches the
     * time-point helpers through it.
     */
    public static MessageValidator instance;
    public static MessageValidator getInstance() {
        if (instance != null)
            return instance;
        instance = new MessageValidator();
        return instance;
    }

    public static String checkOldKey = "check_old";
    public static String checkNewKey = "check_new";
    public static String checkBubbleKey = "check_bubble";
    public static String checkShowPreKey = "check_show_pre";
    public static String checkPageListKey = "check_page_list";
    public static String checkPushKey = "check_push";

    /**
     * Field names passed to isValidKey as its key argument; when PopupItem.many or
     * PopupItem.negation lists one of them, that field's value is read as a comma-separated list.
     */
    public static String liveIdKey = "liveId";
    public static String programIdKey = "programId";
    public static String videoIdKey = "videoId";
    public static String triggerSpmKey = "triggerSpm";
    public static String triggerPagesKey = "triggerPages";
    public static String openOnPointKey = "openOnPoint";

    // 判断消息是否有效
    public boolean isValidMessage(MessageTime item, String logInfo) {
        String checkInfo = logInfo + "===";
        // One snapshot of current spm, page, ids and play position is passed to both checks below;
        // getCurrentOnePoint and isPlayToDetailPage still build their own.
        ValidItem validItem = OttMessageUiController.getInstance().buildMessageParam();
        JSONObject info = null;
        PopupItem popItem = null;
        // If extraInfo is not valid JSON or PopupItem cannot be built, the exception is printed
        // and popItem stays null; isValidKey then uses exact matching only, and the scene check
        // applies no rules.
        try {
            info = new JSONObject(item.extraInfo);
            popItem = new PopupItem(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean validPage = isValidPageType(item, popItem, validItem, checkInfo);
        boolean validScene = false;
        if(validPage) {
            validScene = isValidCurrentScene(item, popItem, validItem, checkInfo);
            if(validScene)
                return true;
        }
        Log.d("OttMessageValid", logInfo + "=isValidMessage isValidPage=" + validPage + ",isValidScene=" + validScene + validItem.toString());
        return false;
    }

    //弹窗显示位置
    private boolean isValidPageType(MessageTime item, PopupItem popItem, ValidItem validItem, String logInfo) {
        String currentSpm = validItem.currentSpm;

        OttMessageUiController.getInstance().resetCurrentPageType();
        if(item != null) {
            if (DebugConfig.DEBUG)
                Log.d("OttMessageValid", logInfo + "isValidPageType=" + item.toString() + "isValidPageType mCurrentPageSpm=" + currentSpm);

            // A non-empty triggerSpm decides the result alone and triggerPages is ignored;
            // triggerSpm 'a.b,a.c' with triggerSpm listed in many accepts current spm 'a.c', while
            // without it the spm must equal 'a.b,a.c' exactly.
            if(!TextUtils.isEmpty(item.triggerSpm)) {
                boolean isValidSpm = isValidKey(item, popItem, item.triggerSpm, triggerSpmKey, validItem.currentSpm, logInfo);
                Log.d("OttMessageValid", logInfo + "isValidPageType isValidSpm=" + isValidSpm);
                return isValidSpm;
            }
            // Play-page messages are also accepted on the detail page when MessageUtils.isDorveBex
            // is true, without looking at triggerPages.
            if(MessageUtils.isPlayPageMsg(item)) {
                if (MessagePageType.DETAIL_PAGE.getName().equals(validItem.currentPage) && MessageUtils.isDorveBex()) {
                    Log.d("OttMessageValid", logInfo + "isValidPageType triggerPages playpage has=");
                    return true;
                }
            }
            // An empty triggerPages or an empty current page fails inside isValidKey.
            boolean isValidPage = isValidKey(item, popItem, item.triggerPages, triggerPagesKey, validItem.currentPage, logInfo);
            Log.d("OttMessageValid", logInfo + "isValidPageType isValidPage=" + isValidPage);
            return isValidPage;
        }else {
            Log.w("OttMessageValid", logInfo + "isValidPageType null=");
        }
        Log.w("OttMessageValid", logInfo + "isValidPageType false=");
        return false;
    }

    //弹窗显示场景
    private boolean isValidCurrentScene(MessageTime item, PopupItem popItem, ValidItem validItem, String logInfo) {
        if(popItem == null){
            Log.e("OttMessageValid", logInfo + "isValidCurrentScene null true" + validItem.toString());
            return true;
        } else {
            //需要全屏播放
            if(!MessageUtils.isValidDetailAndPlayPage(item, popItem)) {
                Log.e("OttMessageValid", logInfo + "isValidCurrentScene PLAY_PAGE not dorvebex= return" + validItem.toString());
                return false;
            }

            if(!isCheckProgramShow(item, popItem, validItem, logInfo)) {
                Log.e("OttMessageValid", logInfo + "isValidCurrentScene isCheckProgramShow= return" + validItem.toString());
                return false;
            }

            // The window applies only when openOnPoint is set and a play-page message is being
            // checked on the detail page.
            if(isOpenOnPointPlay(item, popItem) ) {
                int onePoint = getCurrentOnePoint(popItem);
                int spaceTime = onePoint - validItem.currentPlayPos;
                if (DebugConfig.DEBUG)
                    Log.d("OttMessageValid", logInfo + "updateVideoPosition " + onePoint + ",pos=" + validItem.currentPlayPos + ",spaceTime=" + spaceTime);

                // Rejects when there is no play position yet, when the position is past the point
                // by more than the point-valid space, or when the point is still at least the
                // point-valid time ahead. With space 5000, time 10000 and point 60000: position
                // 55000 gives spaceTime 5000 and passes, 66000 gives -6000 + 5000 < 0 and fails,
                // and 45000 gives 15000 and fails.
                if(validItem.currentPlayPos <= 0 || (spaceTime + MessageConfig.getPointValidSpace() < 0) ||
                        (spaceTime > 0 && spaceTime >= MessageConfig.getPointValidTime()) ){
                    Log.e("OttMessageValid", logInfo +"isValidCurrentScene hasOnePoint return" + validItem.toString());
                    return false;
                }
            }
        }
        Log.i("OttMessageValid", logInfo + "isValidCurrentScene true" + validItem.toString());
        return true;
    }

    /**
     * A non-empty ytid must match the current account id. After that, the first non-empty of
     * liveId, videoId and programId alone decides the result. When none is set, or popItem is
     * null, the message passes.
     */
    private boolean isCheckProgramShow(MessageTime item, PopupItem popItem, ValidItem validItem, String logInfo) {
        if(popItem != null ) {
            if(popItem.ytid != null && popItem.ytid.length() > 0) {
                boolean isMatch = MessageUtils.containsString(popItem.ytid, MessageUtils.getAccountId());
                if(!isMatch) {
                    Log.e("OttMessageValid", logInfo + "isCheckProgramShow isMatch= return" + isMatch + validItem.toString());
                    return false;
                }
            }
            String liveId = popItem.liveId;
            if(!TextUtils.isEmpty(liveId)) {
                boolean isValidLive = isValidKey(item, popItem, liveId, liveIdKey, validItem.liveId, logInfo);
                Log.d("OttMessageValid", logInfo + "isCheckProgramShow isValidLive=" + isValidLive + ",liveId=" + liveId + validItem.toString());
                return isValidLive;
            }

            String videoId = popItem.videoId;
            if(!TextUtils.isEmpty(videoId)){
                // The video id comes from MessageUtils.getOttVideoId, not from the snapshot.
                String currentPlayId = MessageUtils.getOttVideoId();
                boolean isValidVideo = isValidKey(item, popItem, videoId, videoIdKey, currentPlayId, logInfo);
                Log.d("OttMessageValid", logInfo + "isCheckProgramShow isValidVideo=" + isValidVideo + ",currentPlayId="+currentPlayId + validItem.toString());
                return isValidVideo;
            }

            String programId = popItem.programId;
            if(!TextUtils.isEmpty(programId)) {
                String currentProgramId = validItem.programId;
                // Falls back to MessageUtils.getProgramId when the snapshot has none; if both are
                // empty, isValidKey returns false.
                if(TextUtils.isEmpty(currentProgramId))
                    currentProgramId = MessageUtils.getProgramId();
                boolean isValidPro = isValidKey(item, popItem, programId, programIdKey, currentProgramId, logInfo);
                Log.d("OttMessageValid", logInfo + "isCheckProgramShow isValidPro=" + isValidPro + ",currentProgramId="+currentProgramId + validItem.toString());
                return isValidPro;
            }
        }else {
            Log.w("OttMessageValid", logInfo + "isCheckProgramShow error" + validItem.toString());
        }
        return true;
    }

    /**
     * Returns the point to compare with the play position, or 0 when there is none. If many does
     * not list openOnPoint, the value is parsed as one number and kept only if positive. Otherwise
     * each comma-separated entry is scaled by 1000, and the first one more than 0 and at most the
     * point-valid time ahead wins. For example, '30,90' at position 85000 with time 10000 returns
     * 90000.
     */
    public int getCurrentOnePoint(PopupItem popItem) {
        int result = 0;
        if(popItem != null && !TextUtils.isEmpty(popItem.openOnPoint)) {
            if(!MessageUtils.containsString(popItem.many, openOnPointKey)) {
                int num = MessageUtils.strToInt(popItem.openOnPoint);
                if(num > 0)
                    result = num;
            } else {
                List<String> temp = splitToList(popItem.openOnPoint);
                ValidItem validItem = OttMessageUiController.getInstance().buildMessageParam();
                for(String cur:temp) {
                    int current = MessageUtils.strToInt(cur)*1000;
                    int onePointSpaceTimer = current - validItem.currentPlayPos;
                    if (DebugConfig.DEBUG)
                        Log.d("OttMessageValid", "getCurrentOnePoint=" + current + ",currentPos=" + validItem.currentPlayPos + ",spaceTime=" + onePointSpaceTimer);
                    if (onePointSpaceTimer > 0 && onePointSpaceTimer <= MessageConfig.getPointValidTime()) {
                        result = current;
                        break;
                    }
                }
            }
        }
        Log.d("OttMessageValid", "getCurrentOnePoint result="+result);
        return result;
    }

    public boolean isOpenOnPointPlay(MessageTime item, PopupItem popItem) {
        return popItem != null && !TextUtils.isEmpty(popItem.openOnPoint) && isPlayToDetailPage(item);
    }

    /**
     * triggerPages must equal the play page name exactly, so a comma-separated triggerPages never
     * counts here; any exception yields false.
     */
    public boolean isPlayToDetailPage(MessageTime item) {
        try {
            ValidItem validItem = OttMessageUiController.getInstance().buildMessageParam();
            if (item != null) {
                return MessagePageType.PLAY_PAGE.getName().equals(item.triggerPages) && MessagePageType.DETAIL_PAGE.getName().equals(validItem.currentPage) && MessageUtils.isDorveBex();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks one of three modes from popItem. If many lists key, the comma-separated value must
     * contain currentkey. Else, if negation lists key, it must not contain it. Otherwise the two
     * strings must be equal. With value 'home,detail' and current 'detail', list mode passes while
     * negation and plain modes fail. An empty value or current value always fails.
     */
    private boolean isValidKey(MessageTime item, PopupItem popItem, String value, String key, String currentkey, String logInfo) {
        boolean hasMtarget = false;
        boolean hasNtarget = false;
        if(TextUtils.isEmpty(value) || TextUtils.isEmpty(currentkey)) {
            Log.e("OttMessageValid", logInfo + "isValidKey null false=");
            return false;
        }
        if(popItem != null && MessageUtils.containsString(popItem.many, key)){
            hasMtarget = true;
            List<String> list = splitToList(value);
            // Entries are compared without trimming, so 'home, detail' does not contain 'detail'.
            if(list != null && list.size() > 0 && list.indexOf(currentkey) >= 0) {
                Log.d("OttMessageValid", logInfo + "isValidKey isHasManySpm true checkKey="+key + ",checkValue="+currentkey + (item != null?item.toString():"null"));
                return true;
            }
        } else if(popItem != null && MessageUtils.containsString(popItem.negation, key)) {
            hasNtarget = true;
            List<String> list  = splitToList(value);
            if(list != null && list.size() > 0 && list.indexOf(currentkey) < 0) {
                Log.d("OttMessageValid", logInfo + "isValidKey isHasNegationSpm true checkKey="+key + ",checkValue="+currentkey  + (item != null?item.toString():"null"));
                return true;
            }
        } else if( currentkey.equals(value)){
            Log.d("OttMessageValid", logInfo + "isValidKey triggerPages has true checkKey="+key + (item != null?item.toString():"null"));
            return true;
        }
        if (DebugConfig.DEBUG) {
            Log.d("OttMessageValid", logInfo + "isValidKey isM=" + hasMtarget + ",isN=" + hasNtarget + ",checkKey=" + key + (item != null?item.toString():"null"));
        }
        return false;
    }

    /**
     * Returns null for an empty value, otherwise a fixed-size list over the split array.
     */
    private List<String> splitToList(String value) {
        if(!TextUtils.isEmpty(value)) {
            return Arrays.asList(value.split(","));
        }
        return null;
    }

}
