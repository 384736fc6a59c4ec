/*
 * Loads the menu's node list as an RxJava stream of (nodes, flag) pairs and keeps the last server
 * result in a static cache. loadMenuData emits the local result first. When the network is
 * connected, it then adds a remote request that fetches JSON through MTop, parses it with the
 * given PageNodeParser, takes a third-level child list, refreshes the cache and emits that list.
 * Remote failures are logged and end as an empty stream, so subscribers still complete after the
 * local pair. All work is subscribed on the executor from ThreadProviderProxy.
 */
package com.youku.uikit.widget.menu;

import android.content.Context;
import android.util.Pair;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.netsdk.mtop.MTop;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.parser.PageNodeParser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class MenuPresenter {
    /**
     * Static cache shared by every caller: only the remote path fills it, and the local path reads
     * it, so after one successful remote load later local loads return it with flag true.
     */
    public final static ArrayList<ENode> menuNodes = new ArrayList<ENode>();
    public static ArrayList getMenuNodes() {
        return menuNodes;
    }

    /**
     * Without a connection only the local pair is emitted; with one, concat subscribes to the
     * remote source only after the local one completes, so the local pair always comes first.
     */
    public static Observable<Pair<ArrayList<ENode>,Boolean>> loadMenuData(final Context context, final PageNodeParser parser) {
        if(!NetworkProxy.getProxy().isNetworkConnected()) {
            return loadLocalMenuData(context).subscribeOn(Schedulers.from(ThreadProviderProxy.getProxy().getExecutor()));
        } else {
            return Observable.concat(loadLocalMenuData(context), loadRemoteMenuData(parser))
                    .subscribeOn(Schedulers.from(ThreadProviderProxy.getProxy().getExecutor()));
        }
    }

    public static Observable<Pair<ArrayList<ENode>,Boolean>> loadLocalMenuData(final Context context) {
        return Observable.fromCallable(new Callable<Pair<ArrayList<ENode>, Boolean>>() {
            @Override
            public Pair<ArrayList<ENode>, Boolean> call() throws Exception {
                // The pair holds the static list itself rather than a copy, so a later remote load
                // that clears and refills it changes what earlier receivers hold; the flag is
                // false only for data from MenuDataLocalProvider.
                if(!getMenuNodes().isEmpty()) {
                    return Pair.create(menuNodes, true);
                } else {
                    ArrayList<ENode> ret = MenuDataLocalProvider.getData(context);
                    return  Pair.create(ret, false);
                }
            }
        });
    }

    public static Observable<Pair<ArrayList<ENode>,Boolean>> loadRemoteMenuData(final PageNodeParser parser) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetchMenuJson();
            }
        })
        .map(new Function<String, ENode>() {
            @Override
            public ENode apply(String s) throws Exception {
                // In RxJava 2 a null return from map is signalled as a NullPointerException, which
                // the onErrorResumeNext below turns into an empty result.
                ENode nodesRoot = parser.parseFromResultJson(s, false);
                if(nodesRoot != null && nodesRoot.isValid()) {
                    parser.traversalModuleNode(nodesRoot, "server");
                    return nodesRoot;
                }
                return null;
            }
        })
        .map(new Function<ENode, Pair<ArrayList<ENode>,Boolean>>() {
            @Override
            public Pair<ArrayList<ENode>,Boolean> apply(ENode entryNode) throws Exception {
                // 菜单节点位于第三层的子节点列表
                ArrayList<ENode> result = entryNode.nodes.get(0).nodes.get(0).nodes;
                // The chain above assumes root, first child, first child; a missing level throws
                // and ends in onErrorResumeNext, while a null list leaves the cache unchanged but
                // is still emitted with true.
                if(result != null) {
                    // Clear then addAll replaces the contents in place, so holders of getMenuNodes
                    // see the new nodes.
                    getMenuNodes().clear();
                    getMenuNodes().addAll(result);
                }
                return Pair.create(result, true);
            }
        })
        .doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // doOnTerminate runs on both completion and error, so the parser is released once
                // per remote attempt, including when fetching or parsing fails.
                parser.release();
            }
        })
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Pair<ArrayList<ENode>, Boolean>>>() {
            @Override
            public ObservableSource<? extends Pair<ArrayList<ENode>,Boolean>> apply(Throwable throwable) throws Exception {
                Log.e("MenuPresenter", "network request fail！", throwable);
                // Swallowing the error lets concat in loadMenuData complete normally with only the
                // local pair.
                return Observable.empty();
            }
        });
    }

    public static String fetchMenuJson() throws Exception {
        return requestMenuJson();
    }

    public static String requestMenuJson() throws Exception {
        String mouduldTag = "property";
        int firework_route_type_home = 11;
        JSONObject body = new JSONObject();
        body.put("freeBizType", firework_route_type_home);
        // The domain comes from MTopProxy with argument true; the returned raw JSON string is what
        // the first map in loadRemoteMenuData parses.
        String mtopDomain = getMtopDomain();
        return MTop.request("mtop.fireworks.nodes.freezone", "1.0", body, mtopDomain, mouduldTag);
    }

    public static String getMtopDomain() {
        return MTopProxy.getProxy().getDomain(true);
     }
}
