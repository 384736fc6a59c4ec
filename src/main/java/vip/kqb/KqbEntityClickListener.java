/*
 * Click handler, one per KQBInfo.KQBEntity, that passes its own entity to showEntity on the
 * adapter's fragment, so each grid item opens its own entry.
 */
package vip.kqb;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.KQBInfo;

public class KqbEntityClickListener implements View.OnClickListener {

    public final KqbListFragment.KqbAdapter adapter;
    public final KQBInfo.KQBEntity entity;

    public KqbEntityClickListener(KqbListFragment.KqbAdapter adapter, KQBInfo.KQBEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showEntity(entity);
    }
}
