/*
 * Refreshes the holder fragment's adapter from a loaded result: it keeps only BenefitResult
 * contents whose summary type is "2" or "3". When both the old and the new list have entries it
 * applies a DiffUtil diff, otherwise it replaces the list with a full refresh. It reads and writes
 * the holder's public adapter, diffCallback and loaded fields.
 */
package app.vip.littlesend;

import android.support.v7.util.DiffUtil;

import com.yunos.tv.yingshi.vip.cashier.entity.BenefitResult;

import java.util.ArrayList;

public class DataRefreshTask implements Runnable {

    public final BoughtVideosFragment holder;
    public final int action;
    public final Object data;

    public DataRefreshTask(BoughtVideosFragment holder, int action, Object data) {

        this.holder = holder;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {

        switch (action) {

            // There is no break here, so action 2 clears holder.loaded and then falls into the
            // same refresh that every other action runs.
            case 2:
                holder.loaded = false;
            default:

                if (null != data) {

                    // Data that is not a BenefitResult, or that has no contents, leaves this list
                    // empty, and that empties the adapter below. Example: summaries of type "1",
                    // "2" and "3" keep two entries, and an entry with a null summary or type is
                    // skipped.
                    ArrayList<BenefitResult.ContentsBean> contentsBeans = new ArrayList<>();

                    if (data instanceof BenefitResult
                        && null != ((BenefitResult) data).getContents()
                        && !((BenefitResult) data).getContents().isEmpty()) {

                        for (BenefitResult.ContentsBean content : ((BenefitResult) data).getContents()) {

                            if (content.getSummary() != null
                                && content.getSummary().getType() != null
                                && (content.getSummary().getType().equals("3") || content.getSummary().getType().equals("2"))) {
                                contentsBeans.add(content);
                            }
                        }
                    }

                    // The old list is read before setData, so the diff compares the previous list
                    // with the new one.
                    ArrayList oldData = (ArrayList) holder.adapter.getData();

                    if (oldData != null && !oldData.isEmpty() && !contentsBeans.isEmpty()) {

                        holder.adapter.setData(contentsBeans);
                        holder.diffCallback.setLists(oldData, contentsBeans);
                        DiffUtil.calculateDiff(holder.diffCallback).dispatchUpdatesTo(holder.adapter);
                    } else {

                        holder.adapter.setData(contentsBeans);
                        holder.adapter.notifyDataSetChanged();
                    }
                } else {

                    holder.adapter.setData(new ArrayList());
                    holder.adapter.notifyDataSetChanged();
                }
        }
    }
}
