/*
 * Shows one item, built from an ENode, inside a ContainerDialog. init parses the node, creates the
 * item sized from the node's layout, and moves the state to inited. For a template item this
 * happens only when the cloud view render reports success or failure; for any other item it
 * happens immediately. The DialogInitListener is told the outcome. After show, initView places the
 * item in the root view, binds its data, loads an optional wallpaper as the background and posts a
 * delayed focus request. dismiss undoes these steps, and both exposure and dismissal are reported
 * through the UT reporter.
 */
package com.youku.uikit.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.cloudview.element.Element;
import com.youku.cloudview.view.listener.RenderListener;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitFacade;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.listener.OnTemplateActionListener;
import com.youku.uikit.item.template.utils.TemplateTypeUtil;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemStyle;
import com.youku.uikit.model.parser.PageNodeParser;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class ItemContainerDialog extends ContainerDialog {

    /**
     * Set only by init, and only on the first call made while idle.
     */
    public ENode itemNode;
    public Item item;
    /**
     * Handle of the pending wallpaper load. It is cancelled and cleared on dismiss.
     */
    public Ticket wallPaperTicket;
    public PageNodeParser nodeParser;

    public ItemContainerDialog(RaptorContext raptorContext) {
        super(raptorContext);

        // Built from the context's parser manager and used by parseItemNode.
        nodeParser = new PageNodeParser(raptorContext.getNodeParserManager());
    }

    public Item createItem(int type, int width, int height) {
        // Width and height of -1 equal MATCH_PARENT in FrameLayout params, which init passes when
        // the node layout is invalid.
        Item item = UIKitFacade.getUIKitItem(mRaptorContext, type, new FrameLayout.LayoutParams(width, height));
        EdgeAnimManager.setOnReachEdgeListener(item, new EdgeAnimManager.OnReachEdgeListener() {
            @Override
            public boolean onReachEdge(int keyCode, int repeatCount, View view) {
                return true;
            }
        });
        // Focus scaling, focus light, focus animation and the selector are all turned off for base
        // items.
        if (item instanceof ItemBase) {
            ItemBase itemBase = (ItemBase) item;
            itemBase.setScaleValue(1.0f);
            itemBase.setEnableFocusLight(false);
            itemBase.setEnableFocusAnim(false);
            itemBase.setEnableSelector(false);
        }
        return item;
    }

    @Override
    public void dismiss() {
        // Cleanup below runs even when super.dismiss returned early on an invalid context.
        super.dismiss();
        if (mRaptorContext.getWeakHandler() != null) {
            // Removing the pending focus request keeps it from firing after dismissal.
            mRaptorContext.getWeakHandler().removeCallbacks(requestFocusRunnable);
        }
        if (wallPaperTicket != null) {
            wallPaperTicket.cancel();
            wallPaperTicket = null;
        }
        if (item != null) {
            // The item is unbound but stays in the field and in the root view.
            item.unbindData();
        }
    }

    public void init(final ENode itemNode, final DialogInitListener listener) {
        // Only the first call made while idle proceeds. Later calls return without notifying the
        // listener.
        if (mState != STATE_IDLE) {
            return;
        }
        if (itemNode == null || !itemNode.isItemNode()) {
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }
        this.itemNode = itemNode;
        parseItemNode();

        // Stays -1 (match parent) unless the layout is valid.
        int width = -1, height = -1;
        if (itemNode.layout != null && itemNode.layout.isValid()) {
            width = itemNode.layout.width;
            height = itemNode.layout.height;
        }
        // Gravity comes from the location even when the layout is invalid. A location with no
        // mapping gives 0, and initView then falls back to margins.
        if (itemNode.layout != null) {
            setGravity(convertLocationToGravity(itemNode.layout.location));
        }

        // A non-numeric type throws NumberFormatException out of init.
        int type = Integer.parseInt(this.itemNode.type);
        item = createItem(type, width, height);
        // With no item, init returns without calling the listener and the state stays idle, so
        // show keeps refusing.
        if (item == null) {
            return;
        }
        // For templates the inited state is set only inside the render callbacks, so the dialog
        // cannot be shown before rendering finishes.
        if (item instanceof ItemTemplate) {
            ItemTemplate template = (ItemTemplate) item;
            template.checkCloudViewTemplate(itemNode, new RenderListener() {
                @Override
                public void onRenderSucceed() {
                    setState(STATE_INITED);
                    if (ItemContainerDialog.this.itemNode.layout != null && ItemContainerDialog.this.itemNode.layout.isValid()) {
                        // Example: a layout height of 300 with an increase of 40 gives params
                        // height 340, and 40 is also stored in classic data.
                        int increaseHeight = ItemBase.getIncreasedHeight(ItemContainerDialog.this.itemNode);
                        item.getLayoutParams().height += increaseHeight;
                        if (ItemContainerDialog.this.itemNode.data != null
                            && ItemContainerDialog.this.itemNode.data.s_data instanceof EItemClassicData) {
                            ((EItemClassicData) ItemContainerDialog.this.itemNode.data.s_data).increaseHeight = increaseHeight;
                        }
                    }
                    if (listener != null) {
                        listener.onInitSucceed();
                    }
                }

                @Override
                public void onRenderFailed() {
                    setState(STATE_INITED);
                    if (listener != null) {
                        listener.onInitFailed();
                    }
                }
            });
            template.registerTemplateActionListener(new OnTemplateActionListener() {
                @Override
                public boolean onElementAction(Element element, String eventType, Object eventData) {
                    if (element != null && eventData != null) {
                        if (UIKitConfig.isDebugMode()) {
                            Log.d("ItemContainerDialog", "onElementAction: element = " + element
                                + ", type = " + eventType + ", data = " + eventData);
                        }
                        // A String event whose data is "dismiss" (in any case) closes the dialog
                        // with trigger "countDown". The listener always returns false.
                        if (eventData instanceof String && "dismiss".equalsIgnoreCase((String) eventData)) {
                            ItemContainerDialog.this.dismiss();
                            ItemContainerDialog.this.onItemDialogDismiss("countDown");
                        }
                    }
                    return false;
                }
            });
        } else {
            setState(STATE_INITED);
            // Unlike the template path, this branch checks only for a positive layout height, not
            // full layout validity.
            if (this.itemNode.layout != null && this.itemNode.layout.height > 0) {
                int increaseHeight = ItemBase.getIncreasedHeight(this.itemNode);
                item.getLayoutParams().height += increaseHeight;
                if (this.itemNode.data != null && this.itemNode.data.s_data instanceof EItemClassicData) {
                    ((EItemClassicData) this.itemNode.data.s_data).increaseHeight = increaseHeight;
                }
            }
            if (listener != null) {
                listener.onInitSucceed();
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Requires the root view, the item, the node and a non-idle state.
        if (mRootView == null || item == null || itemNode == null || mState == STATE_IDLE) {
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
        // A positive gravity wins. Margins from the layout apply only when no gravity was derived.
        if (mGravity > 0) {
            params.gravity = mGravity;
        } else if (itemNode.layout != null) {
            params.leftMargin = itemNode.layout.marginLeft;
            params.topMargin = itemNode.layout.marginTop;
        }
        // initView can run again with a new root view, and the item must be detached first because
        // a view cannot have two parents.
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        mRootView.addView(item);
        item.bindData(itemNode);
        // Marks the item as selected right after binding.
        item.onComponentSelectedChanged(true);

        if (itemNode.style != null && itemNode.style.s_data instanceof EItemStyle) {
            final EItemStyle itemStyle = (EItemStyle) itemNode.style.s_data;
            if (!TextUtils.isEmpty(itemStyle.wallPaper)) {
                wallPaperTicket = ImageLoader.create(getContext())
                    .load(itemStyle.wallPaper)
                    .into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            // The wallpaper is applied only if the dialog is still showing with a
                            // valid context when the image arrives. Load failures are ignored.
                            if (mState == STATE_SHOWED && checkContextValid()) {
                               ItemContainerDialog.this.setBackgroundDrawable(drawable);
                            }
                        }

                        @Override
                        public void onLoadFail(Exception exception, Drawable drawable) {

                        }
                    }).start();
            }
        }

        if (mRaptorContext.getWeakHandler() != null) {
            // Focus is requested 20 ms later, and dismiss cancels this if it has not yet run.
            mRaptorContext.getWeakHandler().postDelayed(requestFocusRunnable, 20);
        }
    }

    @Override
    public void onItemDialogDismiss(String trigger) {
        // Without a node nothing is reported. Reporting errors are logged and never thrown.
        if (itemNode == null) {
            return;
        }

        try {
            ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>();
            if (itemNode.type != null) {
                args.put("item_type", itemNode.type);
            }
            args.put("is_template", String.valueOf(TemplateTypeUtil.isTemplateNode(itemNode)));
            args.put("cv_ver", String.valueOf(2.2F));
            // The trigger is sent only when non-empty.
            if (!TextUtils.isEmpty(trigger)) {
                args.put("trigger", trigger);
            }
            if (UIKitConfig.isDebugMode()) {
                Log.d("ItemContainerDialog", "onItemDialogDismiss: trigger = " + trigger
                    + ", item type = " + itemNode.type);
            }
            UTReporter.getGlobalInstance().reportExposureEvent("item_dialog_dismiss", args, getPageName(), getTbsInfo());
        } catch (Exception e) {
            Log.w("ItemContainerDialog", "onItemDialogDismiss", e);
        }
    }

    @Override
    public void onItemDialogExposure() {
        if (itemNode == null) {
            return;
        }

        try {
            ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>();
            if (itemNode.type != null) {
                args.put("item_type", itemNode.type);
            }
            args.put("is_template", String.valueOf(TemplateTypeUtil.isTemplateNode(itemNode)));
            args.put("cv_ver", String.valueOf(2.2F));
            if (UIKitConfig.isDebugMode()) {
                Log.d("ItemContainerDialog", "onItemDialogExposure: item type = " + itemNode.type);
            }
            UTReporter.getGlobalInstance().reportExposureEvent("item_dialog_exposure", args, getPageName(), getTbsInfo());
            // Besides the UT event, the node is reported as an exposed item node through the
            // context's reporter.
            mRaptorContext.getReporter().reportItemNodesExposure(Arrays.asList(itemNode), getTbsInfo(), null);
        } catch (Exception e) {
            Log.w("ItemContainerDialog", "onItemDialogExposure", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (UIKitConfig.isDebugMode()) {
            Log.d("ItemContainerDialog", "onWindowFocusChanged: hasFocus = " + hasFocus);
        }

        // Extra data with auto_dismiss = 0 keeps the dialog open when focus is lost. A missing key
        // or a missing extra defaults to 1, which dismisses. A hidden dialog is not dismissed.
        if (!hasFocus && mState != STATE_HIDED) {
            if (itemNode != null && itemNode.data != null && itemNode.data.s_data instanceof EItemBaseData) {
                EItemBaseData itemData = (EItemBaseData) itemNode.data.s_data;
                int autoDismiss = 1;
                if (itemData.extra != null && itemData.extra.xJsonObject != null) {
                    autoDismiss = itemData.extra.xJsonObject.optInt("auto_dismiss", autoDismiss);
                }
                if (autoDismiss == 0) {
                    return;
                }
            }
            dismiss();
            onItemDialogDismiss("windowFocusChanged");
        }
    }

    public void parseItemNode() {
        // Skips work for non-item nodes or a missing parser manager. The parser is chosen by the
        // node's level and type.
        if (itemNode == null || !itemNode.isItemNode() || mRaptorContext.getNodeParserManager() == null) {
            return;
        }
        try {
            nodeParser.parseNode(mRaptorContext.getNodeParserManager().getParser(itemNode.level, itemNode.type), itemNode, null);
        } catch (Exception e) {
            Log.w("ItemContainerDialog", "parseItemNode " + itemNode + " failed: " + Log.getSimpleMsgOfThrowable(e));
        }
    }

    /**
     * Exactly one callback runs per init that reaches a decision. init's early returns call
     * neither.
     */
    public interface DialogInitListener {
        void onInitSucceed();
        void onInitFailed();
    }

    public final Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // Focus is requested only while still showing with a valid host. The item is non-null
            // here because initView posts this only after checking it.
            if (mState == STATE_SHOWED && checkContextValid()) {
                item.requestFocus();
            }
        }
    };
}
