/*
 * Base item view that binds one ENode from a page tree, works out its focus look, and runs
 * per-item side tasks tied to the bind cycle. Scale, corner radius, lighting and the selector
 * drawable are stored in fields and pushed into mItemFocusParams by handleAttribute and the
 * setters, while bindStyle overrides radius and selector from the nearest item, component or page
 * style. bindData posts optional delayed extra tasks and registers the node for refresh.
 * unbindData withdraws those posts, cancels pending image loads, clears listeners and unregisters
 * the node. Focus gain schedules a delayed UPS preload on a worker thread, loadImage caches
 * rounded images in the ResourceKit, and static helpers derive the title layout and extra height
 * an item needs from its data.
 */
package com.youku.uikit.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import app.player.core.PlayerManager;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.core.ViewProfileManager;
import com.youku.cloudview.utils.KeyUtil;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.data.CacheUnit;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.adapter.BasePageAdapter;
import com.youku.raptor.framework.model.context.ItemContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.interfaces.INodeRefresh;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.youku.uikit.item.listener.OnItemDataListener;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemStyle;
import com.youku.uikit.model.entity.module.EModuleClassicData;
import com.youku.uikit.model.entity.module.EModuleStyle;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.theme.Theme;
import com.youku.uikit.utils.PlayerUtil;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract so that concrete items supply their own layout and content; shared state is kept in
 * public fields that subclasses and helpers read and write directly.
 */
public abstract class ItemBase extends Item {

    /**
     * Feature bits kept in mFlags; each is a distinct power of two, so they combine with OR in
     * addFlag and are tested with hasFlag.
     */
    public static final int FLAG_ENABLE_FOCUS_BG_PIC = 8;
    public static final int FLAG_ENABLE_LABEL = 2;
    public static final int FLAG_ENABLE_RIGHT_TOP_TIP = 4;
    public static final int FLAG_ENABLE_SELECT_ICON = 16;
    public static final int FLAG_ENABLE_SUB_TITLE = 1;

    public static String TAG = "ItemBase";

    /**
     * Focus zoom factor; handleScaleValue turns scaling on only for values above 1, and
     * verifyScaleValue can lower it so the item grows by at most 64dp along its longer side.
     */
    public float mScaleValue;
    /**
     * Corner radius in pixels, converted from dp in resetAttribute and bindStyle; when no selector
     * index is given, a positive value selects default selector 2, otherwise 3.
     */
    public int mCornerRadius;
    public boolean mEnableFocusAnim;
    public boolean mEnableFocusLight;
    /**
     * When false, setSelector installs SelectorManager.sEmptySelector but keeps mSelector, so
     * turning it back on restores the previous drawable.
     */
    public boolean mEnableSelector;
    /**
     * Stays null until updateSelectorByIndex runs; recycle sets it back to null so the next use
     * rebuilds it through updateItemSelector.
     */
    public ISelector mSelector;
    public boolean mIsPlayingState;
    public boolean mIsPlayingStateVIP;
    /**
     * Child to give focus back to when focus re-enters this item; see onRequestFocusInDescendants.
     */
    public View mLastFocusedView;

    public OnItemFocusChangeListener mOnItemFocusChangeListener;
    public OnItemClickListener mOnItemClickListener;
    public OnItemDataListener mOnItemDataListener;

    public EItemStyle mItemStyle;// item 主动配置的独立样式
    public EComponentStyle mComponentStyle;// item 所在 component 的样式
    public EPageStyle mPageStyle;// item 所在 page 的样式
    /**
     * Created in initAttribute and registered on this view with RecyclerView; resetAttribute
     * clears its offset rect, so it must exist before that call.
     */
    public RecyclerView.FocusScrollParam mFocusScrollParam;

    /**
     * 31 equals 1|2|4|8|16, the same value resetFlags writes, so every feature bit starts enabled.
     */
    public int mFlags = 31;

    public ItemBase(Context context) {
        super(context);
    }

    public ItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemBase(RaptorContext raptorContext) {
        super(raptorContext);
    }

    /**
     * Returns a new array with the elements of first followed by those of second, in order;
     * neither input is modified.
     */
    public static String[] arrayConcat(String[] first, String[] second) {
        List<String> list = new ArrayList<>(Arrays.asList(first));
        list.addAll(Arrays.asList(second));
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Inflates resId through an inflater cloned onto an ItemContext wrapping the raptor context,
     * then calls init only when inflation returned a view; the cast throws if the layout root is
     * not an ItemBase.
     */
    public static ItemBase createInstance(RaptorContext raptorContext, int resId) {
        ItemBase itemBase = (ItemBase) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(raptorContext.getContext()).cloneInContext(new ItemContext(raptorContext.getContext())), resId, null);
        if (itemBase != null) {
            itemBase.init(raptorContext);
        }
        return itemBase;
    }

    /**
     * 获取子项所需增加的高度,所有增加高度的接口都需要在这判断.
     */
    public static int getIncreasedHeight(ENode data) {
        // First choice is the increase height of the node's template view profile, fetched
        // synchronously by business type, template id and version; a value of 0 is accepted here.
        if (data != null && data.template != null && data.template.isValid()) {
            ViewProfileManager.ViewProfile viewProfile = UIKitConfig.getCVContext().getViewEngine().getViewProfileSync(KeyUtil.getTemplateKey(UIKitConfig.getCVContext().getBizType(), data.template.id), data.template.version);
            if (viewProfile != null) {
                int viewProfileHeight = viewProfile.getIncreaseHeight();
                if (viewProfileHeight >= 0) {
                    return viewProfileHeight;
                }
            }
        }
        // Second choice is the increaseHeight set on classic item data, used only when positive,
        // so 0 falls through to the layout-type rule.
        if (data != null && data.data != null && data.data.s_data instanceof EItemClassicData) {
            int height = ((EItemClassicData) data.data.s_data).increaseHeight;
            if (height > 0) {
                return height;
            }
        }
        // Last choice derives height from the title layout; e.g. a type "0" item with a title, no
        // recommend reason, a sub line and component title type "1" resolves to TITLE_OUTSIDE_TWO
        // and 56dp.
        return getIncreasedHeight(getItemLayoutType(data));
    }

    // 获取子项布局类型
    public static TitleLayoutType getItemLayoutType(ENode data) {
        // Only valid nodes holding classic item data get a computed type; anything else, including
        // null, is TITLE_INSIDE.
        if (data != null && data.isValid() && data.data.s_data instanceof EItemClassicData) {
            if (((EItemClassicData) data.data.s_data).titleLayoutType != null) {
                return ((EItemClassicData) data.data.s_data).titleLayoutType;
            }
            // Title type used when no component ancestor with classic component data is found.
            String titleType = "1";
            ENode node = data;

            // Walks from the item upward and takes the title type of the first component ancestor
            // that has classic component data, stopping there.
            while (node != null) {
                if (node.isComponentNode() && node.data != null && node.data.s_data instanceof EComponentClassicData) {
                    titleType = ((EComponentClassicData) node.data.s_data).getTitleType();
                    break;
                }
                node = node.parent;
            }

            return getItemLayoutType(titleType, data);
        }
        return TitleLayoutType.TITLE_INSIDE;
    }

    /**
     * Maps a layout type to extra pixels for a title drawn outside the image: 40dp for one line,
     * 56dp for two, 64dp with a recommend reason, 0 for inside or null.
     */
    public static int getIncreasedHeight(TitleLayoutType type) {
        int increasedHeight = 0;
        if (type == null) {
            return increasedHeight;
        }
        switch (type) {
            case TITLE_OUTSIDE_ONE:
                increasedHeight = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 40.0F);
                break;
            case TITLE_OUTSIDE_TWO:
                increasedHeight = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 56.0F);
                break;
            case TITLE_OUTSIDE_RECOMMEND:
                increasedHeight = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 64.0F);
                break;
            case TITLE_INSIDE:
            default:
                break;
        }
        return increasedHeight;
    }

    /**
     * 以标题类型为基础，结合布局类型获取item标题布局类型
     */
    public static TitleLayoutType getItemLayoutType(String titleType, ENode data) {
        TitleLayoutType titleLayoutType = TitleLayoutType.TITLE_INSIDE;
        if (data != null && data.isValid() && data.data.s_data instanceof EItemClassicData) {
            EItemClassicData itemData = (EItemClassicData) data.data.s_data;

            // A type already stored on the item data wins, so each item computes its type once.
            if (itemData.titleLayoutType != null) {
                return itemData.titleLayoutType;
            }

            // Outside titles apply only to nodes of type "0" or items marked dynamic height, and
            // only when they have a title; all others keep TITLE_INSIDE.
            if (String.valueOf(0).equals(data.type)
                    || itemData.isDynamicHeight) {
                if (itemData.hasTitle()) {
                    // Title type "1" picks the layout by content: a recommend reason beats a sub
                    // line, which beats a single title line; title type "4" always uses the
                    // recommend layout.
                    if ("1".equals(titleType)) {
                        if (itemData.hasRecommendReason()) {
                            titleLayoutType = TitleLayoutType.TITLE_OUTSIDE_RECOMMEND;
                        } else if (itemData.hasSubLine()) {
                            titleLayoutType = TitleLayoutType.TITLE_OUTSIDE_TWO;
                        } else {
                            titleLayoutType = TitleLayoutType.TITLE_OUTSIDE_ONE;
                        }
                    } else if ("4".equals(titleType)) {
                        titleLayoutType = TitleLayoutType.TITLE_OUTSIDE_RECOMMEND;
                    }
                }
            }

            // Stores the result on the item data, including TITLE_INSIDE, so later calls with any
            // title type return this value unchanged.
            itemData.titleLayoutType = titleLayoutType;
        }

        return titleLayoutType;
    }

    @Override
    public void bindData(ENode data, List<Object> payloads) {
        super.bindData(data, payloads);
    }

    @Override
    public void bindStyle(ENode data) {
        // The three styles are kept in fields for subclasses; the component and page styles come
        // from walks up the node tree.
        mItemStyle = getItemNodeStyle(data);
        mComponentStyle = getComponentNodeStyle(data);// component 节点可能为空
        mPageStyle = getPageNodeStyle(data);

        // 优先级：item 样式 高于 component 样式
        float radius = -1;

        // The empty branches rely on the assignment in each condition: the first style with a
        // non-negative value stops the chain, so item beats component, which beats page.
        if (mItemStyle != null && (radius = mItemStyle.radius) >= 0) {
        } else if (mComponentStyle != null && (radius = mComponentStyle.radius) >= 0) {
        } else if (mPageStyle != null && (radius = mPageStyle.radius) >= 0) {
        }
        // If no style gives a non-negative radius, radius holds the last negative value tried and
        // the radius from resetAttribute stays in effect.
        if (radius >= 0) {
            mCornerRadius = mRaptorContext.getResourceKit().dpToPixel(radius);
        }

        // Selector index resolves with the same item, component, page precedence as the radius.
        int selector = -1;
        if (mItemStyle != null && (selector = mItemStyle.selector) >= 0) {

        } else if (mComponentStyle != null && (selector = mComponentStyle.selector) >= 0) {

        } else if (mPageStyle != null && (selector = mPageStyle.selector) >= 0) {

        }
        // Only rebuilds mSelector; the new drawable is installed later when setSelector runs.
        if (selector >= 0) {
            updateSelectorByIndex(selector);
        }

        // Runs after the overrides so that the superclass sees the radius and selector chosen
        // here.
        super.bindStyle(data);
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();

        // Each attribute uses the ItemParam value when it is non-negative and otherwise falls back
        // to a UIKitConfig default.
        ItemParam itemParam = mRaptorContext.getItemParam();

        mScaleValue = itemParam != null && itemParam.scaleValue >= 0 ? itemParam.scaleValue : UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;
        // The param radius is in dp and converted to pixels, while the config default is used as
        // given.
        mCornerRadius = itemParam != null && itemParam.cornerRadius >= 0 ? mRaptorContext.getResourceKit().dpToPixel(itemParam.cornerRadius) : (int) UIKitConfig.DEFAULT_ITEM_CORNER_RADIUS;

        // Flags are stored as ints: negative means unset, 1 means on, any other non-negative value
        // means off.
        mEnableFocusAnim = itemParam != null && itemParam.enableFocusAnim >= 0 ? itemParam.enableFocusAnim == 1 : UIKitConfig.ENABLE_FOCUS_ANIMATION;
        mEnableFocusLight = itemParam != null && itemParam.enableFocusLight >= 0 ? itemParam.enableFocusLight == 1 : UIKitConfig.ENABLE_FOCUS_LIGHTING;
        mEnableSelector = true;

        // Assumes initAttribute already created mFocusScrollParam; this drops any offset rect left
        // from a previous use of the view.
        mFocusScrollParam.focusScrollOffsetRect = null;
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        mFocusScrollParam = new RecyclerView.FocusScrollParam();
        RecyclerView.setFocusScrollParam(this, mFocusScrollParam);

        // 绘制子视图的顺序受子视图在数组上的顺序而影响
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();

        // Pushes the current field values into the focus params; verifyScaleValue runs inside
        // handleScaleValue and caps the scale if the layout is already known.
        handleScaleValue();
        handleCornerRadius();
        handleFocusLight();
        updateItemSelector();

        // Sets lighting on again and adds the configured delay, after handleFocusLight has set its
        // radius.
        mItemFocusParams.getLightingParam().enable(mEnableFocusLight);// 聚焦亮光
        mItemFocusParams.getLightingParam().delay(UIKitConfig.DELAY_FOCUS_LIGHTING);
    }

    @Override
    public void unbindData() {
        // Removes pending extra tasks and any scheduled UPS preload before the node is released,
        // so neither fires for stale data.
        unbindExData();
        removeCallbacks(mPreloadUPSRunnable);
        if (mData != null) {
            // Unregisters only when attached, matching bindData, which registers only when
            // attached; the detach path covers the other case.
            if (mIsAttached && mRaptorContext.getContext() instanceof INodeRefresh) {
                ((INodeRefresh) mRaptorContext.getContext()).unregisterRefreshNode(getData());
            }

            mOnItemFocusChangeListener = null;
            mOnItemClickListener = null;
            // The data listener is told about the unbind before the reference is dropped.
            if (mOnItemDataListener != null) {
                mOnItemDataListener.onUnbindData();
                mOnItemDataListener = null;
            }

            // Cancels every image load started by loadImage for this bind so late results do not
            // reach a recycled view.
            if (mTicketList.size() > 0) {
                for (int i = 0; i < mTicketList.size(); i++) {
                    mTicketList.get(i).cancel();
                }
                mTicketList.clear();
            }
            // Clears the playing flags and main image size while mData still holds the node,
            // before the superclass finishes the unbind.
            setMainImageSize(0, 0);

            mIsPlayingState = false;
            mIsPlayingStateVIP = false;
        }

        super.unbindData();
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Tasks are created once per view by getBindDataExtraTasks and reused; on a rebind their
        // earlier posts are removed before they are posted again.
        if (mBindDataExTasks == null) {
            mBindDataExTasks = getBindDataExtraTasks();
        } else {
            unbindExData();
        }

        // Each task is posted with its own delay on the weak handler; with no handler no task
        // runs.
        if (mBindDataExTasks != null && mBindDataExTasks.size() > 0) {
            if (mRaptorContext.getWeakHandler() != null) {
                for (BindDataExTask task : mBindDataExTasks) {
                    mRaptorContext.getWeakHandler().postDelayed(task, task.delay);
                }
            }
        }
        // Registers for refresh only when attached; otherwise onAttachedToWindow registers later.
        if (data != null && mIsAttached && mRaptorContext.getContext() instanceof INodeRefresh) {
            ((INodeRefresh) mRaptorContext.getContext()).registerRefreshNode(getData());
        }
    }

    /**
     * Null until the first bindData; stays null when the subclass returns null from
     * getBindDataExtraTasks.
     */
    public List<BindDataExTask> mBindDataExTasks;

    /**
     * Removes any pending posts of the extra tasks without discarding the list, so the same tasks
     * can be posted again on the next bind.
     */
    public void unbindExData() {
        if (mBindDataExTasks != null && mBindDataExTasks.size() > 0) {
            if (mRaptorContext.getWeakHandler() != null) {
                for (BindDataExTask task : mBindDataExTasks) {
                    mRaptorContext.getWeakHandler().removeCallbacks(task);
                }
            }
        }
    }

    /**
     * Deferred bind step posted after bindData with the given delay in milliseconds.
     */
    public abstract class BindDataExTask implements Runnable {
        public int delay;

        public BindDataExTask(int delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            // Skips the work when the item has no data by the time the post fires.
            if (mData != null) {
                bindDataEx();
            }
        }

        public abstract void bindDataEx();
    }

    public void onExposure() {

    }

    public void adjustReport() {
    }

    /**
     * Returns null here, so the base class runs no extra tasks; subclasses return tasks to spread
     * binding work over time.
     */
    public List<BindDataExTask> getBindDataExtraTasks() {
        return null;
    }

    public void resetFlags() {
        // Enables all five feature bits again, the same state as the initial value 31.
        mFlags = FLAG_ENABLE_SUB_TITLE | FLAG_ENABLE_LABEL | FLAG_ENABLE_RIGHT_TOP_TIP | FLAG_ENABLE_FOCUS_BG_PIC | FLAG_ENABLE_SELECT_ICON;
    }

    public void addFlag(int flag) {
        mFlags = mFlags | flag;
    }

    public void removeFlag(int flag) {
        mFlags = mFlags & ~flag;
    }

    /**
     * True only when every bit in flag is set; e.g. hasFlag(FLAG_ENABLE_SUB_TITLE |
     * FLAG_ENABLE_LABEL) is false if either bit was removed.
     */
    public boolean hasFlag(int flag) {
        return ((mFlags & flag) == flag);
    }

    public void doActionOnPageStop() {

    }

    public void doActionOnPagePause() {

    }

    public void doActionOnPageResume() {

    }

    /**
     * The window of the page that shows the item gained or lost focus (a dialog over it, the
     * screen saver); items that play or animate override it.
     */
    public void onActivityWindowFocusChanged(boolean hasFocus) {

    }

    public boolean enableShowDarkenInfo() {
        return true;
    }

    public boolean handleBackImmediately() {
        return true;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public void setMainImageSize(int width, int height) {
    }

    /**
     * Uses the report getter's TBSInfo when the reporter is a BusinessReporter that has one;
     * otherwise returns a new, empty TBSInfo.
     */
    public TBSInfo getTbsInfo() {
        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (reportParamGetter != null && reportParamGetter.getTbsInfo() != null) {
                return reportParamGetter.getTbsInfo();
            }
        }
        return new TBSInfo();
    }

    public CVContext getCVContext() {
        ItemParam itemParam = mRaptorContext.getItemParam();
        CVContext cvContext = null;
        // A business type set in ItemParam selects its own CVContext; if there is none or no
        // instance is returned, the global one from UIKitConfig is used.
        if (itemParam != null && !TextUtils.isEmpty(itemParam.bizType)) {
            cvContext = CVContext.getInstance(itemParam.bizType);
        }
        if (cvContext == null) {
            cvContext = UIKitConfig.getCVContext();
        }
        return cvContext;
    }

    public void setOnKitItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnKitItemDataListener(OnItemDataListener listener) {
        mOnItemDataListener = listener;
    }

    public void setOnKitItemFocusChangeListener(OnItemFocusChangeListener listener) {
        mOnItemFocusChangeListener = listener;
    }

    public void setPlayingStateVIP(boolean isPlayingStateVIP) {
        mIsPlayingStateVIP = isPlayingStateVIP;
    }

    public void setPlayingState(boolean isPlayingState) {
        mIsPlayingState = isPlayingState;
    }

    public void setScaleValue(float value) {
        // The early returns in these setters skip reapplying focus params when the value has not
        // changed.
        if (mScaleValue == value) {
            return;
        }
        mScaleValue = value;
        handleScaleValue();
    }

    public void setCornerRadius(int radius) {
        if (mCornerRadius == radius) {
            return;
        }
        mCornerRadius = radius;
        handleCornerRadius();
    }

    public void setEnableFocusLight(boolean enable) {
        if (mEnableFocusLight == enable) {
            return;
        }
        mEnableFocusLight = enable;
        handleFocusLight();
    }

    public void setEnableFocusAnim(boolean enable) {
        mEnableFocusAnim = enable;
    }

    public void setEnableDownClick(boolean enable) {
        isClickDown = enable;
    }

    /**
     * Initial value comes from UIKitConfig; setEnableDownClick changes it and enableDownClick
     * reports it.
     */
    public boolean isClickDown = UIKitConfig.ENABLE_KEY_DOWN_CLICK;

    @Override
    public boolean enableDownClick() {
        return isClickDown;
    }

    public void setEnableSelector(boolean enable) {
        mEnableSelector = enable;
        updateItemSelector();
    }

    /**
     * 获取当前页面数据的来源类型
     */
    public String getDataSrcType() {
        // Reads the source type from the page node above mData; null when there is no page node or
        // it lacks page data.
        EPageData pageData = getPageNodeData(mData);
        String srcType = null;

        if (pageData != null) {
            srcType = pageData.srcType;
        }
        return srcType;
    }

    @Override
    public String getDebugKey(ENode data) {
        // Builds id and title, e.g. "42_Title", only for valid classic item nodes; otherwise null.
        if (isItemDataValid(data)) {
            EItemClassicData itemData = (EItemClassicData) data.data.s_data;
            return data.id + "_" + itemData.title;
        } else {
            return null;
        }
    }

    public Class getItemDataType() {
        return EItemClassicData.class;
    }

    public boolean isItemDataValid(ENode data) {
        boolean valid = false;
        if (data != null && data.isItemNode()
                && data.isValid()
                && (data.data.s_data instanceof EItemClassicData)) {
            valid = true;
        }
        return valid;
    }

    public boolean isDataExpired() {
        // Treated as expired unless proven fresh: no data provider, no page data, no cache key or
        // no cache unit all give true.
        boolean dataExpired = true;

        if (mRaptorContext.getDataProvider() != null) {
            EPageData pageData = getPageNodeData(mData);
            if (pageData != null) {
                // Pages past the first are always treated as not expired; only the first page is
                // checked against the memory cache.
                if (pageData.pageNo > 1) {
                    dataExpired = false;
                } else if (!TextUtils.isEmpty(pageData.cacheKey)) {
                    CacheUnit cacheUnit = mRaptorContext.getDataProvider().getMemCache(pageData.cacheKey);
                    if (cacheUnit != null) {
                        dataExpired = cacheUnit.isDataExpired();
                    }
                }
            }
        }
        return dataExpired;
    }

    public int findAdapterIndex() {
        // 向上查找所在的 RecyclerView，itemView 为其直接子视图
        ViewParent parent = getParent();
        // itemView ends as the ancestor directly under the RecyclerView, since
        // LayoutManager.getPosition needs the RecyclerView's own child.
        View itemView = this;
        android.support.v7.widget.RecyclerView recyclerView = null;
        while (parent != null) {
            if (parent instanceof android.support.v7.widget.RecyclerView) {
                recyclerView = (android.support.v7.widget.RecyclerView) parent;
                break;
            }
            if (parent instanceof View) {
                itemView = (View) parent;
            }
            parent = parent.getParent();
        }
        try {
            // The layout position is mapped to an adapter index through BasePageAdapter; any other
            // adapter, a missing layout manager or a thrown exception yields -1.
            if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getAdapter() instanceof BasePageAdapter) {
                return ((BasePageAdapter) recyclerView.getAdapter())
                        .findAdapterIndexByPosition(recyclerView.getLayoutManager().getPosition(itemView));
            }
        } catch (Exception e) {
            Log.d(TAG, "findAdapterIndex failed: " + Log.getSimpleMsgOfThrowable(e));
        }
        return -1;
    }

    @Override
    public void handleClick(View view) {

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onClick: " + view);
        }

        // Routing runs before the click listener, and only when both a router and data are
        // present.
        if (mRaptorContext.getRouter() != null && mData != null) {
            mRaptorContext.getRouter().start(mRaptorContext, mData, getTbsInfo());
        }

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view);
        }
    }

    public void handleFocusLight() {
        // Applies the current lighting switch and corner radius together so the highlight matches
        // the rounded shape.
        mItemFocusParams.getLightingParam()
                .enable(mEnableFocusLight)
                .radius(mCornerRadius);
    }

    public void handleCornerRadius() {
        // Darkening and lighting overlays both take the corner radius so they stay in step with
        // the rounded corners.
        mItemFocusParams.getDarkeningParam().radius(mCornerRadius);
        mItemFocusParams.getLightingParam().radius(mCornerRadius);
    }

    @Override
    public void handleFocusState(boolean focused) {
        // 聚焦动作交给外界处理
        if (mOnItemFocusChangeListener != null) {
            mOnItemFocusChangeListener.onFocusChange(this, focused);
        }

        // Any earlier preload is removed first, so losing focus or refocusing quickly cancels it
        // and only the latest gain leads to a preload.
        removeCallbacks(mPreloadUPSRunnable);
        // 聚焦时延迟预加载 UPS
        if (focused && needUpsLoad()) {
            if (mRaptorContext.getWeakHandler() != null) {
                // Delayed by VALUE_PRELOAD_UPS_DELAY so that focus passing quickly over items does
                // not start a preload for each.
                mRaptorContext.getWeakHandler().postDelayed(mPreloadUPSRunnable,
                        UIKitConfig.VALUE_PRELOAD_UPS_DELAY);
            }
        }
    }

    public boolean needUpsLoad() {
        // 当全屏播放和小窗不播放时不做预加载，其他时候可做预加载逻辑
        boolean canDetailDorveBex = PlayerManager.getInstance().getVideoPlayerControl().canDetailDorveBex();
        boolean isUnFullScreenNotPlay = PlayerManager.getInstance().getVideoPlayerControl().isUnFullScreenNotPlay(null);
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "PreloadUPS: " +
                    "canDetailDorveBex = " + canDetailDorveBex
                    + ", isUnFullScreenNotPlay = " + isUnFullScreenNotPlay
                    + ", ENABLE_FOCUS_PRELOAD_UPS = " + UIKitConfig.ENABLE_FOCUS_PRELOAD_UPS
            );
        }
        // The preload is skipped when canDetailDorveBex is false and isUnFullScreenNotPlay is
        // true; otherwise the global ENABLE_FOCUS_PRELOAD_UPS switch decides.
        if (!canDetailDorveBex && isUnFullScreenNotPlay) {
            return false;
        }
        return UIKitConfig.ENABLE_FOCUS_PRELOAD_UPS;
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // 不向子视图分发选中状态
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only items that carry data; onDetachedFromWindow unregisters the same node.
        if (getData() != null && mRaptorContext.getContext() instanceof INodeRefresh) {
            ((INodeRefresh) mRaptorContext.getContext()).registerRefreshNode(getData());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getData() != null && mRaptorContext.getContext() instanceof INodeRefresh) {
            ((INodeRefresh) mRaptorContext.getContext()).unregisterRefreshNode(getData());
        }
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        // The layout size may have changed, so the scale cap is computed again.
        verifyScaleValue();
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onRequestFocusInDescendants: " +
                    "mLastFocusedView = " + mLastFocusedView
                    + ", direction = " + direction
                    + ", previouslyFocusedRect = " + previouslyFocusedRect);
        }

        // Restores the last focused child when it is visible and focusable, the request carries no
        // previous rect and is not FOCUS_FORWARD; other requests use the default search.
        if (mLastFocusedView != null && mLastFocusedView.getVisibility() == View.VISIBLE && mLastFocusedView.isFocusable() && previouslyFocusedRect == null
                && View.FOCUS_FORWARD != direction) {
            return mLastFocusedView.requestFocus(direction, null);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Dropping the selector forces updateItemSelector to rebuild it for the next data.
        mSelector = null;
    }

    public boolean isUIBusy() {
        // With no UI state handler the UI is never reported busy.
        if (mRaptorContext.getUIStateHandler() != null)
            return mRaptorContext.getUIStateHandler().isUIBusy();
        return false;
    }

    public String convertUrl(String url) {
        return ImageUrlUtil.convertAssetUrl(url);
    }

    //==================================================================
    // ========= Implementation for loading picture =========
    //==================================================================

    public void loadImage(String url, ImageUser imageUser) {
        loadImage(url, imageUser, 0, 0, 0, 0);
    }

    public List<Ticket> mTicketList = new ArrayList<Ticket>();

    public void loadImage(String url, final ImageUser user, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Empty or null URLs start no load and never call the user back.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 构造key,以便再次可用的时候能从内存中获取
        StringBuilder keyBuilder = new StringBuilder(url);

        // Only positive radii are appended, each as a float; e.g. url "a.png" with topLeft 8 and
        // bottomLeft 8 gives the key "a.png_8.0_8.0".
        if (topLeft > 0) {
            keyBuilder.append("_").append(topLeft);
        }
        if (topRight > 0) {
            keyBuilder.append("_").append(topRight);
        }
        if (bottomRight > 0) {
            keyBuilder.append("_").append(bottomRight);
        }
        if (bottomLeft > 0) {
            keyBuilder.append("_").append(bottomLeft);
        }
        final String key = keyBuilder.toString();

        // A cached drawable under the same key is handed to the user synchronously, with no load
        // and no ticket.
        Drawable drawable = mRaptorContext.getResourceKit().getDrawable(key);
        if (drawable == null) {
            Loader loader = ImageLoader.create(mRaptorContext.getContext()).load(url).into(
                    new ImageUser() {

                        @Override
                        public void onLoadFail(Exception e, Drawable d) {
                            if (user != null)
                                user.onLoadFail(e, d);
                        }

                        @Override
                        public void onImageReady(Drawable drawable) {
                            // Successful results are stored in the ResourceKit under the key
                            // before the user is called, so later loads of the same URL and radii
                            // hit the cache.
                            if (drawable != null)
                                mRaptorContext.getResourceKit().setDrawable(key, drawable);
                            if (user != null)
                                user.onImageReady(drawable);
                        }
                    });

            // Applies the rounded corner effect with the four radii; the two trailing zero
            // arguments are passed as given.
            loader.effect(new RoundedCornerEffect(topLeft, topRight, bottomLeft, bottomRight, 0, 0));
            Ticket ticket = loader.start();
            // Kept so unbindData can cancel the load if the item is unbound before it finishes.
            mTicketList.add(ticket);

        } else {
            if (user != null)
                user.onImageReady(drawable);
        }
    }

    //==================================================================
    // ========= Implementation for focus =========
    //==================================================================

    public Runnable mPreloadUPSRunnable = new Runnable() {

        // Runs on the weak handler after the focus delay; the preload call itself runs on the
        // shared thread pool so the UI thread is not blocked.
        @Override
        public void run() {
            // Checked again when the delay ends, so an item that lost focus or a UI that turned
            // busy starts no preload.
            if (getPreloadUPSObj() != null) {
                ThreadProviderProxy.getProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        PlayerUtil.preloadUPS(getPreloadUPSObj());
                    }
                });
            }
        }
    };

    // 获取预加载UPS的对象
    private IXJsonObject getPreloadUPSObj() {
        // Returns the extra JSON only while focused, the UI is not busy, and the item's business
        // type is "URI" or "PROGRAM"; otherwise null.
        if (hasFocus() && !isUIBusy()) {
            if (null != mData && mData.data != null && mData.data.s_data instanceof EItemBaseData) {
                EItemBaseData itemBaseData = (EItemBaseData) mData.data.s_data;
                if (itemBaseData.extra != null && ("URI".equals(itemBaseData.bizType) || "PROGRAM".equals(itemBaseData.bizType))) {
                    return itemBaseData.extra.xJsonObject;
                }
            }
        }
        return null;
    }

    public EPageStyle getPageNodeStyle(ENode data) {
        // Walks up from the node to the first page node, or to null if none; this walk pattern
        // repeats in the helpers below for page, component and module nodes.
        while (data != null) {
            if (data.isPageNode()) {
                break;
            }
            data = data.parent;
        }

        // Returns null if no page node is found or its style is not an EPageStyle.
        if (data != null && data.style != null && (data.style.s_data instanceof EPageStyle)) {

            return (EPageStyle) data.style.s_data;
        }

        return null;
    }

    public EComponentStyle getComponentNodeStyle(ENode data) {
        while (data != null) {
            if (data.isComponentNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null && data.style != null && (data.style.s_data instanceof EComponentStyle)) {

            return (EComponentStyle) data.style.s_data;
        }
        return null;
    }

    public EModuleStyle getModuleNodeStyle(ENode data) {
        while (data != null) {
            if (data.isModuleNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null && data.style != null && (data.style.s_data instanceof EModuleStyle)) {

            return (EModuleStyle) data.style.s_data;
        }
        return null;
    }

    public ENode getPageNode(ENode data) {
        while (data != null) {
            if (data.isPageNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null) {
            return data;
        }
        return null;
    }

    public String getPageNodeId(ENode data) {
        ENode pageNode = getPageNode(data);
        if (pageNode != null) {
            return pageNode.id;
        }
        return null;
    }

    public EPageData getPageNodeData(ENode data) {
        ENode pageNode = getPageNode(data);
        if (pageNode != null && pageNode.data != null && (pageNode.data.s_data instanceof EPageData)) {
            return (EPageData) pageNode.data.s_data;
        }
        return null;
    }

    public EReport getPageNodeReport(ENode data) {
        while (data != null) {
            if (data.isPageNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null && data.report != null) {
            return data.report;
        }
        return null;
    }

    public EComponentClassicData getComponentNodeData(ENode data) {
        while (data != null) {
            if (data.isComponentNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null && data.data != null && (data.data.s_data instanceof EComponentClassicData)) {

            return (EComponentClassicData) data.data.s_data;
        }
        return null;
    }

    public EModuleClassicData getModuleNodeData(ENode data) {
        while (data != null) {
            if (data.isModuleNode()) {
                break;
            }
            data = data.parent;
        }

        if (data != null && data.data != null && (data.data.s_data instanceof EModuleClassicData)) {

            return (EModuleClassicData) data.data.s_data;
        }
        return null;
    }

    /**
     * Reads the style from the node itself with no walk, since it belongs to the item.
     */
    public EItemStyle getItemNodeStyle(ENode data) {
        if (data != null && data.style != null && (data.style.s_data instanceof EItemStyle)) {

            return (EItemStyle) data.style.s_data;
        }
        return null;
    }

    /**
     * Page style colors and icons below all read from the page above mData and return null when
     * there is no page style.
     */
    public String getFocusTitleColor() {
        String focusTitleColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusTitleColor = pageStyle.getFocusTitleColor();
        }
        return focusTitleColor;
    }

    public String getFocusSubTitleColor() {
        String focusSubTitleColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusSubTitleColor = pageStyle.getFocusSubTitleColor();
        }
        return focusSubTitleColor;
    }

    public String getRecommendReasonColor() {
        String reasonColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            reasonColor = pageStyle.getReasonColor();
        }
        return reasonColor;
    }

    /**
     * Reads the component's showCorner value, not a page style, for the node above mData.
     */
    public String getShowSelectIcon() {
        String selectIcon = null;
        EComponentClassicData componentData = getComponentNodeData(mData);
        if (null != componentData) {
            selectIcon = componentData.showCorner;
        }
        return selectIcon;
    }

    public String getSelectIconUri() {
        String selectIcon = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            selectIcon = pageStyle.getSelectIcon();
        }
        return selectIcon;
    }

    public String getTipStringColor() {
        String tipColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            tipColor = pageStyle.tipColor;
        }
        return tipColor;
    }

    public String getFocusTabBgStartColor() {
        String focusTabIconStartColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusTabIconStartColor = pageStyle.focusTabIconStartColor;
        }
        return focusTabIconStartColor;
    }

    public String getFocusTabBgEndColor() {
        String focusTabIconEndColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusTabIconEndColor = pageStyle.focusTabIconEndColor;
        }
        return focusTabIconEndColor;
    }

    public String getFocusTitleBgStartColor() {
        String focusTitleBgStartColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusTitleBgStartColor = pageStyle.focusTitleBgStartColor;
        }
        return focusTitleBgStartColor;
    }

    public String getFocusTitleBgEndColor() {
        String focusTitleBgEndColor = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            focusTitleBgEndColor = pageStyle.focusTitleBgEndColor;
        }
        return focusTitleBgEndColor;
    }

    public String getPageName() {
        // Starts as an empty string, returned unchanged unless a BusinessReporter provides report
        // params.
        String pageName = "";
        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter reportParamGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (reportParamGetter != null) {
                if (reportParamGetter.getReportParam() != null) {
                    pageName = reportParamGetter.getReportParam().pageName;
                }
            }
        }

        return pageName;
    }

    public int[] getFocusAnimOffSet() {
        // Array of x and y offsets; without a page style x stays 0 and y is 14dp from the global
        // ResourceKit.
        int waveOffset[] = new int[2];

        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            waveOffset[0] = pageStyle.getWaveIconXOffInt();
            waveOffset[1] = pageStyle.getWaveIconYOffInt();
        } else {
            ResourceKit resourceKit = ResourceKit.getGlobalInstance();
            waveOffset[1] = resourceKit.dpToPixel(14.0F);
        }
        return waveOffset;
    }

    public boolean getFocusAnimSwitch() {
        // Wave animation defaults to on when there is no page style.
        boolean waveAnim = true;

        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            waveAnim = pageStyle.getWaveAnimEnable();
        }
        return waveAnim;
    }

    public int[] getFocusCircleColors() {
        // Stays null without a page style; otherwise holds the inner and outer wave colors, in
        // that order.
        int circleColors[] = null;
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if (null != pageStyle) {
            circleColors = new int[2];
            circleColors[0] = pageStyle.getWaveAnimInColorInt();
            circleColors[1] = pageStyle.getWaveAnimOutColorInt();
        }

        return circleColors;
    }

    public void verifyScaleValue() {
        if (mLayout == null) {
            return;
        }

        // Cap on growth: 64dp added to the longer side; e.g. at 64px per 64dp a 200x100 layout
        // gives (64+200)/200 = 1.32, so a scale of 1.5 is lowered to 1.32.
        int increasedPixel = 64;
        increasedPixel = mRaptorContext.getResourceKit().dpToPixel(increasedPixel);
        int maxLength = Math.max(mLayout.width(), mLayout.height());

        // 防止maxLength为0时，maxScaleValue出现无穷大的bug
        if (maxLength == 0) {
            return;
        }

        // Never below 1, so the cap can only shrink a scale that is already larger than 1.
        float maxScaleValue = Math.max((float) (increasedPixel + maxLength) / maxLength, 1);

        // Only the scale values are updated here; whether scaling is enabled is left to
        // handleScaleValue.
        if (mScaleValue > maxScaleValue) {
            mScaleValue = maxScaleValue;
            mItemFocusParams.getScaleParam().setScale(mScaleValue, mScaleValue);
        }
    }

    public void handleScaleValue() {
        if (mItemFocusParams.getScaleParam() == null) {
            return;
        }

        // Scaling is turned on only for values above 1; 1 or less disables it and leaves the old
        // scale values in place.
        if (mScaleValue > 1) {
            mItemFocusParams.getScaleParam().enableScale(true);
            mItemFocusParams.getScaleParam().setScale(mScaleValue, mScaleValue);
        } else {
            mItemFocusParams.getScaleParam().enableScale(false);
        }

        verifyScaleValue();
    }

    /**
     * The item counts as foreground only when the selected page form is resumed, and never when
     * there is no state store.
     */
    public boolean isOnForeground() {
        boolean ret = false;
        if (mRaptorContext.getStateStore() != null) {
            ret = (mRaptorContext.getStateStore().getSelectedPageFormState() == Form.STATE_RESUME);
        }
        return ret;
    }

    // ========= Implementation for focus selector =========

    public void drawFocusSelector() {
        // The focus selector is drawn by the root view, so invalidating it repaints the selector.
        View rootView = getParentRootView();
        if (rootView != null) {
            rootView.invalidate();
        }
    }

    public void setSelector() {
        // Does nothing while mSelector is null; callers such as updateItemSelector build it first.
        if (mSelector != null) {
            if (mEnableSelector) {
                FocusRender.setSelector(this, mSelector);
            } else {
                FocusRender.setSelector(this, SelectorManager.sEmptySelector);
            }
        }
    }

    @Override
    public void updateItemSelector() {

        // A null selector gets the default choice, index -1, before being installed.
        if (mSelector == null) {
            updateSelectorByIndex(-1);
        }

        setSelector();
    }

    public void updateSelectorByIndex(int index) {
        // A default selector from ItemParam wins and returns early, skipping the theme lookup;
        // otherwise the index falls back to 2 for rounded items and 3 for square ones.
        if (index < 0) {
            ItemParam itemParam = mRaptorContext.getItemParam();
            if (itemParam != null && itemParam.defaultSelector != null) {
                mSelector = itemParam.defaultSelector;
                return;
            }

            index = mCornerRadius > 0 ? 2 : 3;
        }

        // The theme's drawable for the index comes first; the built-in table below is used only
        // when the theme returns null.
        Drawable drawable = Theme.getProxy().getSelectorDrawable(
                mRaptorContext.getContext().getResources(), index);

        if (drawable == null) {
            switch (index) {
                case 1:
                    drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_rect, false);
                    break;
                case 2:
                    // Many fallback drawables are used only when common item shadow is enabled;
                    // indices 1, 8 and 9 load theirs in every case.
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_transparent, false);
                    }
                    break;
                case 3:
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_transparent_rt, false);
                    }
                    break;
                case 4:
                    // 圆圈
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_oval_tran, false);
                    }
                    break;
                case 5:
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_tab_trans, false);
                    }
                    break;
                case 10:
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_tab_trans2, false);
                    }
                    break;
                case 11:
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_transparent_radius18, false);
                    }
                    break;
                case 7: {
                    if (UIKitParam.get().isEnableCommonItemShadow()) {
                        drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_round_rect, false);
                    }
                    break;
                }
                case 8: {
                    drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_blue_round_rect);
                }
                break;
                case 9: {
                    drawable = mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_card_trans, false);
                    break;
                }
            }
        }

        // An index with no drawable, including one not in the table, leaves an empty selector
        // rather than null.
        if (drawable != null) {
            mSelector = new StaticSelector(drawable);
            // Indices 1 and 8 get alpha enabled on their selector; the others do not.
            if (index == 1 || index == 8) {
                mSelector.setAlphaEnabled(true);
            }
        } else {
            mSelector = SelectorManager.sEmptySelector;
        }
    }

    /**
     * These helpers rebuild the selector for a fixed index, install it at once and return it.
     */
    public ISelector updateSelectorRect() {
        updateSelectorByIndex(1);
        setSelector();
        return mSelector;
    }

    public ISelector updateSelectorTrans() {
        updateSelectorByIndex(2);
        setSelector();
        return mSelector;
    }

    public ISelector updateSelectorTabTrans() {
        updateSelectorByIndex(5);
        setSelector();
        return mSelector;
    }

    public ISelector updateSelectorCircle() {
        updateSelectorByIndex(4);
        setSelector();
        return mSelector;
    }

    public ISelector updateSelectorRoundRect() {
        updateSelectorByIndex(8);
        setSelector();
        return mSelector;
    }

    public ISelector updateSelectorCard() {
        updateSelectorByIndex(9);
        setSelector();
        return mSelector;
    }

    public Drawable getDefaultBackground() {
        ItemParam itemParam = mRaptorContext.getItemParam();
        // Creates a new drawable from the shared constant state so each item gets its own
        // instance; without a constant state it falls back to the ViewUtil background for the
        // current radius.
        if (itemParam != null && itemParam.defaultBackground != null && itemParam.defaultBackground.getConstantState() != null) {
            return itemParam.defaultBackground.getConstantState().newDrawable();
        }
        return ViewUtil.getDefaultViewBackground(mRaptorContext.getResourceKit(), mCornerRadius, itemParam != null && itemParam.enableXmlBg);
    }

    /**
     * Where an item's title sits; the three outside values each add height in getIncreasedHeight.
     */
    public enum TitleLayoutType {
        TITLE_INSIDE,
        TITLE_OUTSIDE_ONE,
        TITLE_OUTSIDE_TWO,
        TITLE_OUTSIDE_RECOMMEND
    }
}
