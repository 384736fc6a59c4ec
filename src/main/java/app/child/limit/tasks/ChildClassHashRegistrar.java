/*
 * Asks the shared item view pool to fill its cache for the tab text and card holder types, keyed
 * by class hash codes.
 */
package app.child.limit.tasks;

import app.child.card.TabTextHolder;
import app.child.card2.ChildCardHolder;
import app.pool.ItemViewPool;

public final class ChildClassHashRegistrar implements Runnable{

    @Override
    public void run() {
        ItemViewPool.getInstance().fillCache(TabTextHolder.class.hashCode());
        ItemViewPool.getInstance().fillCache(ChildCardHolder.class.hashCode());
    }
}
