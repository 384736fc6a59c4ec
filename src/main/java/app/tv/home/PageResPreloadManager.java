/*
 * Warms the image cache for the first content of a page. preloadPageRes walks the node tree from
 * the page node, collects background picture URLs of small classic items near the start, and
 * starts a decode-only load for each with the memory cache skipped. Every load ticket is kept in
 * pendingTickets so reset or cancelPreload can stop them; reset then calls the empty onReset.
 */
package app.tv.home;

import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageResPreloadManager {

    public RaptorContext context;
    public List<Ticket> pendingTickets = new ArrayList<>();

    public PageResPreloadManager(RaptorContext raptorContext) {
        context = raptorContext;
    }

    public void onReset() {}

    public void reset() {
        cancelPreload();
        onReset();
    }

    /**
     * Depth-first walk limited by position: only the first module, its first three components and
     * their first five items are visited, and descent stops once the list reaches the configured
     * count.
     */
    public final void collectPreloadUrls(ENode node, List<String> urls) {
        if (null == node) {
            return;
        }
        if(node.isModuleNode()) {
            if(node.getPosInParent() > 0) return; // only preload res of first module
        }
        if(node.isComponentNode()) {
            if(node.getPosInParent() > 2) return; // only preload recs of first 3 component
        }
        if (node.isItemNode()) {
            if (node.getPosInParent() > 4) {
                return; // only preload recs of first 5 item
            }
        }
        // The size check runs before each node adds at most one URL, so the list never exceeds
        // HOME_TAB_RES_PRELOAD_COUNT; with tab prebinding enabled nothing is collected at all.
        if (!Config.ENABLE_PREBIND_TAB_DATA && urls.size() < Config.HOME_TAB_RES_PRELOAD_COUNT) {
            final String pic = getBgPicUrl(node);
            if (!TextUtils.isEmpty(pic)) {
                urls.add(pic);
            }
            if (node.hasNodes()) {
                for (ENode child : node.nodes) {
                    collectPreloadUrls(child, urls);
                }
            }
        }
    }

    public final String getBgPicUrl(ENode node) {
        if (node != null && node.isItemNode()) {
            if (node.data != null) {
                Serializable s_data = node.data.s_data;
                if (s_data instanceof EItemClassicData) {
                    EItemClassicData classicData = (EItemClassicData) s_data;
                    // Only item types 0, 124, 27, 69 and 50 qualify; classic items of any other
                    // type yield null.
                    if (String.valueOf(0).equals(node.type) || String.valueOf(124).equals(node.type) || String.valueOf(27).equals(node.type) || String.valueOf(69).equals(node.type) || String.valueOf(50).equals(node.type)) {
                        if (!TextUtils.isEmpty(classicData.bgPic) && isSmallItemLayout(node)) {
                            return classicData.bgPic;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void preloadPageRes(ENode pageNode) {
        // While the UI reports busy the whole preload is skipped, and nothing here retries it.
        if(context.getUIStateHandler() != null && context.getUIStateHandler().isUIBusy()) return;
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("PageResPreloadManager", "preloadPageRes start: pageNode = " + pageNode);
        }
        if (pageNode != null) {
            List<String> urls = new ArrayList<String>();
            collectPreloadUrls(pageNode, urls);
            if (urls.size() > 0) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d("PageResPreloadManager", "preloadPageRes start: size = " + urls.size() + ", urls = " + urls);
                }
                for (String url : urls) {
                    preloadImage(url);
                }
            }
        }
    }

    public final boolean isSmallItemLayout(ENode node) {
        if(node != null && node.isItemNode()) {
            ELayout layout = node.layout;
            if(layout != null && layout.isValid()) {
                // Bounds are inclusive: an 840x468 item qualifies, an 841-wide one does not, and
                // an invalid layout never does.
                if(layout.width <= 840 && layout.height <= 468) {
                    return true;
                }
            }
        }
        return  false;
    }

    public final void preloadImage(String url) {
        Ticket ticket = ImageLoader.create(context.getContext()).preloadDecode(url).skipMemoryCache(true).into(new PreloadImageCallback(this, url)).start();
        // Tickets stay in the list after their loads finish; only cancelPreload empties it.
        pendingTickets.add(ticket);
    }

    public void cancelPreload() {
        Log.d("PageResPreloadManager", "cancelPreload");
        if (pendingTickets.size() > 0) {
            for (Ticket t : pendingTickets) {
                t.cancel();
            }
            pendingTickets.clear();
        }
    }

}
