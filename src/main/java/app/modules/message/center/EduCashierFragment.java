/*
 * Background task for the message centre. doInBackground fetches the list and sends the pushIds of
 * all unread messages in one read update. onPostExecute replaces the activity's message list,
 * refreshes the adapter and the empty view, and calls handleEmptyData. Only then does it clear the
 * loading flag under the activity's lock.
 */
package app.modules.message.center;

import android.content.Context;
import android.view.View;

import app.message.request.MtopRequestDao;
import app.modules.message.center.model.CenterMessage;
import app.ott.message.center.manager.MessageCenterManager;

import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.message.msgcenter.MsgCenterActivity;

import java.util.List;

/**
 * Loads the message centre list from the server, marks its unread messages read (the page shows
 * them now), then fills the page and clears the new-message tip.
 */
public class EduCashierFragment extends AsyncTaskNet<List<CenterMessage>> {
    public final MsgCenterActivity activity;

    public EduCashierFragment(Context context, MsgCenterActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public List<CenterMessage> doInBackground() {
        List<CenterMessage> list = MtopRequestDao.getServerMessageCenter();
        StringBuilder unread = new StringBuilder();
        for (CenterMessage m : list) {
            if (!m.isRead()) {
                // Commas go only between ids: unread ids a, b and c give a,b,c.
                if (unread.length() > 0) {
                    unread.append(',');
                }
                unread.append(m.pushId);
            }
        }
        // The local copies are marked read only when the server accepts the update; a failure
        // leaves readStatus as the server sent it.
        if (unread.length() > 0 && MtopRequestDao.updateServerMessageRead(unread)) {
            for (CenterMessage m : list) {
                // Every message is set to read, including those already read, which changes
                // nothing for them.
                m.readStatus = "1";
            }
        }
        return list;
    }

    @Override
    public void onPostExecute(List<CenterMessage> list) {
        super.onPostExecute(list);
        activity.messages.clear();
        if (list != null) {
            activity.messages.addAll(list);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        if (activity.noDataLayout != null) {
            activity.noDataLayout.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
        MessageCenterManager.getInstance().handleEmptyData();
        synchronized (activity.lock) {
            activity.loading = false;
        }
    }
}
