/*
 * Factory that ignores the position and returns the same holder class every time, so it always
 * reports one type.
 */
package widget.item;

/**
 * One holder class for every position.
 */
public class SingleItemTypeFactory implements ItemTypeFactory {

    public final Class<? extends BaseItemView> itemClass;

    public SingleItemTypeFactory(Class<? extends BaseItemView> itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public Class<?> getTypeClass(int position) {
        return itemClass;
    }

    @Override
    public int getTypeCount() {
        return 1;
    }
}
