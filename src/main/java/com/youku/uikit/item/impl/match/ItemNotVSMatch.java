/*
 * Renders a non-VS match card. bindData reads a title, time text, red-pack flag and corner mark
 * from the item's extra JSON. updateMatchState then picks the state badge background, label,
 * red-pack tip and wave animation from the helper's live and reserve states. handleFocusState
 * swaps the card background and text colours and runs the title marquee; for a not-started match
 * whose reserve state is 2, it also switches the badge to its focused variant. A delete overlay is
 * added lazily when the data asks for delete state, and once present it takes clicks first and
 * follows focus.
 */
package com.youku.uikit.item.impl.match;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.DeleteView;
import com.youku.uikit.widget.NormalMarqueeTextView;

/**
 *
 * @Description:  非VS类赛程
 */
public class ItemNotVSMatch extends ItemMatchBase {
    public View mRedPackTip;
    public YKCorner mRightTopTip;
    public TextView mMatchTime;
    public View mMatchStateWave;
    public NormalMarqueeTextView mMatchTitle;
    public View mMatchStateLayout;
    public TextView mDeleteTxt;
    /**
     * Stays null until a bind with deleteState true creates it, so every use is null-checked.
     */
    public DeleteView mDeleteView;


    public ItemNotVSMatch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemNotVSMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemNotVSMatch(Context context) {
        super(context);
    }

    public ItemNotVSMatch(RaptorContext raptorContext) {
            super(raptorContext);
        }

    @Override
    public void initViews() {
        super.initViews();
        mRedPackTip = findViewById(R.id.redpack_tips);
        mRightTopTip = (YKCorner) findViewById(R.id.right_top_tips);
        mMatchTime = (TextView) findViewById(R.id.match_time);
        mMatchTitle = (NormalMarqueeTextView) findViewById(R.id.match_title);
        mMatchStateLayout = findViewById(R.id.match_state_layout);
        mMatchStateWave = findViewById(R.id.match_state_wave);
        // The wave view is optional in the layout, so its wave token is set only when it exists.
        if (mMatchStateWave != null) {
            WaveTokenUtil.setWave(mMatchStateWave, 4);
        }
        mMatchStateText = (TextView) findViewById(R.id.match_state_text);
        mDeleteTxt = (TextView) findViewById(R.id.delete_txt);
    }

    @Override
    public void clearViewsData() {
        // Passing false restores unfocused colours, stops the marquee and clears the overlay's
        // focus look before the texts are blanked.
        handleFocusState(false);
        if(mRightTopTip != null){
            mRightTopTip.setVisibility(GONE);
        }
        if(mRedPackTip != null){
            mRedPackTip.setVisibility(GONE);
        }
        mMatchTime.setText("");
        mMatchStateText.setText("");
        mMatchTitle.setText("");
    }


    @Override
    public  void  bindData(ENode data) {
        // Invalid data returns before super.bindData, so neither the base class nor the reserve
        // helper sees it.
        if(!isItemDataValid(data)) {
            return;
        }
        super.bindData(data);
        // The cast assumes every valid node carries EItemClassicData as its s_data.
        EItemClassicData classicData = (EItemClassicData) data.data.s_data;
        EUnknown extra = classicData.extra;
        // With no extra or no JSON, the method returns here, skipping state, focus and delete
        // handling for this bind.
        if(extra == null){
            return;
        }
        IXJsonObject extraJson = extra.xJsonObject;
        if(extraJson == null){
            return;
        }
        String title = null;
        String timeDesc = null;
        try{
            // Kept in a field because updateMatchState reads it later, including after a reserve
            // refresh.
            mIsRedPackIcon = extraJson.optString("isRedPackIcon");
            String markUrl  = extraJson.optString("markUrl");
            // Corner priority: a markUrl image wins, then a valid mark info shown as text with its
            // token as style, otherwise the corner is hidden.
            if (!TextUtils.isEmpty(markUrl)){
                mRightTopTip.setViewStyle("CornerTag_expand");
                mRightTopTip.setCornerImageUrl(markUrl);
                mRightTopTip.setVisibility(View.VISIBLE);
            } else if (classicData.getMarkInfo() != null && classicData.getMarkInfo().isValid()){
                mRightTopTip.setViewStyle(classicData.getMarkInfo().token);
                mRightTopTip.setCornerText(classicData.getMarkInfo().mark);
                mRightTopTip.setVisibility(View.VISIBLE);
            } else {
                mRightTopTip.setVisibility(View.GONE);
            }
            title = extraJson.optString("title");
            timeDesc = extraJson.optString("timeDesc");
            mMatchTime.setText(timeDesc);
            mMatchTitle.setText(title);
        }catch (Exception e){
            // Any exception is logged and swallowed, so the state, focus and delete steps below
            // still run.
            Log.w(TAG, "getMatchInfoFromExtraJson error: ", e);
        }

        // Runs after mIsRedPackIcon is set because the red-pack tip depends on it.
        updateMatchState();

        // Must follow updateMatchState: for live state 0 and reserve state 2, that method sets the
        // unfocused badge, and a focused card then needs it replaced with the focused variant.
        handleFocusState(hasFocus());

        // The overlay is created once, full size, on the first bind with deleteState true; later
        // binds reuse it and only toggle its state.
        if (classicData.deleteState && mDeleteView == null) {
            mDeleteView = new DeleteView(mRaptorContext);
            mDeleteView.setBackground(mCornerRadius);
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mDeleteView, lp);
        }
        if (mDeleteView != null) {
            mDeleteView.handleDeleteState(classicData.deleteState);
            mDeleteView.handleFocusState(hasFocus());
        }
    }

    @Override
    public void  updateMatchState() {

        // Any live state other than 0, 1 or 2 leaves the badge untouched. For example, live state
        // 0 with reserve state 2 gives the unreserve unfocus background and the
        // before_reserve_error text, while reserve state 1 gives the before background and the
        // reserve_ok text.
        switch (mItemReserveHelper.getLiveState()) {
            case 0:   //未开始
                mMatchStateLayout.setBackgroundDrawable(mItemReserveHelper.getReserveState() == 2 ?
                        mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_unreserve_unfocus) : mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_before));
                mMatchStateText.setText( mItemReserveHelper.getReserveState() == 0 ? mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_text) :
                        mItemReserveHelper.getReserveState() == 1 ? mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_ok_text) :
                                mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_error_text));
                // The tip shows only when the flag is exactly the string "1"; an ended match
                // always hides it.
                if("1".equals(mIsRedPackIcon)){  // 已开启抢红包并且是未开播
                    mRedPackTip.setVisibility(View.VISIBLE);
                }else {
                    mRedPackTip.setVisibility(View.GONE);
                }
                mMatchStateWave.setVisibility(View.GONE);
                // The animation is stopped whenever the wave is hidden and started only for a
                // match in progress.
                WaveTokenUtil.stopWaveAnim(mMatchStateWave.getBackground());
                break;
            case 1:  //进行中
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_ongoing));
                mMatchStateText.setText(mRaptorContext.getResourceKit().getString(R.string.match_state_ongoing_text));
                if("1".equals(mIsRedPackIcon)){
                    mRedPackTip.setVisibility(View.VISIBLE);
                }else {
                    mRedPackTip.setVisibility(View.GONE);
                }
                mMatchStateWave.setVisibility(View.VISIBLE);
                WaveTokenUtil.startWaveAnim(mMatchStateWave.getBackground());
                break;
            case 2:   //已结束
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_after));
                mMatchStateText.setText(mRaptorContext.getResourceKit().getString(R.string.match_state_after_text));
                mRedPackTip.setVisibility(View.GONE);
                mMatchStateWave.setVisibility(View.GONE);
                WaveTokenUtil.stopWaveAnim(mMatchStateWave.getBackground());
                break;
        }
    }

    @Override
    public void unbindData() {
        // Only the delete state is cleared on unbind; the overlay stays attached for the next
        // bind.
        if (mDeleteView != null) {
            mDeleteView.handleDeleteState(false);
        }
        super.unbindData();
    }

    @Override
    public void onClick(View v) {
        // The overlay gets the click first; if it handles it, no click event is posted and the
        // reserve helper never sees the click.
        if (mDeleteView != null) {
            boolean isHandler = mDeleteView.handleClick(v, mData);
            if ( isHandler ) {
                return;
            }
        }
        // Posts the child-click event for this item, then lets the base class pass the click to
        // the reserve helper.
        EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(getId(), mData), false);
        super.onClick(v);
    }


    @Override
    public void handleFocusState(boolean hasFocus) {
        if (hasFocus) {
            setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_view_bg_focus));
            mMatchTime.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_select));
            mMatchTitle.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_select));
            mMatchTitle.startMarquee();
            // Only a not-started match with reserve state 2 has a focus-dependent badge, matching
            // the choice made in updateMatchState.
            if( mItemReserveHelper.getLiveState() ==0 && mItemReserveHelper.getReserveState() == 2){
               mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_unreserve_focus));
            }
        } else {
            setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_view_bg_unfoucs));
            mMatchTime.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect_default));
            mMatchTitle.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect_default));
            mMatchTitle.stopMarquee();
            if( mItemReserveHelper.getLiveState() ==0 && mItemReserveHelper.getReserveState() == 2){
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_unreserve_unfocus));
            }
        }
        // The base focus handling runs after this class's styling, and the overlay, when present,
        // is then synced to the same focus.
        super.handleFocusState(hasFocus);
        if (mDeleteView != null) {
            mDeleteView.handleFocusState(hasFocus);
        }
    }
}
