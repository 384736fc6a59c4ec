/*
 * Builds VIP components through a fluent Builder. setType picks the kind, createComponent
 * instantiates it with the factory's context, and later calls forward the source id, page tag and
 * data before show(). Each forwarding step throws IllegalArgumentException until createComponent
 * has produced a component, while dismiss() quietly does nothing in that case.
 */
package vip.component;

import android.content.Context;

import com.youku.message.ui.vip.annotation.VipComponentType;

/**
 * VIP弹窗工厂
 */
public class VipComponentFactory {

    /**
     * 上下文
     */
    public Context context;

    public VipComponentFactory(Context context) {
        this.context = context;
    }

    public Builder builder() {
        return new Builder(context);
    }

    public final static class Builder {

        @VipComponentType
        public int type = 0;

        public VipComponent component = null;

        public Context context = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置业务类型
         *
         * @param type 业务类型
         * @return Builder
         */
        public Builder setType(@VipComponentType int type) {
            // Takes effect only at the next createComponent; an existing component is kept.
            this.type = type;
            return this;
        }

        //1.生成component
        public Builder createComponent() {
            // Types other than 0 and 1 leave component unchanged, which is null on a fresh
            // builder. Calling again with a valid type replaces the component and drops any
            // settings already forwarded.
            switch (type) {
                case 1:
                    this.component = new DetailComponent(context);
                    break;

                case 0:
                    this.component = new NormalComponent(context);
                    break;
            }
            return this;
        }

        //2.设置sourceId
        public Builder setSourceId(String sourceId) {
            if (this.component == null) {
                throw new IllegalArgumentException("current vip component is not initComponent or null");
            }
            this.component.setSourceId(sourceId);
            return this;
        }

        //3.设置页面tag,用于区分页面
        public Builder setPageTag(String tag) {
            if (this.component == null) {
                throw new IllegalArgumentException("current vip component is not initComponent or null");
            }
            this.component.setPageTag(tag);
            return this;
        }

        //4.绑定数据
        public Builder bindData(Object data) {
            if (this.component == null) {
                throw new IllegalArgumentException("current vip component is not initComponent or null");
            }
            this.component.bindData(data);
            return this;
        }

        //5.弹出弹窗
        public Builder show() {
            if (this.component == null) {
                throw new IllegalArgumentException("current vip component is not initComponent or null");
            }
            // Call this last, because components read the page tag, source id and data inside
            // show().
            this.component.show();
            return this;
        }

        //6.关闭弹窗
        public void dismiss() {
            if (this.component != null) {
                this.component.dismiss();
            }
        }
    }
}
