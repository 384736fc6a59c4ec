/*
 * A full-screen message-center screen that sets up a single-column focusable list, loads messages
 * through an async task and styles items as their selection changes. loadList sets the loading
 * flag under lock before starting a task, so a second call made while the flag is true returns at
 * once. The load task and the list listeners are given this activity. It provides the exposure and
 * click reporters, which send the same property set, and page properties that carry the current
 * message count.
 */
package com.youku.message.msgcenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.res.drawable2.ColorRes2;
import app.res.drawable2.DimenIds;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.modules.message.center.ChildSelectedListener;
import app.modules.message.center.EduCashierFragment;
import app.modules.message.center.ItemClickListener;
import app.modules.message.center.NotPaidDiscountFragment;
import app.modules.message.center.adapter.MessageAdapter;
import app.modules.message.center.model.CenterMessage;
import app.message.util.DefaultFont;
import app.message.util.MessageUtils;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.widget.NormalMarqueeTextView;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MsgCenterActivity extends BaseActivity {
    public FocusRootLayout focusRoot;
    public NormalMarqueeTextView titleView;
    public VerticalGridView listView;
    public LinearLayout noDataLayout;
    public MessageAdapter adapter;
    /**
     * Guards loading so that the check and the set in loadList happen as one step across threads.
     */
    public Object lock = new Object();
    /**
     * Becomes true when loadList starts a task. While it is true, later loadList calls do nothing.
     */
    public boolean loading = false;
    /**
     * The current list. Its size limits exposure lookups and is sent as message_num in every
     * report and in the page properties.
     */
    public List<CenterMessage> messages = new ArrayList<>();
    /**
     * The position last handled by checkExposure. A new position above or below it shows whether
     * the user is scrolling down or up.
     */
    public int lastPosition = 0;
    public AsyncTaskNet<List<CenterMessage>> listLoadTask;
    public String pageName = "page_message";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must run before content is added. Any failure only prints a
        // stack trace, and the screen still opens.
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d("MsgCenterActivity", "monitor start");
        try {
            Activity.requestWindowFeature(this, Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);


        setContentView(LayoutRes2.activity_msgcenter);
        // initView creates the adapter and listeners before loadList starts the first load.
        initView();
        loadList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity reloads the list, under the same in-progress guard.
        loadList();
    }

    public void loadList(){
        if (LogProviderProxy.isLoggable(Log.DEBUG))
            LogProviderProxy.d("MsgCenterActivity", "loadList");

        // Only a caller that finds loading false goes on to start a task.
        synchronized (lock) {
            if (loading) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("MsgCenterActivity", "loadList is loading");
                }
                return;
            }
            loading = true;
        }
        // Each call creates a new task, and its reference replaces the previous one in
        // listLoadTask.
        listLoadTask = new EduCashierFragment(this, this);
        listLoadTask.execute();
    }

    public void initView(){

        focusRoot = (FocusRootLayout) findViewById(ViewIds.msgcenter_root);
        // Nothing else can be wired without the root layout, so the activity finishes and returns
        // early.
        if(focusRoot == null){
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("MsgCenterActivity", "mFmg null return");
            }
            finish();
            return;
        }
        titleView = (NormalMarqueeTextView) findViewById(ViewIds.msgcenter_title);
        Typeface font = DefaultFont.getTypeface();
        // The title keeps its default typeface when DefaultFont returns null.
        if(font != null)
        titleView.setTypeface(font);

        noDataLayout = (LinearLayout) findViewById(ViewIds.nodata_lay);
        adapter = new MessageAdapter(this);
        listView = (VerticalGridView) focusRoot.findViewById(ViewIds.msg_listview);
        // A single column makes the grid act as a vertical list. Row spacing comes from dp_34.
        listView.setNumColumns(1);
        listView.setAdapter(adapter);
        int margin = ResUtils.getDimensionPixelSize(DimenIds.dp_34);
        listView.setVerticalMargin(margin);

        listView.setOnChildViewHolderSelectedListener(new ChildSelectedListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setOnFocusChangeListener(new NotPaidDiscountFragment(this));
        //init effect
        focusRoot.getFocusRender().setDefaultSelector(new StaticSelector(new ColorDrawable()));
        // The default focus scale is 1.1 on both axes, so a focused item is drawn 10% larger.
        focusRoot.getFocusRender().getFocusParamManager().getDefaultParams().getScaleParam()
                .setScale(1.1f, 1.1f);
        focusRoot.getFocusRender().stop();
    }

    /**
     * Reports exposure for the item two positions ahead of the new selection, in the direction of
     * movement. Lists with fewer than five items report nothing and leave lastPosition unchanged.
     */
    public final void checkExposure(int position) {
        int lastPos = this.lastPosition;
        try {
            // An unchanged position counts as up, so selecting the same row again reports position
            // - 2.
            boolean isDown = position > lastPos ? true : false;
            if (this.messages.size() >= 5) {
                // Skipping the first two and last two positions keeps position ± 2 inside the
                // list. For example, with 6 items only positions 2 and 3 report: moving down to 3
                // reports 5, and moving up to 2 reports 0.
                if (position == messages.size() - 1 || position == messages.size() - 2 || position == 0 || position == 1) {
                    //dont report
                    if (DebugConfig.DEBUG)
                        Log.d("MsgCenterActivity", "checkExpUt retuen=");
                    this.lastPosition = position;
                } else {
                    if (isDown) {
                        int pos = position + 2;
                        if (DebugConfig.DEBUG)
                            Log.d("MsgCenterActivity", "isDown=" + pos);
                        //down
                        CenterMessage item = messages.get(pos);
                        reportExposure(pos, item);
                    } else {
                        int pos = position - 2;
                        if (DebugConfig.DEBUG)
                            Log.d("MsgCenterActivity", "isUp=" + pos);
                        //up
                        CenterMessage item = messages.get(pos);
                        reportExposure(pos, item);
                    }
                    // This is set only after the report call, so a failed lookup leaves the old
                    // position in place for the next comparison.
                    this.lastPosition = position;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches an item between its selected and normal look: first the background from design
     * tokens, then the colour and fake bold on the title, subtitle and time views.
     */
    public final void applyItemState(boolean isSelected, MessageAdapter.MessageViewHolder holder) {
        try {

            Drawable focusDrawable = getItemBackground(isSelected);
            ViewUtils.setBackground(holder.itemView, focusDrawable);

            styleTextView(holder.titleText, isSelected);
            styleTextView(holder.subTitleText, isSelected);
            styleTextView(holder.timeText, isSelected);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Drawable getItemBackground(boolean isSelected) {
        // The same radius_small token is used for all four corners, so both states share the same
        // rounded shape.
        float radius = DimenTokenUtil.getDimension("radius_small");
        return isSelected ? DrawableTokenUtil.getDrawable("color_brandBlue_gradients", radius, radius, radius, radius)
                : DrawableTokenUtil.getDrawable("color_bg_primary", radius, radius, radius, radius);
    }

    public final void styleTextView(TextView textView, boolean isSelected) {
        // A holder may lack some of its text views, and null ones are skipped.
        if (textView == null) {
            return;
        }
        if (isSelected) {
            textView.setTextColor(ResUtils.getColor(ColorRes2.white));
            BoldTextStyleUtils.setFakeBoldText(textView, true);
        } else {
            textView.setTextColor(ResUtils.getColor(ColorRes2.tui_text_color_normal));
            BoldTextStyleUtils.setFakeBoldText(textView, false);
        }
    }

    /**
     * Shows the styled text in a custom long toast at the top centre. If building or showing it
     * throws, a plain toast of the text is shown instead, without its spans.
     */
    public final void showCustomToast(SpannableStringBuilder ssb) {
        try {
            TextView tv = new TextView(this);
            // The pixel size is passed to setTextSize with the pixel unit.
            int size = ResUtils.getDimensionPixelSize(DimenIds.yingshi_sp_18);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tv.setTextColor(ResUtils.getColor(ColorRes2.white_60));

            tv.setText(ssb);


            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(tv);

            // Zero offsets place the toast flush at the top edge, centred horizontally.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            // A null builder leaves nothing to fall back to, so only the stack trace is printed.
            if (ssb != null) {
                showToast(ssb.toString());
            }

            e.printStackTrace();
        }

    }

    public final void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    public String getSpm() {
        return "a2o4r.b89700525.0.0";
    }

    /**
     * Builds the exp_message properties from the item, its position and the current list size,
     * merges in the TBS info and sends them through the global UT reporter. A null item is
     * ignored, and failures only print a stack trace.
     */
    public void reportExposure(int position, CenterMessage item) {
        if (item == null) {
            return;
        }
        try {
            ConcurrentHashMap<String, String> p = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(p, "pos", String.valueOf(position));
            MapUtils.putValue(p, "msgBizType", String.valueOf(item.bizType));
            MapUtils.putValue(p, "msgAccountType", item.accountType);
            MapUtils.putValue(p, "pushId", item.pushId);
            MapUtils.putValue(p, "readStatus", item.readStatus);
            MapUtils.putValue(p, "yk_scm_info", item.scmInfo);
            MapUtils.putValue(p, "title", item.title);
            MapUtils.putValue(p, "uri", item.uri);
            // message_num is the list size at report time, so its value changes after a reload
            // replaces the messages.
            MapUtils.putValue(p, "message_num", String.valueOf(this.messages.size()));

            TBSInfo.getUTFromMap(p, getTBSInfo());

            UTReporter.getGlobalInstance().reportExposureEvent("exp_message", p, this.getPageName(), getTBSInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same property set as reportExposure, but as click_message through
     * reportClickEvent. Keep the two methods in step when adding fields.
     */
    public void reportClick(int position, CenterMessage item) {
        if (item == null) {
            return;
        }
        try {
            ConcurrentHashMap<String, String> p = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(p, "pos", String.valueOf(position));
            MapUtils.putValue(p, "msgBizType", String.valueOf(item.bizType));
            MapUtils.putValue(p, "msgAccountType", item.accountType);
            MapUtils.putValue(p, "pushId", item.pushId);
            MapUtils.putValue(p, "readStatus", item.readStatus);
            MapUtils.putValue(p, "yk_scm_info", item.scmInfo);
            MapUtils.putValue(p, "title", item.title);
            MapUtils.putValue(p, "uri", item.uri);
            MapUtils.putValue(p, "message_num", String.valueOf(this.messages.size()));

            TBSInfo.getUTFromMap(p, getTBSInfo());

            UTReporter.getGlobalInstance().reportClickEvent("click_message", p, this.getPageName(), getTBSInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Adds uuid, account id and message count to the base page properties. message_num is 0
        // until something fills messages, since the list starts empty.
        ConcurrentHashMap<String, String> p = super.getPageProperties();
        MapUtils.putValue(p, "uuid", DeviceEnvProxy.getProxy().getUUID());
        MapUtils.putValue(p, "yt_id", MessageUtils.getAccountId());
        MapUtils.putValue(p, "message_num", String.valueOf(this.messages.size()));

        return p;
    }


}
