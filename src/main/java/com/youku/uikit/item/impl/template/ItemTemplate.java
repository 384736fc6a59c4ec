/*
 * An Android TV item view that shows its content through a CloudView template, which it creates,
 * attaches and fills itself. Binding a valid item node parses user info and attaches a template,
 * taken from the node or from getPresetTemplateInfo. The content is filled in only when
 * mRenderListener reports success: bindDataInternal then builds a JSON object from the node, adds
 * injected properties and hands it to the CloudView, and the CloudView is shown. Until then,
 * bindStyle shows a background drawable and suppresses CloudView drawing. While attached to a
 * window, the item listens for template-update events and re-attaches when a newer version
 * arrives. Focus, key, click, exposure and memory-trim calls go to the CloudView and
 * SpecialAnimManager, and element actions go to a registered listener or the router.
 */
package com.youku.uikit.item.impl.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.impl.ImageElement;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.utils.AsyncUtil;
import com.youku.cloudview.utils.ResUtil;
import com.youku.cloudview.view.impl.CloudViewClassic;
import com.youku.cloudview.view.listener.ActionListener;
import com.youku.cloudview.view.listener.RenderListener;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.focus.listeners.OnAnimListener;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.userInfo.ItemUserInfoHelper;
import com.youku.uikit.item.listener.OnTemplateActionListener;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.anim.SpecialAnimManager;
import com.youku.uikit.item.template.utils.TemplateDataUtil;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.utils.PlayBackgroundConfig;
import com.youku.uikit.utils.ViewUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  CloudView模板容器，支持上层业务定制
 */
public class ItemTemplate extends ItemBase {
    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "ItemTemplate";

    /** CloudView容器View */
    public CloudViewClassic mCloudView;

    /** CloudView背景Drawable */
    public TemplateBgDrawable mTemplateBgDrawable;

    /** 用户信息辅助工具 */
    public ItemUserInfoHelper mUserInfoHelper;

    /** 特殊动画管理器 */
    public SpecialAnimManager mSpecialAnimManager;

    /**
     * All four constructors only delegate to ItemBase; mCloudView and mSpecialAnimManager are
     * created in initViews, and most methods below dereference them without a null check.
     */
    public ItemTemplate(RaptorContext context) {
        super(context);
    }

    public ItemTemplate(Context context) {
        super(context);
    }

    public ItemTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 初始化属性 */
    @Override
    public void initAttribute() {
        super.initAttribute();
        // One helper per item, reused across binds: bindData refills it with parseUserInfo and
        // clearViewsData releases it.
        mUserInfoHelper = new ItemUserInfoHelper();
    }

    /** 初始化控件 */
    @Override
    public void initViews() {
        //初始化cloudview控件
        initCloudView();

        // 初始化特殊动画管理器
        mSpecialAnimManager = new SpecialAnimManager(this);
    }

    /** 初始化CloudView控件 */
    public void initCloudView() {
        // The CloudView is created once and added at index 0 with MATCH_PARENT, so it fills the
        // item and sits below any other child; addViewInLayout adds it without requesting a new
        // layout pass.
        if (mCloudView == null) {
            mCloudView = (CloudViewClassic) getCVContext().getViewEngine().createCloudView();
            addViewInLayout(mCloudView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // This runs on every call of initCloudView, not only when the view is created, so each
        // call registers one more listener that forwards to handleElementAction.
        mCloudView.addActionListener(new ActionListener() {
            @Override
            public void onElementAction(Element element, String action, Object extra) {
                handleElementAction(element, action, extra);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // Paired with unsubscribeAll in onDetachedFromWindow, so handleTemplateUpdated only runs
        // while the view is attached.
        super.onAttachedToWindow();

        // 注册模板更新事件
        EventKit.getGlobalInstance().subscribe(mTemplateSubscriber,
                new String[]{EventDef.EventTemplateUpdated.getEventType()}, 1, false, 0);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // mSpecialAnimManager is not null-checked here, so initViews must have run before the
        // window visibility changes.
        mSpecialAnimManager.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void getDrawingRect(Rect rect) {
        super.getDrawingRect(rect);
        // Each time the drawing rect is queried, the selector and light offsets are refreshed from
        // the padding of the currently attached template.
        handleFocusOffset();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 取消事件订阅
        EventKit.getGlobalInstance().unsubscribeAll(mTemplateSubscriber);
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        super.onComponentSelectedChanged(isSelected);

        // 找到视频组件，设置视频组件的选中状态
        Element element = mCloudView.getElement("normal_video");
        if (element != null) {
            element.onComponentSelected(isSelected);
        }
    }

    @Override
    public void unbindData() {
        // CloudView teardown only happens when data was bound; a pending template attach is
        // cancelled before the CloudView's data is cleared.
        if (mData != null) {
            // 销毁特殊动画管理器
            mSpecialAnimManager.release();

            if (mCloudView != null) {
                mCloudView.cancelAttachTemplate();
                mCloudView.unbindData();
            }
        }

        // Base unbinding runs after the animation manager and CloudView have been released.
        super.unbindData();
    }

    @Override
    public void clearViewsData() {
        super.clearViewsData();

        // 释放用户信息
        if (mUserInfoHelper != null) {
            mUserInfoHelper.release();
        }
    }

    @Override
    public void bindData(final ENode data) {
        // Null, non-item or invalid nodes are ignored entirely, so the previous binding stays in
        // place and super.bindData is not called.
        if (data == null || !data.isItemNode() || !data.isValid()) {
            return;
        }

        // The task below reads mData, not the parameter, so it works with whatever is bound at the
        // moment it runs.
        super.bindData(data);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because, with async binding, the item can be
                // unbound or rebound before the task runs.
                if (!isItemDataValid(mData)) {
                    return;
                }

                // 解析用户相关信息
                IXJsonObject itemExtend = null;
                // itemExtend stays null when s_data is not EItemClassicData or carries no extend
                // JSON, and parseUserInfo is then called with null.
                if (mData.data.s_data instanceof EItemClassicData) {
                    EItemClassicData s_data = (EItemClassicData) mData.data.s_data;
                    if (s_data.itemExtend != null && s_data.itemExtend.xJsonObject != null) {
                        itemExtend = s_data.itemExtend.xJsonObject;
                    }
                }
                // Only a template attach starts here; the JSON is bound later by bindDataInternal,
                // from onRenderSucceed.
                mUserInfoHelper.parseUserInfo(itemExtend);

                // 清理视频资源
                mCloudView.clearResource();

                // 再给CloudView设置模板
                checkCloudViewTemplate(mData, mRenderListener);

                // 设置聚焦效果
                mSpecialAnimManager.enableFocusAnim(mEnableFocusAnim);
            }
        };
        // With ENABLE_BIND_ITEM_DATA_ASYNC the task runs through AsyncUtil, so render callbacks
        // can arrive off the main thread; onRenderSucceed checks for that before showing the view.
        if (UIKitConfig.ENABLE_BIND_ITEM_DATA_ASYNC) {
            // 异步执行
            AsyncUtil.executeWork(task);
        } else {
            task.run();
        }
    }

    /**
     * Called from onRenderSucceed once the template has rendered; it requires s_data to be
     * EItemClassicData, as the cast below assumes.
     */
    public void bindDataInternal() {
        if (!isItemDataValid(mData)) {
            return;
        }

        // 将数据转换成JSONObject
        EItemClassicData s_data = (EItemClassicData) mData.data.s_data;

        // Cached template data is reused when present. Otherwise it is converted from the node and
        // cached on s_data only when ENABLE_TEMPLATE_PRE_DATA is set. The include and exclude
        // steps mutate this same object, so injected keys survive into later binds of a cached
        // object.
        IXJsonObject jsonObject = s_data.templateData;
        if (jsonObject == null) {
            jsonObject = TemplateDataUtil.convertNodeDataToJsonObject(mData);

            if (UIKitConfig.ENABLE_TEMPLATE_PRE_DATA) {
                s_data.templateData = jsonObject;
            }
        }

        // 添加data.json没有的字段
        includeDataProperty(jsonObject);

        // 排除data.json中一些不用的字段
        excludeDataProperty(jsonObject);

        // 绑定数据前, 回调
        if (mOnItemDataListener != null) {
            // Lets the listener change the JSON before the CloudView sees it; onBindData below is
            // told only after binding.
            mOnItemDataListener.onBeforeBindData(mData, jsonObject);
        }

        // getObjectImpl passes the underlying JSON object, not the IXJsonObject wrapper.
        mCloudView.bindData(jsonObject.getObjectImpl());

        // Focus state is reapplied after new data is bound, so the fresh template content matches
        // whether the item currently has focus.
        handleFocusState(isFocused());

        // 绑定数据回调
        if (mOnItemDataListener != null) {
            mOnItemDataListener.onBindData(mData);
        }
    }

    /** 添加data.json没有的字段 */
    public void includeDataProperty(IXJsonObject json) {
        // 注入圆角
        json.put(TemplateDataConst.RADIUS, ResUtil.pixelToDp(UIKitConfig.getAppContext(), mCornerRadius) * 1.5f);

        // 设置标题颜色
        handleTitleColor(json);

        // 设置标题背景
        handleTitleBg(json);

        // 设置角标
        handleLabel(json);

        // 添加是否选中的icon图
        handleSelectIcon(json);

        // 添加“正在播放”标识
        handlePlayingIcon(json);

        // 处理用户相关信息
        handleItemExtend(json);
    }

    /** 排除data.json中一些不用的字段 */
    public void excludeDataProperty(IXJsonObject json) { }

    /**
     * Focus colours are injected only when ItemParam holds a valid colour string; Color.parseColor
     * turns it into an ARGB int, e.g. "#FFFFFF" becomes -1 (0xFFFFFFFF). Otherwise the key is left
     * as it was.
     */
    public void handleTitleColor(IXJsonObject json) {
        ItemParam param = mRaptorContext.getItemParam();
        if (param != null && ViewUtil.isColorValid(param.titleFocusColor)) {
            json.put(TemplateDataConst.TITLE_COLOR_FOCUS, Color.parseColor(param.titleFocusColor));
        }
        if (param != null && ViewUtil.isColorValid(param.subTitleFocusColor)) {
            json.put(TemplateDataConst.SUBTITLE_COLOR_FOCUS, Color.parseColor(param.subTitleFocusColor));
        }
    }

    /**
     * The focus title background is copied as is and only when ItemParam defines one.
     */
    public void handleTitleBg(IXJsonObject json) {
        ItemParam param = mRaptorContext.getItemParam();
        if (param != null && param.titleFocusBg != null) {
            json.put(TemplateDataConst.TITLE_BG_FOCUS, param.titleFocusBg);
        }
    }

    /** 设置角标 */
    public void handleLabel(IXJsonObject json) {
        // do nothing
    }

    public void handleSelectIcon(IXJsonObject json) {
        // The icon needs getShowSelectIcon to be anything but "0" and the template to have a
        // focus-state "select_icon" element; hasFlag(16) is checked on top of both.
        boolean enable = !"0".equals(getShowSelectIcon()) && mCloudView.getElement("select_icon", true) != null;

        // 添加是否选中的icon图
        if (enable && hasFlag(16)) {
            // A non-empty custom uri wins; otherwise a "local:" reference to the name from
            // PlayBackgroundConfig is used.
            String uri = getSelectIconUri();
            if (!TextUtils.isEmpty(uri)) {
                json.put(TemplateDataConst.SELECT_ICON, uri);
            } else {
                json.put(TemplateDataConst.SELECT_ICON, "local:" + PlayBackgroundConfig.getSelectIconName());
            }
        }

        // 是否使用呼吸效果
        enable = UIKitConfig.ENABLE_FOCUS_WAVE && enable && hasFlag(16) && getFocusAnimSwitch();
        // Called with false too, so a breathe animation enabled by an earlier bind is switched off
        // when its conditions no longer hold.
        mSpecialAnimManager.enableBreatheAnim(enable);
        if (enable) {
            // Colours and offset are set only when the breathe animation is enabled.
            mSpecialAnimManager.setBreatheAnimAttribute(getFocusCircleColors(), getFocusAnimOffSet());
        }
    }

    public void handlePlayingIcon(IXJsonObject json) {
        if (!isItemDataValid(mData)) {
            return;
        }

        // 添加"正在播放"图标
        EItemClassicData s_data = (EItemClassicData) mData.data.s_data;
        // Example: a playing item gets the wave token from WaveTokenUtil.getWave(4) under
        // PLAY_ICON.
        if (s_data.isPlaying) {
            json.put(TemplateDataConst.PLAY_ICON, WaveTokenUtil.getWave(4));
        } else {
            // Removing the key, rather than skipping it, matters because template data can be
            // cached and would otherwise keep an old play icon.
            json.remove(TemplateDataConst.PLAY_ICON);
        }
    }

    /** 添加用户相关信息 */
    public void handleItemExtend(IXJsonObject json) {
        // Login and VIP flags are always written when the helper exists; they reflect the values
        // parsed in bindData.
        if (mUserInfoHelper != null) {
            // 是否已登录
            json.put(TemplateDataConst.IS_LOGIN, mUserInfoHelper.isLogin());

            // 是否是vip
            json.put(TemplateDataConst.IS_VIP, mUserInfoHelper.isVip());

            // 是vip，则需要添加vip过期时间
            String vipExpiredDate = mUserInfoHelper.isVip() ? mUserInfoHelper.getExpiredDate() : null;
            // The end date is added only for VIP users with a non-empty expiry date, e.g. a
            // non-VIP or an empty date adds no DATE_END key.
            if (!TextUtils.isEmpty(vipExpiredDate)) {
                json.put(TemplateDataConst.DATE_END, vipExpiredDate);
            }
        }
    }

    /**
     * hideCloudView and showCloudView are mirror images: exactly one of the background drawable
     * and the CloudView draws.
     */
    public void hideCloudView() {
        if (mTemplateBgDrawable != null) {
            mTemplateBgDrawable.enableDraw(true);
        }

        // setIgnoreDraw(true) keeps the CloudView in the layout but suppresses its drawing.
        mCloudView.setIgnoreDraw(true);
    }

    public void showCloudView() {
        if (mTemplateBgDrawable != null) {
            mTemplateBgDrawable.enableDraw(false);
        }

        mCloudView.setIgnoreDraw(false);
    }

    public void updateTemplateBgDrawable() {
        // The wrapper is created and installed as background once; later calls only swap its inner
        // drawable. On the first call getDefaultBackground therefore runs twice.
        if (mTemplateBgDrawable == null) {
            mTemplateBgDrawable = new TemplateBgDrawable(getDefaultBackground());
            setBackgroundDrawable(mTemplateBgDrawable);
        }

        mTemplateBgDrawable.setBgDrawable(getDefaultBackground());
    }

    @Override
    public void bindStyle(ENode data) {
        // bindStyle runs with every style bind, so the CloudView is hidden again until
        // onRenderSucceed calls showCloudView.
        super.bindStyle(data);

        // 设置背景
        updateTemplateBgDrawable();

        // 在模板没加载成功前，不显示用于内容显示的CloudView
        hideCloudView();
    }

    @Override
    public Drawable getDefaultBackground() {
        ItemParam param = mRaptorContext.getItemParam();
        // newDrawable from the constant state gives this item its own Drawable instance instead of
        // setting one shared object on many views.
        if (param != null && param.defaultBackground != null
                && param.defaultBackground.getConstantState() != null) {
            return param.defaultBackground.getConstantState().newDrawable();
        }

        // Fallback: the "color_bg_primary" token drawable, with mCornerRadius applied to all four
        // corners.
        int radius = mCornerRadius;
        return DrawableTokenUtil.getDrawable("color_bg_primary",
                radius, radius, radius, radius, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The CloudView gets the key first. When it consumes the key, the focus render is flagged
        // as changed and the event stops here; otherwise normal dispatch continues.
        if (mCloudView != null && mCloudView.handleKeyEvent(event)) {
            if (getParentRootView() != null && getParentRootView().getFocusRender() != null) {
                getParentRootView().getFocusRender().setFocusChanged(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void handleClick(View v) {
        // 处理特殊Item点击事件
        mSpecialAnimManager.onHandleClick();

        // 先执行cloudview的点击
        if (mCloudView != null && mCloudView.handleClickEvent()) {
            // A click consumed by the CloudView skips the ItemBase click handling.
            return;
        }

        // 再执行itemview的点击
        super.handleClick(v);
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);

        // mCloudView is dereferenced without a check; bindDataInternal calls this right after
        // binding.
        mCloudView.handleFocusState(isFocus);

        // 处理特殊Item焦点状态
        mSpecialAnimManager.onFocusChanged(isFocus);

        // The listener is set on each focus gain, so the focus render's animation callbacks reach
        // this item's animation manager.
        if (isFocus && getParentRootView() != null) {
            //焦点框动画监听器
            getParentRootView().getFocusRender().setFocusAnimListener(new OnAnimListener() {
                @Override
                public void onAnimStart() {
                    mSpecialAnimManager.onGlobalFocusAnimStart();
                }

                @Override
                public void onAnimFinish() {
                    mSpecialAnimManager.onGlobalFocusAnimFinish();
                }
            });
        }
    }

    /** 处理聚焦偏移位置 */
    public void handleFocusOffset() {
        // 获取cloudview中的焦点框padding信息
        Rect paddingRect = mCloudView.getFocusPaddingRect();
        // The selector padding is copied field by field, while the light rect is passed as the
        // Rect object itself.
        Rect lightRect = mCloudView.getLightPaddingRect();

        // 根据padding信息，做偏移修正
        if (mItemFocusParams != null) {
            // Each param is updated only when present, so items without a selector or lighting
            // param skip that offset.
            if (mItemFocusParams.getSelectorParam() != null) {
                mItemFocusParams.getSelectorParam().setManualPaddingRect(paddingRect.left, paddingRect.top,
                        paddingRect.right, paddingRect.bottom);
            }
            if (mItemFocusParams.getLightingParam() != null) {
                mItemFocusParams.getLightingParam().setManualOffsetRect(lightRect);
            }
        }
    }

    /**
     * Returns null here, so a node without a valid template goes straight to onRenderFailed unless
     * a subclass returns preset info.
     */
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return null;
    }

    public void checkCloudViewTemplate(ENode node, RenderListener listener) {
        // A valid node template is mapped to ETemplateInfo: id becomes the name, and cdnUrl the
        // url.
        if (node != null && node.template != null && node.template.isValid()) {
            ETemplateInfo templateInfo = new ETemplateInfo();
            templateInfo.templateName = node.template.id;
            templateInfo.templateVersion = node.template.version;
            templateInfo.templateUrl = node.template.cdnUrl;
            templateInfo.version = node.template.getEngineVersion();

            checkCloudViewTemplate(templateInfo, listener);
        } else {
            checkCloudViewTemplate(getPresetTemplateInfo(node), listener);
        }
    }

    public void checkCloudViewTemplate(ETemplateInfo tempInfo, RenderListener listener) {
        // A missing template is reported as a render failure at once, which sets mIsRenderFailed
        // through mRenderListener.
        if (tempInfo == null) {
            // 预设模板不存在，则回调渲染失败
            if (listener != null) {
                listener.onRenderFailed();
            }
            return;
        }

        // Attaching is asynchronous from the caller's view: results arrive through the listener's
        // onRenderSucceed or onRenderFailed.
        mCloudView.attachTemplate(tempInfo, listener);
    }

    /**
     * 设置主图显示大小
     * @param w 主图宽
     * @param h 主图高
     */
    @Override
    public void setMainImageSize(int w, int h) {
        // item正常显示图片
        Element normalElement = mCloudView.getElement("main", false);
        // Both the normal ("main", false) and the focus ("main", true) elements are sized; an
        // element that is missing or not an image is skipped.
        if (normalElement instanceof ImageElement) {
            ((ImageElement) normalElement).setFixedImageSize(w, h);
        }

        // item焦点显示图片
        Element focusElement = mCloudView.getElement("main", true);
        if (focusElement instanceof ImageElement) {
            ((ImageElement) focusElement).setFixedImageSize(w, h);
        }
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        super.setPlayingState(isPlaying);
        // bindData reruns the whole flow, template attach included, so PLAY_ICON is reinjected
        // when rendering completes; with no data bound it returns at once.
        bindData(mData);
    }

    @Override
    public void setPlayingStateVIP(boolean isPlayingVIP) {
        super.setPlayingStateVIP(isPlayingVIP);
        // Same full rebind as setPlayingState.
        bindData(mData);
    }

    /**
     * 模板更新事件订阅者
     */
    public final ISubscriber mTemplateSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event event) {
            // Other event types reaching this subscriber are ignored.
            if (event instanceof EventDef.EventTemplateUpdated) {
                EventDef.EventTemplateUpdated e = (EventDef.EventTemplateUpdated) event;
                handleTemplateUpdated(e.templateKey, e.templateVersion);
            }
        }
    };

    /**
     * 处理模板更新
     * @param templateKey 更新的模板key
     * @param templateVersion 更新的模板新版本号
     */
    public void handleTemplateUpdated(String templateKey, int templateVersion) {
        // 检查模板是否更新
        if (mData != null && mCloudView != null
                && TextUtils.equals(mCloudView.getTemplateKey(), templateKey)
                && mCloudView.getTemplateVersion() < templateVersion) {
            // Reached only when the attached template key matches and the event's version is
            // strictly newer, e.g. current 3 and event 4; an equal or older version is ignored.
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "receive template update: templateKey = " + templateKey + ", "
                        + "orinVersion = " + mCloudView.getTemplateVersion()
                        + ", newVersion = " + templateVersion);
            }

            // 模板更新，重新拉取新模板
            checkCloudViewTemplate(mData, mRenderListener);
            // The focus selector is redrawn right after the re-attach request.
            drawFocusSelector();
        }
    }

    /**
     * 功能：模板渲染监听器
     */
    public RenderListener mRenderListener = new RenderListener() {
        @Override
        public void onRenderSucceed() {
            // Rendering can finish after the item was unbound; nothing is done then. The order
            // below matters: height and item attributes are read from the rendered template before
            // the data is bound.
            if (mData == null) {
                return;
            }

            // 根据模板动态添加的增高属性，立即更新mcuidata的增高数据，并刷新布局
            handleIncreaseHeight();

            // 处理item属性
            handleItemAttrs();

            // 先绑定一次数据
            bindDataInternal();

            // Rendering can complete on a worker thread when binding is async. Showing and
            // invalidating the view are then posted to the main thread, and mData is checked again
            // because the item can be unbound before the post runs.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // 非主线程时, 切到主线程显示
                mRaptorContext.getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mData != null) {
                            // 让cloudview显示
                            showCloudView();

                            // 立即刷新
                            mCloudView.invalidate();
                        }
                    }
                });
            } else {
                // 让cloudview显示
                showCloudView();
            }
        }

        @Override
        public void onRenderFailed() {
            Log.w(TAG, "template render failed");
            // Only the flag is recorded; showCloudView is never called, so the background drawable
            // stays visible.
            mIsRenderFailed = true;
        }
    };

    /** 处理模板增高的问题 */
    public boolean handleIncreaseHeight() {
        // Same validity check as bindDataInternal, since s_data is cast below.
        if (!isItemDataValid(mData)) {
            return false;
        }

        EItemClassicData s_data = (EItemClassicData) mData.data.s_data;

        // 获取增高属性
        int orinIncreaseHeight = s_data.increaseHeight;
        int newIncreaseHeight = mCloudView.getIncreaseHeight();

        // Example: a template without the attribute returns -1 and nothing changes; 40 against a
        // stored 40 changes nothing; 40 against a stored 0 updates it.
        if (newIncreaseHeight < 0 || newIncreaseHeight == orinIncreaseHeight) {
            // 如果返回负值，则为模板未定义(CloudView会返回-1)，这里不去更新
            // 如果新值跟原值一样，则也不去更新
            return false;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleLayoutHeight: orinIncreaseHeight = " + orinIncreaseHeight
                    + ", newIncreaseHeight = " + newIncreaseHeight
                    + ", this = " + this);
        }

        // 最新的增高数据更新回mcuidata
        mRaptorContext.getEventKit().cancelPost("update_layout_region");
        // Any pending post under the "update_layout_region" key is cancelled, then a new
        // layout-region update is posted with a 100 ms delay.
        mRaptorContext.getEventKit().postDelay(new EventDef.EventUpdateLayoutRegion(), 100L, false);
        // Stored so that the next render with the same height returns early at the check above.
        s_data.increaseHeight = newIncreaseHeight;

        // 标记渲染失败
        mIsRenderFailed = true;

        // true means a new height was stored and an update posted; onRenderSucceed ignores the
        // result.
        return true;
    }

    /** 处理item属性 */
    public void handleItemAttrs() {
        if (mCloudView != null) {
             // Template attributes override item settings only when set: a positive scale,
             // disabled light, or a selector index above 0.
             if (mCloudView.getScaleValue() > 0) {
                 setScaleValue(mCloudView.getScaleValue());
             }

            if (!mCloudView.enableLight()) {
                setEnableFocusLight(false);
            }

            if (mCloudView.getSelectorIndex() > 0) {
                updateSelectorByIndex(mCloudView.getSelectorIndex());
                // The selector is reapplied after its index changes.
                setSelector();
            }
        }
    }

    /**
     * 方便派生类获取cloudview
     */
    public CloudViewClassic getCloudView() {
        return mCloudView;
    }

    @Override
    public String getSecondaryType() {
        if (mCloudView != null) {
            // The secondary type is the template name, or null before the CloudView exists.
            return mCloudView.getTemplateName();
        }

        return null;
    }

    @Override
    public void onExposure() {
        // Any exception while building or sending the exposure report is caught and logged, so
        // onExposure never throws to its caller.
        try {
            if (!isItemDataValid(mData)) {
                return;
            }

            EItemClassicData s_data = (EItemClassicData) mData.data.s_data;
            if (s_data.extra == null || s_data.extra.xJsonObject == null) {
                return;
            }

            // buttons曝光处理
            ArrayList<ENode> buttons = new ArrayList<>();
            // Each entry in the extra JSON's "buttons" array becomes one reported node.
            IXJsonArray buttonsArrayJson = s_data.extra.xJsonObject.optJSONArray("buttons");
            // Each button becomes a node with level 3 and type "0" that shares the item's s_data
            // but carries the button's own "report" JSON.
            for (int i = 0; i < buttonsArrayJson.length(); i++) {
                IXJsonObject buttonJson = buttonsArrayJson.optJSONObject(i);
                IXJsonObject reportJson = buttonJson.optJSONObject("report");

                EReport report = new EReport(reportJson);

                ENode button = new ENode();
                button.level = 3;
                button.type = "0";
                button.data = new EData();
                button.data.s_data = s_data;
                button.report = report;
                // The report map is filled from getMap so the reporter has the button's fields.
                button.report.map = button.report.getMap();

                buttons.add(button);
            }

            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            // The map marks these exposures as "item_template_buttons"; the reporter is cast to
            // BusinessReporter, and any cast failure lands in the catch.
            MapUtils.putValue(map, "exposure", "item_template_buttons");

            ((BusinessReporter) mRaptorContext.getReporter())
                    .reportItemNodesExposure(buttons, getTbsInfo(), map);
        } catch (Exception e) {
            Log.w(TAG, "onExposure error: " + Log.getSimpleMsgOfThrowable(e));
        }
    }

    @Override
    public void doTrimMemory() {
        // Video resources are trimmed after the base class trims memory.
        super.doTrimMemory();

        // 释放视频资源
        mCloudView.trimMemory();
    }

    @Override
    public void doRecoverTrimMemory() {
        super.doRecoverTrimMemory();

        // 恢复资源
        mCloudView.recoverMemory();
    }

    //*****************************************************************************************************
    //** 注册模板事件监听器接口
    //*****************************************************************************************************

    /** 模板事件处理接口 */
    public OnTemplateActionListener mOnTemplateActionListener;

    /**
     * 注册模板事件处理接口
     */
    public void registerTemplateActionListener(OnTemplateActionListener listener) {
        // Only one listener is held; registering again replaces it.
        mOnTemplateActionListener = listener;
    }

    /**
     * 反注册模板事件处理接口
     */
    public void unregisterTemplateActionListener() {
        mOnTemplateActionListener = null;
    }

    /**
     * 处理模板自定义事件
     * @param element 的哪个CloudView元素执行的事件
     * @param action 执行的事件
     * @param data 与事件相关的数据
     */
    public void handleElementAction(Element element, String action, Object data) {
        // The registered listener sees every action first, including ones with null element or
        // data; returning true skips the default routing.
        if (mOnTemplateActionListener != null
                && mOnTemplateActionListener.onElementAction(element, action, data)) {
            return;
        }

        // Without an element or payload there is nothing to route.
        if (element == null || data == null) {
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleElementAction: element = " + element + ", type = " + action + ", data = " + data);
        }

        // An ENode payload is routed directly; any other payload is parsed as JSON in
        // handleElementClick.
        if (data instanceof ENode) {
            if (mRaptorContext.getRouter() != null) {
                mRaptorContext.getRouter().start(mRaptorContext, (ENode) data, getTbsInfo());
            }
        } else {
            handleElementClick(data);
        }
    }

    private void handleElementClick(Object data) {
        try {
            JSONObject json;
            // A String is parsed with fastjson, a JSONObject is used as is, and any other type is
            // ignored.
            if (data instanceof String) {
                json = JSON.parseObject(String.valueOf(data));
            } else if (data instanceof JSONObject){
                json = (JSONObject) data;
            } else {
                json = null;
            }

            if (json == null) {
                return;
            }

            // "action" holds the target uri and is required; "report" is optional.
            String uri = json.getString("action");
            String report = json.getString("report");

            if (TextUtils.isEmpty(uri)) {
                return;
            }

            // A synthetic level-3 node with bizType "URI" and extra {"uri": uri} carries the
            // action through the router.
            ENode node = new ENode();
            node.level = 3;
            node.type = "0";
            node.data = new EData();

            EItemClassicData itemsinglePicData = new EItemClassicData();
            itemsinglePicData.bizType = "URI";
            itemsinglePicData.extra = new EExtra();
            XJsonObject extraXjson = new XJsonObject();
            extraXjson.put("uri", uri);
            itemsinglePicData.extra.xJsonObject = extraXjson;
            node.data.s_data = itemsinglePicData;

            // A report string is parsed into its own XJsonObject; a report that cannot be parsed
            // throws, and the catch below stops the navigation.
            if (report != null) {
                XJsonObject reportXjson = new XJsonObject(report);
                node.report = new EReport(reportXjson);
                node.report.map = node.report.getMap();
            }

            if (mRaptorContext.getRouter() != null) {
                mRaptorContext.getRouter().start(mRaptorContext, node, getTbsInfo());
            }
        } catch (Exception e) {
            // Parse and routing failures are only logged, at debug level.
            Log.d(TAG, "handleElementClick failed: " + Log.getSimpleMsgOfThrowable(e));
        }
    }
}
