/*
 * Exit dialog that, each time it is shown, fills a horizontal grid with recommendation nodes and
 * shows an optional auto-boot switch. show() calls buildExitNodes(), which takes qualifying watch
 * history first, then reservations, then favorites, and finally items from the server tree in
 * exitNode, stopping at the configured count. Server items whose id is already in the history,
 * favorite or reservation lists are skipped, and an empty result dismisses the dialog at once.
 * initViews() runs from onCreate, finds the views and hands this dialog to separate listener
 * classes, which reach its fields through the static accessors. The switch state is read from
 * AppInfoPrefs on each show and written back on dismiss only if it changed.
 */
package app.autoboot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppExitDialog;
import app.history.cache.HistoryCacheDataManager;
import app.history.cache.NetReservationData;
import app.main.message.config.callback.ControllerCallback;
import app.tv.common.image.util.ImageUrlUtils;
import app.res.drawable2.ColorRes2;
import app.res.drawable2.DrawableIds;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.StringIds;
import app.res.drawable2.ViewIds;
import app.message.config.MessageConfig;
import app.autoboot.adapter.NormalExitAdapter;
import app.message.util.DimenUtils;
import app.message.util.MessageUtils;
import app.player.util.AppInfoPrefs;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.module.EModuleClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.UserReservations;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AppExitServerDialog extends AppExitDialog {
    /**
     * Set and read only through the static accessors below, for the listener classes.
     */
    public boolean autoBootFlag = false;
    /**
     * Stays null unless the constructor receives a BaseActivity; it is passed to NormalExitAdapter
     * in initViews, so the adapter may get null.
     */
    public RaptorContext raptorContext;

    public NormalExitAdapter adapter;
    public HorizontalGridView recyclerView;
    public ViewGroup bottomButtonContainer;
    /**
     * Server tree read by show() and buildExitNodes(). When it is null, only local history,
     * reservation and favorite items appear and the title views keep their layout text.
     */
    public ENode exitNode;
    public int initialSwitchState = 0; // 显示时读取的开关状态
    public int switchState = 0; // 当前开关状态
    public static final String TBS_EVENT_CLICK = "detain_click";
    public static final String TBS_EVENT_EXP = "detain_exp";
    /**
     * Number of items last given to the adapter by show(); reset to 0 on dismiss and read by
     * listeners through getItemCount.
     */
    public int itemCount = 0;

    public AppExitServerDialog(Context context) {
        super(context);
        // Any other context, including null, leaves raptorContext null.
        if (context != null && context instanceof BaseActivity) {
            raptorContext = ((BaseActivity)context).getRaptorContext();
        }
    }

    // Static accessors used by the dialog's listener classes.
    public static boolean getAutoBootFlag(AppExitServerDialog dialog) {
        return dialog.autoBootFlag;
    }

    public static Context getDialogContext(AppExitServerDialog dialog) {
        return dialog.context;
    }

    public static ImageView getMoreGuide(AppExitServerDialog dialog) {
        return dialog.moreGuide;
    }

    public static NormalExitAdapter getAdapter(AppExitServerDialog dialog) {
        return dialog.adapter;
    }

    public static RaptorContext getDialogRaptorContext(AppExitServerDialog dialog) {
        return dialog.raptorContext;
    }

    public static ViewGroup getExitButton(AppExitServerDialog dialog) {
        return dialog.exitButton;
    }

    public static ViewGroup getContinueButton(AppExitServerDialog dialog) {
        return dialog.continueButton;
    }

    public static View.OnClickListener getConfirmListener(AppExitServerDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Returns the same field as getConfirmListener.
     */
    public static View.OnClickListener readConfirmListener(AppExitServerDialog dialog) {
        return dialog.confirmListener;
    }

    public static ControllerCallback getAppExitManager(AppExitServerDialog dialog) {
        return dialog.appExitManager;
    }

    public static View.OnClickListener getCancelListener(AppExitServerDialog dialog) {
        return dialog.cancelListener;
    }

    /**
     * Returns the same field as getCancelListener.
     */
    public static View.OnClickListener readCancelListener(AppExitServerDialog dialog) {
        return dialog.cancelListener;
    }

    public static Bitmap getBackgroundImage(AppExitServerDialog dialog) {
        return dialog.backgroundImage;
    }

    public static ImageView getTitleIcon(AppExitServerDialog dialog) {
        return dialog.titleIcon;
    }

    public static FocusRootLayout getFocusRootLayout(AppExitServerDialog dialog) {
        return dialog.focusRootLayout;
    }

    public static ViewGroup getAutoBootButton(AppExitServerDialog dialog) {
        return dialog.autoBootButton;
    }

    public static int getSwitchState(AppExitServerDialog dialog) {
        return dialog.switchState;
    }

    public static TextView getAutoBootText(AppExitServerDialog dialog) {
        return dialog.autoBootText;
    }

    public static int getItemCount(AppExitServerDialog dialog) {
        return dialog.itemCount;
    }

    /**
     * Returns the flag it stores, so a caller can use the assignment inline.
     */
    public static boolean setAutoBootFlag(AppExitServerDialog dialog, boolean flag) {
        dialog.autoBootFlag = flag;
        return flag;
    }

    public static void reportSwitchClick(AppExitServerDialog dialog, int value) {
        dialog.reportSwitchClick(value);
    }

    /**
     * Returns the state it stores, so a caller can chain the new value, for example into
     * reportSwitchClick.
     */
    public static int setSwitchState(AppExitServerDialog dialog, int state) {
        dialog.switchState = state;
        return state;
    }

    @Override
    public void dismiss() {
        // Closing happens first; the preference write after it compares against the snapshot taken
        // in refreshAutoBootSwitch.
        super.dismiss();
        itemCount = 0;
        if (initialSwitchState != switchState) {//变化后才更新
            AppInfoPrefs.writeValue("auto_boot_switch_state", switchState);
        }
    }

    @Override
    public TBSInfo getTBSInfo() {
        // The inherited tbsInfo gets the fixed spm from getSpm on every call before it is
        // returned.
        tbsInfo.setSelfSpm(getSpm());
        return tbsInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this layout is set, and initViews depends on them, so the
        // order must stay.
        setContentView(LayoutRes2.dialog_app_exit_server);
        initViews();
    }

    /**
     * Exposed through getAppExitManager; it is not assigned in this class.
     */
    public ControllerCallback appExitManager;

    public final void reportExposure() {
        // The exposure event carries an empty property map and a fresh TBSInfo, under the page
        // name from getPageName.
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
        ////ut曝光量
        UTReporter.getGlobalInstance().reportExposureEvent("exp_app_exit_auto_boot", properties,
                getPageName(), new TBSInfo());
    }

    @Override
    public void show() {
        // On Android, the first show() runs onCreate, so super.show() must come first for
        // refreshAutoBootSwitch to find autoBootContainer and autoBootText.
        super.show();
        refreshAutoBootSwitch();
        // With no adapter, the dialog stays open without items, title or icon updates.
        if (adapter != null) {
            List<ENode> list = buildExitNodes();
            if (list != null && list.size() > 0) {
                // The more-guide arrow appears only when there are more than three items, for
                // example four; with three or fewer its visibility is left unchanged.
                itemCount = list.size();
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
                if (itemCount > 3 && moreGuide != null) {
                    moreGuide.setVisibility(View.VISIBLE);
                }
                // Title, subtitle and icon come from the first child of exitNode, and only when
                // its data is EModuleClassicData. Any exception here, such as a node with null
                // data, is swallowed so the already filled list still shows.
                try {
                    if (exitNode != null) {
                        if (exitNode.nodes != null && exitNode.nodes.size() > 0) {
                            ENode eNode = exitNode.nodes.get(0);
                            if (eNode != null && eNode.data.s_data != null) {
                                if (eNode.data.s_data instanceof EModuleClassicData) {
                                    EModuleClassicData moduleClassicData = (EModuleClassicData)eNode.data.s_data;
                                    loadTitleIcon(moduleClassicData.titleIcon);
                                    if (exitTitle != null) {
                                        exitTitle.setText(moduleClassicData.title);
                                    }
                                    if (exitSubTitle != null) {
                                        exitSubTitle.setText(moduleClassicData.subTitle);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                Log.e("AppExitServerDialog", "app_exit_data_null");
                // With nothing to recommend, the dialog closes right after showing. The preference
                // write in dismiss is skipped, because the switch state still equals its snapshot.
                dismiss();
            }
        }
    }

    /**
     * View references filled by initViews; all stay null until onCreate has run.
     */
    public ViewGroup titleLayout;
    public ImageView moreGuide;
    public TextView exitTitle;
    public TextView exitSubTitle;
    public ImageView titleIcon;
    public ViewGroup exitButton;
    public ViewGroup continueButton;
    public FocusRootLayout focusRootLayout;
    public ViewGroup autoBootContainer;
    public ViewGroup autoBootButton;
    public TextView autoBootText;



    public final void initViews() {
        // The focus render gets a blank ColorDrawable selector and a 1.1 scale for focused views.
        // It is stopped while the views are wired and restarted at the end, once the first focus
        // is chosen.
        focusRootLayout = (FocusRootLayout) findViewById(ViewIds.screen_layout);
        ColorDrawable colorDrawable = new ColorDrawable();
        StaticSelector selector = new StaticSelector(colorDrawable);
        focusRootLayout.getFocusRender().setDefaultSelector(selector);
        //设置更新FocusParam参数，用于控制获得焦点的的focus view的放大效果
        focusRootLayout.getFocusRender().getFocusParamManager().getDefaultParams().getScaleParam().setScale(1.1f, 1.1f);
        focusRootLayout.getFocusRender().stop();
        titleLayout = (ViewGroup)findViewById(ViewIds.title_layout);
        titleLayout.setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_secondaryGrouped_black",DimenUtils.dp2px(9.0F),DimenUtils.dp2px(9.0F),0.0F,0.0F));
        // Without a background bitmap, a solid 90% black mask is used; otherwise a pre-draw
        // listener on the root is registered instead.
        if (backgroundImage == null) {
            ImageView mask = (ImageView) findViewById(ViewIds.mask);
            mask.setBackgroundColor(ResUtils.getColor(ColorRes2.color_black_90));
        } else {
            ViewTreeObserver viewTreeObserver = focusRootLayout.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new BrokenPicPreDrawListener(this));
        }

        titleIcon = (ImageView) findViewById(ViewIds.title_icon);
        exitTitle = (TextView) findViewById(ViewIds.exit_title);
        exitSubTitle = (TextView) findViewById(ViewIds.exit_sub_title);
        moreGuide = (ImageView) findViewById(ViewIds.more_guide);
        autoBootContainer = (ViewGroup) findViewById(ViewIds.dialog_app_exit_ad_auto_boot_container);
        autoBootButton = (ViewGroup) findViewById(ViewIds.dialog_app_exit_ad_auto_boot);
        // The layout must keep a TextView as the first child of the auto-boot button, or this cast
        // fails.
        autoBootText = (TextView) autoBootButton.getChildAt(0);

        autoBootButton.setOnFocusChangeListener(new ExitDialogFocusListener(this));
        autoBootButton.setOnClickListener(new OpenToggleClickListener(this));

        recyclerView = (HorizontalGridView) findViewById(ViewIds.app_exit_recycler);

        recyclerView.setHorizontalMargin(MessageUtils.dipToPx(24.0F));
        recyclerView.setFocusAlignedItems(1);
        // Selection, item click and focus changes are handled by listener classes that receive
        // this dialog.
        recyclerView.addOnChildViewHolderSelectedListener(new ServerListSelectedListener(this));

        adapter = new NormalExitAdapter(raptorContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new ServerItemClickListener(this));


        bottomButtonContainer = (ViewGroup) findViewById(ViewIds.bottom_button_container);
        bottomButtonContainer.setOnFocusChangeListener(new ServerFocusListener(this));

        TextButtonFocusListener buttonFocusListener = new TextButtonFocusListener(this);
        exitButton = (ViewGroup) findViewById(ViewIds.exit_button);
        exitButton.setOnClickListener(new ConfirmClickListener(this));
        exitButton.setOnFocusChangeListener(buttonFocusListener);
        continueButton = (ViewGroup) findViewById(ViewIds.continue_button);
        continueButton.setOnClickListener(new CancelClickListener(this));
        continueButton.setOnFocusChangeListener(buttonFocusListener);

        // Initial focus goes to the continue button when the exit message config is open,
        // otherwise to the exit button. It is set on both the view and the focus render, so the
        // highlight matches real focus.
        if (MessageConfig.isAppExitMessageConfigOpen()) {
            if (DebugConfig.DEBUG) {
                Log.d("AppExitServerDialog", "focus right");
            }
            continueButton.requestFocus();
            focusRootLayout.getFocusRender().requestFocus(continueButton);
        } else {
            if (DebugConfig.DEBUG) {
                Log.d("AppExitServerDialog", "focus left");
            }
            exitButton.requestFocus();
            focusRootLayout.getFocusRender().requestFocus(exitButton);
        }

        focusRootLayout.getFocusRender().start();
    }



    /**
     * Shared by both bottom buttons. The view must be a ViewGroup or the cast throws; if its first
     * child is not a TextView, nothing changes. Focused buttons get white text on a brand gradient
     * with 30dp corners, and unfocused ones get grey text (204, 205, 208) on the resource
     * background.
     */
    public final void applyButtonFocusStyle(View status, boolean gainFocus) {
        ViewGroup viewGroup = (ViewGroup) status;
        View childAt = viewGroup.getChildAt(0);
        if (childAt instanceof TextView) {
            if (gainFocus) {
                float radius = ResourceKit.getGlobalInstance().dpToPixel(30.0F);
                ((TextView) childAt).setTextColor(Color.WHITE);
                status.setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_brandBlue_gradients", radius, radius, radius, radius));
            } else {
                ((TextView) childAt).setTextColor(Color.rgb(204, 205, 208));
                status.setBackgroundResource(DrawableIds.exit_bottom_button_bg);
            }
        }
    }

    public final void reportSwitchClick(int switchState) {
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
        // The state is sent as a string, for example 1 becomes "1".
        MapUtils.putValue(properties, "switch_value", switchState + "");
        UTReporter.getGlobalInstance().reportClickEvent("click_app_exit_auto_boot", properties, getPageName(), new TBSInfo());
    }

    @Override
    public String getPageName() {
        return "YingshiHome";
    }

    @Override
    public String getSpm() {
        return "a2o4r.8524885.0.0";
    }

    public final void loadTitleIcon(String imgUrl) {
        // An empty URL or a null context only logs and leaves the icon as it is. Otherwise the
        // image is loaded into titleIcon, limited to 197 by 149 dp, with ServerIconListener also
        // receiving the result.
        if (!TextUtils.isEmpty(imgUrl) && context != null) {
            ImageLoader.create(context).load(imgUrl).into(titleIcon).placeholder(null).limitSize(DimenUtils.dp2px(197.0F), DimenUtils.dp2px(149.0F)).into(new ServerIconListener(this)).start();
            return;
        }
        Log.e("AppExitServerDialog", "appexit imgUrl error: null");
    }

    /**
     * Static wrapper so the focus listener classes can apply the button style.
     */
    public static void applyButtonFocus(AppExitServerDialog dialog, View view, boolean gainFocus) {
        dialog.applyButtonFocusStyle(view, gainFocus);
    }

    public final void refreshAutoBootSwitch() {
        // Reread on every show, and both fields get the same value, so dismiss writes only a
        // change made while this showing was open. readValue must yield an Integer, because a null
        // would throw when unboxed to int.
        initialSwitchState = switchState = (Integer) AppInfoPrefs.readValue("auto_boot_switch_state", Integer.class);
        // Only when AppInfoPrefs.isEnabled() is the switch shown and its exposure reported. State
        // 0 shows the "turn on" label, and any other value shows the "already on" label.
        if (AppInfoPrefs.isEnabled()) {
            autoBootContainer.setVisibility(View.VISIBLE);
            if (switchState == 0) {
                autoBootText.setText("立即开启");
            } else {
                autoBootText.setText("已开启");
            }
            reportExposure();
        } else {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            autoBootContainer.setVisibility(View.INVISIBLE);
        }
    }

    // Collects exit recommendations from history, reservations, favorites and server nodes, up to the configured count.
    public final List<ENode> buildExitNodes() {

        // Every later source checks the list size against this count, so earlier sources take
        // priority: history, then reservations, then favorites, then server items.
        int count = MessageConfig.getAppExitMaxCount();
        List<ENode> list = new ArrayList<>();
        try {
            List<Program> historyList = HistoryCacheDataManager.getInstance().getHistoryList();
            // A null history becomes an empty list, so the later indexOf duplicate checks need no
            // null test.
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            // When the native-data switch is closed, history, reservations and favorites are all
            // skipped, and only server items can fill the list.
            if (historyList != null && historyList.size() > 0 && !MessageConfig.isAppExitNativeDataClosed()) {
                for (int i=0;i<historyList.size();i++) {
                    Program program = historyList.get(i);
                    int showType = program.showType;
                    int lastFileIndex = MessageUtils.strToInt(program.lastplayFileName);
                    // Percent watched, clamped to 1..100; for example 30000 of 120000 gives 25. A
                    // duration of zero or below counts as 1.
                    int progress = program.duration > 0 ? (int)Math.max(1,Math.min(program.lastplayPosition * 100 / program.duration,100)) : 1;

                    boolean ret = true;
                    // For showType 1, the item is kept when progress is between the movie and max
                    // thresholds. Other types also need the last file index in 1..lastSequence.
                    // For example, showType 2 with progress 40, file "3" and lastSequence 10 is
                    // kept if the other threshold is 5 and the max is 95.
                    if (showType == 1) {
                        if (progress >= MessageConfig.getMovieProgress() && progress <= MessageConfig.getMaxProgress()) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    } else {
                        boolean isIndexOk = false;
                        if (progress <= MessageConfig.getMaxProgress() && lastFileIndex > 0 && lastFileIndex <= program.lastSequence) {
                            isIndexOk = true;
                        }
                        if (progress >= MessageConfig.getOtherProgress() && isIndexOk) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    }
                    if (DebugConfig.DEBUG) {
                        Log.d("AppExitServerDialog", "showtype="+showType +",isNeedAdd="+ ret + ",itemClassicData.progress="+progress+",viewTag="
                                +program.viewTag+",lastFile="+program.lastplayFileName+",lastSequence="+program.lastSequence+",lastFileIndex="+lastFileIndex);
                    }
                    // The loop keeps running after the list is full, but adds nothing more.
                    // Entries without a horizontal picture are dropped even when they qualify.
                    if (ret && list.size() < count) {
                        if (!TextUtils.isEmpty(program.picHorizontal)) {
                            list.add(createExitNode(program, program.picHorizontal, program.name, program.id, "local:exit_his_icon", buildPlayProgressText(program)));
                        }
                    }
                }
            }
            //处理预约,和收藏
            List<UserReservations> reservationses = NetReservationData.getInstance().getUserReservations();
            if (reservationses == null) {
                reservationses = new ArrayList<UserReservations>();
            }
            if (list.size() < count && !MessageConfig.isAppExitNativeDataClosed()) {
                if (DebugConfig.DEBUG) {
                    Log.d("AppExitServerDialog", "getValidList reserver="+ list.size());
                }
                for (UserReservations reserver: reservationses) {
                    Program itemData = new Program();
                    itemData.id = reserver.id;
                    // indexOf uses Program.equals, so whether a reservation counts as already in
                    // history depends on how that equality treats a Program with only id set.
                    boolean isReservedInHisory = historyList.indexOf(itemData) >= 0;
                    if (isReservedInHisory) {
                        continue;
                    }
                    // The history check comes before the size check, so reservations already in
                    // history are skipped even once the list is full.
                    if (list.size() >= count) {
                        break;
                    }
                    if (TextUtils.isEmpty(reserver.iconHUrl)) {
                        continue;
                    }
                    list.add(createExitNode(reserver, reserver.iconHUrl, reserver.title, reserver.id, "local:exit_reserver_icon", ResUtils.getString(StringIds.app_exit_dialog_reserver)));
                }
            }
            List<Program> favorList = HistoryCacheDataManager.getInstance().getFavCacheList();
            if (favorList == null) {
                favorList = new ArrayList<Program>();
            }
            if (list.size() < count && !MessageConfig.isAppExitNativeDataClosed()) {
                if (DebugConfig.DEBUG) {
                    Log.d("AppExitServerDialog", "getValidList favor="+ list.size());
                }
                for (int i=0;i<favorList.size();i++) {
                    Program itemData = favorList.get(i);
                    // Favorites are compared only against the full history list, not against the
                    // reservations added above.
                    boolean isFavorInHistory = historyList.indexOf(itemData) >= 0;
                    if (isFavorInHistory) {
                        continue;
                    }
                    if (list.size() >= count) {
                        break;
                    }
                    if (TextUtils.isEmpty(itemData.picHorizontal)) {
                        continue;
                    }
                    list.add(createExitNode(itemData, itemData.picHorizontal, itemData.name, itemData.id, "local:exit_fav_icon", ResUtils.getString(StringIds.app_exit_dialog_favor)));
                }
            }
            //处理接口返回数据
            if (list.size() < count) {
                // Server items are taken from exitNode.nodes[0].nodes[0].nodes. An item qualifies
                // only if it is valid, has EItemClassicData with extra, and its programId is not
                // in the full history, favorite or reservation lists, even when those entries were
                // not added here.
                if (exitNode != null && exitNode.nodes != null && exitNode.nodes.size() > 0) {
                    Log.d("AppExitServerDialog", "mENode size=" + exitNode.nodes.size());
                    ENode eNode = exitNode.nodes.get(0);
                    if (eNode != null && eNode.nodes != null && eNode.nodes.size() > 0) {
                        // A null item list throws here; the outer catch then returns the local
                        // items gathered so far.
                        List<ENode> mItems = eNode.nodes.get(0).nodes;
                        List<ENode> itemList = new ArrayList<>();
                        ENode historyItem;
                        for (int i = 0; i < mItems.size(); i++) {
                            historyItem = mItems.get(i);
                            if (historyItem != null && historyItem.isValid() && historyItem.data != null) {
                                if (historyItem.data.s_data instanceof EItemClassicData) {
                                    EItemClassicData itemClassicData = (EItemClassicData) historyItem.data.s_data;
                                    if (itemClassicData != null && itemClassicData.extra != null) {
                                        String id = itemClassicData.extra.xJsonObject.optString("programId");
                                        Program itemData = new Program();
                                        itemData.id = id;
                                        boolean isInHis = historyList.indexOf(itemData) >= 0;
                                        boolean isInFav = favorList.indexOf(itemData) >= 0;
                                        UserReservations reservations = new UserReservations();
                                        reservations.id = id;
                                        boolean isInResr = reservationses.indexOf(reservations) >= 0;
                                        if (isInHis || isInFav || isInResr) {
                                            continue;
                                        }
                                        if (historyItem.report != null && historyItem.report.getMap() != null) {
                                            // Qualifying server items are tagged with the same
                                            // item_from value that createExitNode gives to local
                                            // items.
                                            historyItem.report.getMap().put("item_from", "app_exit");
                                        }
                                        itemList.add(historyItem);
                                    }
                                }
                            }
                        }
                        int listSize = itemList.size();
                        int currntSize = list.size();
                        // For example, with count 6, four local items and five server candidates,
                        // min(2, 5) = 2 and the first two are added. The value is never negative,
                        // because this branch runs only while the list is below count.
                        int needCount = Math.min(count - currntSize, listSize);
                        list.addAll(itemList.subList(0, needCount));
                        Log.d("AppExitServerDialog", "listSize=" + listSize + ",needCount=" + needCount + ",currentSize=" + currntSize);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns whatever the list holds at that point, and show() dismisses the
            // dialog if that is empty.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Wraps a local history, reservation or favorite object as a level-3 node of type "0". The
     * original object goes in customData, and the id is stored under programId in extra, the same
     * key the server branch reads. The image is resized to the adapter's item size.
     */
    public final ENode createExitNode(Object itemBaseData, String url, String title, String id, String markUrl, String reason) {
        ENode itemNode = new ENode();
        itemNode.level = 3;
        itemNode.type = "0";
        itemNode.data = new EData();
        EItemClassicData itemData = new EItemClassicData();
        itemData.customData = itemBaseData;
        itemNode.report = new EReport();
        itemNode.report.getMap().put("item_from", "app_exit");
        itemData.title = title;
        itemData.recommendReasonMarkUrl = markUrl;
        itemData.recommendReason = reason;
        JSONObject extraData = new JSONObject();
        // If building the JSON fails, extra and bizType stay unset, but the node is still
        // returned.
        try {
            extraData.put("programId", id);
            XJsonObject xJsonObject = new XJsonObject(extraData.toString());
            itemData.extra = new EExtra();
            itemData.extra.xJsonObject = xJsonObject;
            itemData.bizType = "PROGRAM";
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemData.bgPic = ImageUrlUtils.getResizedUrl(url, NormalExitAdapter.itemWidth, NormalExitAdapter.itemHeight);
        if (DebugConfig.DEBUG) {
            Log.d("AppExitServerDialog", "itemData1.bgPic=" + itemData.bgPic+",imageUrl="+itemData.bgPic+",itemData1.title="+itemData.title+",id="+id);
        }
        itemNode.data.s_data = itemData;
        return itemNode;
    }

    /**
     * Treats the position as milliseconds and floors it to whole minutes, with at least 1. For
     * example, 150000 gives 2, while 90000 or 0 gives 1.
     */
    public final int formatPlayMinutes(int playPosition) {
        if (LogProviderProxy.isLoggable(Log.INFO) ) {
            LogProviderProxy.i("AppExitServerDialog", "==play postion==" + playPosition);
        }
        int currPlayMinut = playPosition / 1000 / 60;
        if (currPlayMinut <= 1) {
            return 1;
        } else {
            return currPlayMinut;
        }
    }
    public final String buildPlayProgressText(Program program) {
        // A null program gives an empty label, so the node still gets built.
        if (program == null) {
            return "";
        }
        String playInfo = "";
        String progress = "";
        boolean completePlay = false;
        // The completion flag comes from the complete key in strJson; a parse error or missing key
        // counts as not complete.
        if (!TextUtils.isEmpty(program.strJson)) {
            try {
                JSONObject jsonObject = new JSONObject(program.strJson);
                completePlay = jsonObject.optBoolean("complete", false);
            } catch (Exception e) {
            }
        }

        if (completePlay) {
            playInfo = ResUtils.getString(StringIds.play_end);
        } else {
            // Same clamped percent as the history filter, prefixed with a tab, for example
            // "\t25%". When duration is zero or below, the percent is left out.
            if (program.duration > 0) {
                int percent = (int)Math.max(1, Math.min(program.lastplayPosition * 100 / program.duration,100));
                if (percent < 1) {
                    progress = "\t" + "1%";
                } else {
                    progress = "\t" + percent + "%";
                }
            }
            if (program.showType == 1) {
                // A position below zero or past the duration, or a zero duration, falls back to
                // minute "1" instead of calling formatPlayMinutes.
                if (program.lastplayPosition < 0 || program.duration <= 0 || program.lastplayPosition > program.duration) {
                    playInfo = "1";
                    playInfo = ResUtils.getString(StringIds.yingshi_his_juji_zhi) + playInfo + ResUtils.getString(StringIds.yingshi_juji_info_fen) + (TextUtils.isEmpty(progress) ? "" : progress);
                } else {
                    playInfo = formatPlayMinutes(program.lastplayPosition) + "";
                    playInfo = ResUtils.getString(StringIds.yingshi_his_juji_zhi) + playInfo + ResUtils.getString(StringIds.yingshi_juji_info_fen) + (TextUtils.isEmpty(progress) ? "" : progress);
                }
            }
        }
        try {
            // Since && binds tighter than ||, the first branch runs for types 4, 5, 1 and any type
            // of 0 or below, and for any type whose file name is empty. Types 4 and 5 with a file
            // name then get the _qi episode form.
            if (program.showType != 3 && (program.showType <= 0 || program.showType == 1 || program.showType == 5
                    || program.showType == 4) || TextUtils.isEmpty(program.lastplayFileName)) {
                if ((program.showType == 4 || program.showType == 5) && !TextUtils.isEmpty(program.lastplayFileName)) {
                    playInfo = ResUtils.getString(StringIds.yingshi_his_juji_zhi) + program.lastplayFileName + ResUtils.getString(StringIds.yingshi_juji_info_qi) + (!TextUtils.isEmpty(progress) ? progress : "");
                }
            } else {
                // Reached for showType 3, or for types such as 2 and above 5 (other than 4 and 5),
                // when a file name exists. For example, showType 2 with file "7" gives prefix +
                // "7" + the _ji suffix + progress. This also replaces the play_end text when
                // playback was complete.
                playInfo = ResUtils.getString(StringIds.yingshi_his_juji_zhi) + program.lastplayFileName + ResUtils.getString(StringIds.yingshi_juji_info_ji) + (!TextUtils.isEmpty(progress) ? progress : "");
            }
        } catch (Exception e) {
        }
        return playInfo;
    }


}
