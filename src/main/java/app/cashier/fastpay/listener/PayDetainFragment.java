/*
 * Fills a picture purchase screen from back-stay data: a poster, a mask colour, up to two buttons
 * and up to three recommended videos, each wired to its own click listener, then sends one
 * exposure event. One parameter map is created per bind and passed to every listener, and its type
 * entry records whether any recommendations were shown. The static helpers forward straight to
 * utSendWithParams so listeners can report events through this fragment.
 */
package app.cashier.fastpay.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.util.HashMap;
import java.util.List;

import vip.cashier.ui.PicPurchaseFragment;

public class PayDetainFragment extends PicPurchaseFragment {
    /**
     * All seven static helpers have identical bodies, so any of them reports the same event for
     * the same arguments.
     */
    public static void reportUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void relayUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void forwardUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void dispatchUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void postUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void commitUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    public static void submitUtEvent(PayDetainFragment fragment, String eventName, String spm, String pageName, String eventPrefix, HashMap params) {
        fragment.utSendWithParams(eventName, spm, pageName, eventPrefix, params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void bindData(BackStayData data) {
        setPoster(data.getBgPic());
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed string; catching it
            // lets binding go on without the mask.
            setBackgroundMaskColor(Color.parseColor("#E6000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This one map goes to every listener built below; it is filled only after the loops, so a
        // listener that keeps it sees the type entry when it reports later.
        HashMap params = new HashMap();
        List buttonList = data.getButtonList();
        if ((buttonList != null) && (!buttonList.isEmpty())) {
            // Only indexes 0 and 1 are bound, to the left and right buttons; any further entries
            // are ignored.
            for (int i = 0; i < buttonList.size(); i++) {
                if (i == 0) {
                    setLeftButton(((BackStayData.ButtonListBean) buttonList.get(i)).getTitle(), new BackStayButtonClickListener(this, buttonList, i, params));
                } else if (i == 1) {
                    setRightButton(((BackStayData.ButtonListBean) buttonList.get(i)).getTitle(), new BackStayButtonReportClickListener(this, buttonList, i, params));
                }
            }
        }
        List recommendShowList = data.getRecommendShowList();
        if ((recommendShowList != null) && (!recommendShowList.isEmpty())) {
            // Only the first three recommendations are bound, to the left, middle and right slots;
            // with four items the fourth is dropped but type is still 1.
            for (int j = 0; j < recommendShowList.size(); j++) {
                if (j == 0) {
                    setLeftVideo(((BackStayData.RecommendShowListBean) recommendShowList.get(j)).getPicUrl(), new RecommendVideoClickListener(this, recommendShowList, j, params));
                } else if (j == 1) {
                    setMiddleVideo(((BackStayData.RecommendShowListBean) recommendShowList.get(j)).getPicUrl(), new RecommendVideoReportClickListener(this, recommendShowList, j, params));
                } else if (j == 2) {
                    setRightVideo(((BackStayData.RecommendShowListBean) recommendShowList.get(j)).getPicUrl(), new RecommendClickListener(this, recommendShowList, j, params));
                }
            }
            params.put("type", "1");
        } else {
            // A null or empty recommendation list sets type to 0, so the exposure event separates
            // screens with and without videos.
            params.put("type", "0");
        }
        utSendWithParams("pay_detain", "a2o4r.8527551.0.0", "page_vippay", "exposure_", params);
    }
}
