/*
 * Binds a component node and, when its style data is an EComponentStyle with a background URL,
 * sets an optional top padding and installs a ComponentBgListener that loads that URL into the
 * background ImageView the layout hands it. The listener tracks the bound view and the load ticket
 * so a load can be deferred while binding is paused, started when it resumes, and cancelled on
 * unbind. unbindData removes the padding and listener that bindData added.
 */
package com.youku.uikit.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.interfaces.LayoutBackgroundListener;
import com.youku.raptor.vLayout.layout.BaseLayoutHelper;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.io.Serializable;

public class ComponentBase extends Component{

	public ComponentBase(RaptorContext raptorContext){
		super(raptorContext);
	}
	
    public boolean isComponentDataValid(ENode node) {
        // Valid only for a non-null node that is a component node, reports itself valid and has
        // child nodes.
        return node != null && node.isComponentNode() && node.isValid() && node.hasNodes();
    }
	
	@Override
    public void bindData(ENode node) {
        super.bindData(node);
        EUnknown style = node.style;
        if(style != null){
            Serializable styleSData = style.s_data;
            if(styleSData instanceof EComponentStyle){
                EComponentStyle styleData = (EComponentStyle) styleSData;
                if(!TextUtils.isEmpty(styleData.bg)){
                    // top is parsed as an integer and divided by 1.5 before dp conversion, so "30"
                    // gives 20 dp; non-numeric, zero or negative values leave the padding
                    // unchanged.
                    if(!TextUtils.isEmpty(styleData.top)) {
                        int topValue = 0;
                        try {
                            topValue = Integer.parseInt(styleData.top);
                        } catch (NumberFormatException e) {}
                        if(topValue > 0)
                            setPaddingTop(mRaptorContext.getResourceKit().dpToPixel(topValue/1.5f));
                    }
                    setLayoutBackgroundListener(new ComponentBgListener(styleData.bg));
                }
            }
        }
    }
	
	@Override
    public boolean reLayoutBgView(){
        // Returns true only when a background listener of this class is installed, after asking
        // its view to lay out again.
        boolean ret = false;
        LayoutBackgroundListener listener = getLayoutBackgroundListener();
        if(listener instanceof ComponentBgListener){
            ((ComponentBgListener)listener).requestLayoutView();
            ret = true;
        }
        return ret;
    }
	
	@Override
    public void setBindDataPaused(boolean pause){
        super.setBindDataPaused(pause);
        LayoutBackgroundListener listener = getLayoutBackgroundListener();
        if(listener instanceof ComponentBgListener){
            ((ComponentBgListener)listener).setEnableBindComponentBg(!pause);
        }
    }
	
	@Override
    public void unbindData(){
        // Padding and listener are cleared only when data is bound, and before the base unbind
        // runs.
        if(mData != null){
            setPaddingTop(0);
            setLayoutBackgroundListener(null);
        }
        super.unbindData();
    }
	
	public class ComponentBgListener implements LayoutBackgroundListener{
        public String bgUrl;
        public View view;
        public boolean bound;
        public Ticket ticket;
        public boolean enableBind = true;
        public boolean loadPending;

        public ComponentBgListener(String url){
            this.bgUrl = url;
        }

        @Override
        public void onBind(View view, BaseLayoutHelper baseLayoutHelper){
            if(!TextUtils.isEmpty(bgUrl) && view instanceof ImageView){
                // The view is recorded before the bound check so requestLayoutView and a resumed
                // load use the latest view even on repeated binds.
                this.view = view;
                if(bound)return;
                bound = true;

                // 绑定暂停时延后加载，恢复时由 setEnableBindComponentBg 补加载
                if(!enableBind){
                    loadPending = true;
                    return;
                } else {
                    loadPending = false;
                }

                ticket = ImageLoader.create().load(bgUrl).into((ImageView)view).start();
            }
        }

        @Override
        public void onUnbind(View view, BaseLayoutHelper baseLayoutHelper){
            if(view instanceof ImageView) {
                // Cancels any in-flight load and clears the image so a reused ImageView shows no
                // stale background; the reset flags let the next onBind load again.
                if(ticket != null) {
                    ticket.cancel();
                    ticket = null;
                }

                ((ImageView) view).setImageDrawable(null);
                bound = false;
                loadPending = false;
                this.view = null;
            }
        }

        public void requestLayoutView(){
            if(view != null){
                view.requestLayout();
            }
        }

        public void setEnableBindComponentBg(boolean enable){
            // Loads only on a switch from paused to enabled when a bind was deferred while paused;
            // enableBind is updated afterwards so that transition can be detected.
            if(enable && !enableBind && bound && loadPending && view instanceof ImageView){
                ticket = ImageLoader.create().load(bgUrl).into((ImageView)view).start();
                loadPending = false;
            }
            enableBind = enable;
        }
    }
	
    public Class getComponentDataType() {
        return EComponentClassicData.class;
    }
}
