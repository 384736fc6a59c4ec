/*
 * Supplies a layout resource id; ID_CREATOR is a shared atomic counter starting at zero.
 */
package app.control.ui;

import java.util.concurrent.atomic.AtomicInteger;

public interface LayoutProvider {

    AtomicInteger ID_CREATOR = new AtomicInteger(0);

    int getLayoutId();

}
