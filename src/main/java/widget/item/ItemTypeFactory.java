/*
 * Maps list positions to holder classes and reports how many distinct classes exist.
 */
package widget.item;

/**
 * Tells the holder class (a BaseItemView) of each position of a list adapter, and how many
 * classes there are.
 */
public interface ItemTypeFactory {

    Class<?> getTypeClass(int position);

    int getTypeCount();
}
