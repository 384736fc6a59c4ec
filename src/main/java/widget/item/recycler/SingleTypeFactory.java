/*
 * ViewTypeFactory that makes every holder from one class by reflection. It uses the class hash
 * code as the view type, whatever the position or data.
 */
package widget.item.recycler;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * One holder class for every item. The view type is the class's hash code, the type the shared
 * item pool knows it by, and holders are made through its (Context, ViewGroup) constructor.
 */
public class SingleTypeFactory implements ViewTypeFactory {

    public final Class<? extends BaseViewHolder> holderClass;

    public SingleTypeFactory(Class<? extends BaseViewHolder> holderClass) {
        this.holderClass = holderClass;
    }

    @Override
    public int getItemViewType(int position, Object data) {
        return holderClass.hashCode();
    }

    @Override
    public BaseViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        try {
            // getConstructor finds only a public (Context, ViewGroup) constructor. A missing one,
            // or one that throws, surfaces as a RuntimeException naming the class.
            Constructor<? extends BaseViewHolder> constructor =
                    holderClass.getConstructor(Context.class, ViewGroup.class);
            return constructor.newInstance(context, parent);
        } catch (Exception e) {
            throw new RuntimeException("Create view holder instance fail: " + holderClass, e);
        }
    }
}
