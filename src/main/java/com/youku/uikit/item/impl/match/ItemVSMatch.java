/*
 * Renders a two-team match card. bindData reads team names, badges, goals, title and corner tag
 * from the item's extra JSON. updateMatchState then uses the reserve helper's live state to pick
 * the state background and label, and to choose between the VS mark and the score digits.
 * handleFocusState swaps drawables and text colours between focused and unfocused sets and redraws
 * both scores through updateMatchScore, which splits each clamped score into up to three digit
 * images. The two score fields are shared: bindData fills them, updateMatchScore clamps them and
 * clearViewsData zeroes them.
 */
package com.youku.uikit.item.impl.match;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.DeleteView;
import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

public class ItemVSMatch extends ItemMatchBase {
    /**
     * Goals for the first (home) team, cached so a focus change can redraw the digits without
     * rereading the JSON; updateMatchScore clamps and rewrites it to 0..999.
     */
    public int mFirstTeamScore;
    public int mSecondTeamScore;
    public View mMatchStateLayout;
    public View mMatchStateWave;
    public TextView mMatchTitle;
    public MarqueeTextView mUnVersusMatchTitle;
    public ImageView mMatchVsView;
    public ImageView mSecondTeamIcon;
    /**
     * Ticket for the first badge load, kept only so clearViewsData can cancel a load that is still
     * running.
     */
    public Ticket mSecondTeamIconTicket;
    public TextView mSecondTeamName;
    public ImageView mFirstTeamIcon;
    public Ticket mFirstTeamIconTicket;
    public ImageView mScoreDivider;
    public ImageView mFirstTeamScoreHigh;
    public ImageView mFirstTeamScoreMid;
    public ImageView mFirstTeamScoreLow;
    public ImageView mSecondTeamScoreHigh;
    public ImageView mSecondTeamScoreMid;
    public ImageView mSecondTeamScoreLow;
    public TextView mFirstTeamName;
    public YKCorner mRightTopTip;
    public View mRedPackTip;
    public String mIsPay;
    /**
     * Full-size overlay for the delete state. It is created on the first bind that has the delete
     * flag set and is reused by every later bind.
     */
    public DeleteView mDeleteView;

    /**
     * Focused digit images indexed by digit value, so mNumPicResFocus[7] is the image for 7.
     * updateMatchScore needs all ten entries, 0 through 9, in this order.
     */
    public int[] mNumPicResFocus = {
            R.drawable.count_0_focus, R.drawable.count_1_focus, R.drawable.count_2_focus,
            R.drawable.count_3_focus, R.drawable.count_4_focus, R.drawable.count_5_focus,
            R.drawable.count_6_focus, R.drawable.count_7_focus, R.drawable.count_8_focus, R.drawable.count_9_focus };

    /**
     * Unfocused digit images in the same digit order as mNumPicResFocus.
     */
    public int[] mNumPicResUnfocus = {
            R.drawable.count_0_unfocus, R.drawable.count_1_unfocus,
            R.drawable.count_2_unfocus, R.drawable.count_3_unfocus,
            R.drawable.count_4_unfocus, R.drawable.count_5_unfocus,
            R.drawable.count_6_unfocus, R.drawable.count_7_unfocus,
            R.drawable.count_8_unfocus, R.drawable.count_9_unfocus };

    public ItemVSMatch(RaptorContext context) {
        super(context);
    }

    public ItemVSMatch(Context context) {
        super(context);
    }

    public ItemVSMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVSMatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRedPackTip = findViewById(R.id.redpack_tips);
        mRightTopTip = (YKCorner) findViewById(R.id.right_top_tips);
        mMatchTitle = (TextView) findViewById(R.id.match_title);
        mUnVersusMatchTitle = (MarqueeTextView) findViewById(R.id.match_title_unVersus);
        mMatchVsView = (ImageView) findViewById(R.id.match_vs);
        mScoreDivider = (ImageView) findViewById(R.id.match_score_divider);
        mFirstTeamScoreHigh = (ImageView) findViewById(R.id.match_first_team_score_num_high);
        mFirstTeamScoreMid = (ImageView) findViewById(R.id.match_first_team_score_num_mid);
        mFirstTeamScoreLow = (ImageView) findViewById(R.id.match_first_team_score_num_low);
        mSecondTeamScoreHigh = (ImageView) findViewById(R.id.match_second_team_score_num_high);
        mSecondTeamScoreMid = (ImageView) findViewById(R.id.match_second_team_score_num_mid);
        mSecondTeamScoreLow = (ImageView) findViewById(R.id.match_second_team_score_num_low);
        mFirstTeamIcon = (ImageView) findViewById(R.id.match_first_team_icon);
        mSecondTeamIcon = (ImageView) findViewById(R.id.match_second_team_icon);
        mFirstTeamName = (TextView) findViewById(R.id.match_first_team_name);
        mSecondTeamName = (TextView) findViewById(R.id.match_second_team_name);
        mMatchStateLayout = findViewById(R.id.match_state_layout);
        mMatchStateWave = findViewById(R.id.match_state_wave);
        // The wave view is set up once at inflation. updateMatchState later starts or stops the
        // animation on its background, depending on the live state.
        if (mMatchStateWave != null) {
            WaveTokenUtil.setWave(mMatchStateWave, 4);
        }
        // Assigns the state label field used by updateMatchState.
        mMatchStateText = (TextView) findViewById(R.id.match_state_text);
    }

    @Override
    public void bindData(final ENode data) {
        // Invalid data returns before super.bindData, so the item keeps whatever it showed before.
        if (!isItemDataValid(data)) {
            return;
        }
        super.bindData(data);
        EItemClassicData classicData = (EItemClassicData) data.data.s_data;
        // Without extra data or its JSON object, only the base binding runs. No state, focus or
        // delete-overlay update happens.
        if (null != classicData.extra) {
            IXJsonObject xJsonObject = classicData.extra.xJsonObject;
            if (xJsonObject != null) {
                try {
                    mIsRedPackIcon = xJsonObject.optString("isRedPackIcon");
                    mIsPay = xJsonObject.optString("isPay");
                    String title = xJsonObject.optString("title");
                    String timeDesc = xJsonObject.optString("timeDesc");
                    // Goals are stored as read. Clamping to 0..999 happens later, when
                    // handleFocusState calls updateMatchScore.
                    mFirstTeamScore = xJsonObject.optInt("homeTeamGoal");
                    mSecondTeamScore = xJsonObject.optInt("guestTeamGoal");

                    //set first team name
                    String firstName = xJsonObject.optString("homeTeamName");
                    // An empty name leaves the view's current text in place. clearViewsData is
                    // what empties these views.
                    if (!TextUtils.isEmpty(firstName)) {
                        mFirstTeamName.setText(firstName);
                    }

                    //set second team name
                    String secondName = xJsonObject.optString("guestTeamName");
                    if (!TextUtils.isEmpty(secondName)) {
                        mSecondTeamName.setText(secondName);
                    }

                    //set first team icon
                    String firstIcon = xJsonObject.optString("homeTeamBadge");
                    if (!TextUtils.isEmpty(firstIcon)) {
                        // The placeholder shows until the badge arrives. The returned ticket is
                        // stored so the load can be cancelled.
                        mFirstTeamIconTicket = ImageLoader.create(getContext()).load(firstIcon)
                                .placeholder(R.drawable.default_match_team_icon)
                                .into(mFirstTeamIcon).start();
                    }

                    //set second team icon
                    String secondIcon = xJsonObject.optString("guestTeamBadge");
                    if (!TextUtils.isEmpty(secondIcon)) {
                        mSecondTeamIconTicket = ImageLoader.create(getContext()).load(secondIcon)
                                .placeholder(R.drawable.default_match_team_icon)
                                .into(mSecondTeamIcon).start();
                    }

                    //set match title
                    if (!TextUtils.isEmpty(timeDesc)) {
                        // Joins the time and the title with a space, so "20:00" and "Final" give
                        // "20:00 Final"; without a time description only the title is shown.
                        mMatchTitle.setText(timeDesc + " " + title);
                    } else {
                        mMatchTitle.setText(title);
                    }

                    // Switches to the versus layout: the single marquee title is hidden, and both
                    // team icons and names are shown.
                    mUnVersusMatchTitle.setVisibility(GONE);
                    mFirstTeamIcon.setVisibility(VISIBLE);
                    mSecondTeamIcon.setVisibility(VISIBLE);
                    mFirstTeamName.setVisibility(VISIBLE);
                    mSecondTeamName.setVisibility(VISIBLE);

                    //set right-top tip
                    String markUrl = xJsonObject.optString("markUrl");
                    // Corner tag priority: a markUrl image in the expanded style first; otherwise
                    // a valid mark info as text, styled by its token; otherwise the tag is hidden.
                    if (!TextUtils.isEmpty(markUrl)) {
                        mRightTopTip.setViewStyle("CornerTag_expand");
                        mRightTopTip.setCornerImageUrl(markUrl);
                        mRightTopTip.setVisibility(VISIBLE);
                    } else if (classicData.getMarkInfo() != null &&
                            classicData.getMarkInfo().isValid()) {
                        mRightTopTip.setViewStyle(classicData.getMarkInfo().token);
                        mRightTopTip.setCornerText(classicData.getMarkInfo().mark);
                        mRightTopTip.setVisibility(VISIBLE);
                    } else {
                        mRightTopTip.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    // Any exception skips the rest of this block and is only logged. The state,
                    // focus and delete handling below still run.
                    Log.w(ItemBase.TAG, "getMatchInfoFromExtraJson error: ", e);
                }
                // Order matters here. updateMatchState sets which of the VS mark, divider and low
                // digits show. handleFocusState then calls updateMatchScore, which draws the digit
                // images from the scores just read and decides whether the high and mid digits
                // show.
                updateMatchState();
                handleFocusState(hasFocus());
                //处理删除状态
                if (classicData.deleteState && mDeleteView == null) {
                    mDeleteView = new DeleteView(mRaptorContext);
                    mDeleteView.setBackground(mCornerRadius);
                    this.addView(mDeleteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Also runs when the flag is false, so an overlay kept from an earlier bind leaves
                // its delete state.
                if (mDeleteView != null) {
                    mDeleteView.handleDeleteState(classicData.deleteState);
                    mDeleteView.handleFocusState(hasFocus());
                }
            }
        }
    }

    @Override
    public void unbindData() {
        // Turns the delete state off before base unbinding, so the next bind starts with the
        // overlay out of delete mode.
        if (mDeleteView != null) {
            mDeleteView.handleDeleteState(false);
        }
        super.unbindData();
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        // Every styled view gets its focused or unfocused resource. The scores are redrawn with
        // the matching digit set.
        if (hasFocus) {
            setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_view_bg_focus));
            mMatchTitle.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_select));
            mFirstTeamName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_select));
            mSecondTeamName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_select));
            mMatchVsView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_vs_focus));
            mScoreDivider.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.count_divider_focus));
            updateMatchScore(mFirstTeamScore, mSecondTeamScore, true);
            // 未预约且未进行比赛状态
            if (mItemReserveHelper.getLiveState() == 0 && mItemReserveHelper.getReserveState() == 2) {
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(
                        R.drawable.match_state_unreserve_focus));
            }

        } else {
            setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_view_bg_unfoucs));
            mMatchTitle.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect_default));
            mFirstTeamName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect_default));
            mSecondTeamName.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect_default));
            mMatchVsView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.match_vs_unfocus));
            mScoreDivider.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.count_divider_unfocus));
            updateMatchScore(mFirstTeamScore, mSecondTeamScore, false);
            // 未预约且未进行比赛状态
            if (mItemReserveHelper.getLiveState() == 0 && mItemReserveHelper.getReserveState() == 2) {
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(
                        R.drawable.match_state_unreserve_unfocus));
            }
        }
        // Base focus handling runs after this item's views are restyled. The focus state is then
        // forwarded to the overlay, if one exists.
        super.handleFocusState(hasFocus);
        //分发焦点状态
        if (mDeleteView != null) {
            mDeleteView.handleFocusState(hasFocus);
        }
    }

    @Override
    public void updateMatchState() {
        // Live-state values other than 0, 1 and 2 match no case, so the views keep their previous
        // state.
        switch (mItemReserveHelper.getLiveState()) {
            case 0:
                // Before the match, reserve state 2 gets its own unfocused background; every other
                // reserve state uses the "before" background.
                mMatchStateLayout.setBackgroundDrawable(mItemReserveHelper.getReserveState() == 2
                        ? mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_unreserve_unfocus)
                        : mRaptorContext.getResourceKit().getDrawable(R.drawable.match_state_before));
                // Reserve state 0 shows the reserve text and 1 shows the reserve-ok text. Any
                // other value shows the reserve-error text.
                mMatchStateText.setText(mItemReserveHelper.getReserveState() == 0
                        ? mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_text)
                        : mItemReserveHelper.getReserveState() == 1
                        ? mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_ok_text)
                        : mRaptorContext.getResourceKit().getString(R.string.match_state_before_reserve_error_text));

                // The red-pack tip appears only when the JSON flag is exactly the string "1"; a
                // missing or other value hides it.
                if ("1".equals(mIsRedPackIcon)) {
                    mRedPackTip.setVisibility(VISIBLE);
                } else {
                    mRedPackTip.setVisibility(GONE);
                }
                // Before the match, the VS mark replaces all six digit images and the divider. The
                // wave is hidden and its animation stopped.
                mMatchVsView.setVisibility(VISIBLE);
                mFirstTeamScoreHigh.setVisibility(GONE);
                mFirstTeamScoreMid.setVisibility(GONE);
                mFirstTeamScoreLow.setVisibility(GONE);
                mSecondTeamScoreHigh.setVisibility(GONE);
                mSecondTeamScoreMid.setVisibility(GONE);
                mSecondTeamScoreLow.setVisibility(GONE);
                mScoreDivider.setVisibility(GONE);
                mMatchStateWave.setVisibility(GONE);
                WaveTokenUtil.stopWaveAnim(mMatchStateWave.getBackground());
                break;

            // While the match is running, the divider and both low digits are shown. The high and
            // mid digits are left to updateMatchScore. The wave is shown and animated.
            case 1:
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(
                        R.drawable.match_state_ongoing));
                mMatchStateText.setText(mRaptorContext.getResourceKit().getString(R.string.match_state_ongoing_text));
                if ("1".equals(mIsRedPackIcon)) {
                    mRedPackTip.setVisibility(VISIBLE);
                } else {
                    mRedPackTip.setVisibility(GONE);
                }
                mMatchVsView.setVisibility(GONE);
                mScoreDivider.setVisibility(VISIBLE);
                mFirstTeamScoreLow.setVisibility(VISIBLE);
                mSecondTeamScoreLow.setVisibility(VISIBLE);
                mMatchStateWave.setVisibility(VISIBLE);
                WaveTokenUtil.startWaveAnim(mMatchStateWave.getBackground());
                break;

            // After the match, the red-pack tip is hidden whatever its flag, and the wave is
            // stopped and hidden.
            case 2:
                mMatchStateLayout.setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(
                        R.drawable.match_state_after));
                mMatchStateText.setText(mRaptorContext.getResourceKit().getString(R.string.match_state_after_text));
                mRedPackTip.setVisibility(GONE);
                mMatchVsView.setVisibility(GONE);
                mScoreDivider.setVisibility(VISIBLE);
                mFirstTeamScoreLow.setVisibility(VISIBLE);
                mSecondTeamScoreLow.setVisibility(VISIBLE);
                mMatchStateWave.setVisibility(GONE);
                WaveTokenUtil.stopWaveAnim(mMatchStateWave.getBackground());
                break;
        }
    }

    public void updateMatchScore(int firstScore, int secondScore, boolean hasFocus) {
        // Before the match there is no score. The method returns without touching the digit views
        // or the cached fields.
        if (mItemReserveHelper.getLiveState() == 0) {
            return;
        }
        // Clamps each score to three digits so every digit index stays within 0..9; for example,
        // 1234 becomes 999 and -2 becomes 0.
        if (firstScore < 0) {
            firstScore = 0;
        }
        if (firstScore > 999) {
            firstScore = 999;
        }
        if (secondScore < 0) {
            secondScore = 0;
        }
        if (secondScore > 999) {
            secondScore = 999;
        }
        // Writes the clamped values back, so later redraws use the same numbers.
        mFirstTeamScore = firstScore;
        mSecondTeamScore = secondScore;
        // Splits each score into digits; for example, 105 gives high 1, mid (105 - 100) / 10 = 0
        // and low 105 % 10 = 5.
        int firstTeamScoreH = firstScore / 100;
        int firstTeamScoreM = (firstScore - 100 * firstTeamScoreH) / 10;
        int firstTeamScoreL = firstScore % 10;
        int secondTeamScoreH = secondScore / 100;
        int secondTeamScoreM = (secondScore - 100 * secondTeamScoreH) / 10;
        int secondTeamScoreL = secondScore % 10;
        if (hasFocus) {
            mFirstTeamScoreHigh.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[firstTeamScoreH]));
            mFirstTeamScoreMid.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[firstTeamScoreM]));
            mFirstTeamScoreLow.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[firstTeamScoreL]));
            mSecondTeamScoreHigh.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[secondTeamScoreH]));
            mSecondTeamScoreMid.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[secondTeamScoreM]));
            mSecondTeamScoreLow.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResFocus[secondTeamScoreL]));
        } else {
            mFirstTeamScoreHigh.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[firstTeamScoreH]));
            mFirstTeamScoreMid.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[firstTeamScoreM]));
            mFirstTeamScoreLow.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[firstTeamScoreL]));
            mSecondTeamScoreHigh.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[secondTeamScoreH]));
            mSecondTeamScoreMid.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[secondTeamScoreM]));
            mSecondTeamScoreLow.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(mNumPicResUnfocus[secondTeamScoreL]));
        }
        // Hides leading zeros. 105 shows all three digits, because mid stays visible whenever high
        // is nonzero. 42 shows mid and low, while 7 and 0 show only low. Low digit visibility is
        // never changed here.
        if (firstTeamScoreH == 0) {
            mFirstTeamScoreHigh.setVisibility(GONE);
        } else {
            mFirstTeamScoreHigh.setVisibility(VISIBLE);
        }
        if (firstTeamScoreH == 0 && firstTeamScoreM == 0) {
            mFirstTeamScoreMid.setVisibility(GONE);
        } else {
            mFirstTeamScoreMid.setVisibility(VISIBLE);
        }
        if (secondTeamScoreH == 0) {
            mSecondTeamScoreHigh.setVisibility(GONE);
        } else {
            mSecondTeamScoreHigh.setVisibility(VISIBLE);
        }
        if (secondTeamScoreH == 0 && secondTeamScoreM == 0) {
            mSecondTeamScoreMid.setVisibility(GONE);
        } else {
            mSecondTeamScoreMid.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearViewsData() {
        // The scores are zeroed first, so the handleFocusState call below redraws 0 digits unless
        // the live state is 0.
        mFirstTeamScore = 0;
        mSecondTeamScore = 0;
        // Resets all styling to the unfocused set, whatever the current focus.
        handleFocusState(false);
        if (mFirstTeamIcon != null) {
            // Cancels a pending badge load, drops the ticket and clears the image, so the next
            // bind starts from an empty icon.
            if (mFirstTeamIconTicket != null) {
                mFirstTeamIconTicket.cancel();
            }
            mFirstTeamIconTicket = null;
            mFirstTeamIcon.setImageDrawable(null);
        }
        if (mSecondTeamIcon != null) {
            if (mSecondTeamIconTicket != null) {
                mSecondTeamIconTicket.cancel();
            }
            mSecondTeamIconTicket = null;
            mSecondTeamIcon.setImageDrawable(null);
        }
        if (mRightTopTip != null) {
            mRightTopTip.setVisibility(GONE);
        }
        if (mRedPackTip != null) {
            mRedPackTip.setVisibility(GONE);
        }
        // Emptied here because bindData sets the title and names only when the JSON supplies them.
        mMatchTitle.setText("");
        mFirstTeamName.setText("");
        mSecondTeamName.setText("");
    }

    @Override
    public void onClick(final View view) {
        boolean isHandle = false;
        //首先处理删除消息
        if (mDeleteView != null) {
            isHandle = mDeleteView.handleClick(view, mData);
            if (isHandle) {
                return;
            }
        }
        //发送子view点击事件
        EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(this.getId(), mData), false);

        // Base click handling runs after the event is posted.
        super.onClick(view);
    }
}
