/*
 * Tells other components when a program is favorited or unfavorited, but only while
 * DModeProxy.isDModeType() is true. When BrandProxy reports isXiMiDevice, the change goes to a
 * ThreadPool task that calls DModeFavoriteManager directly. Otherwise an Intent is broadcast
 * through the Raptor application context, and its action and extras depend on isTclDevice. One
 * shared instance is reached through getInstance, and sendFavAdd and sendFavDel each swallow and
 * print any exception.
 */
package app.history.cache;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.env.BrandProxy;
import com.youku.raptor.framework.Raptor;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.entity.Program;

public class DmodeDataManager {
    /**
     * Instance field holding 88, read through the static getRequestCode(manager).
     */
    public int REQUEST_CODE = 88;

    public static String favoriteAddAction = "com.tv.favorite.add";
    public static String favoriteDelAction = "com.tv.favorite.del.tolauncher";
    public static String yingshiDetailAction = "com.tv.yingshi.detail";

    public static String aliFavoriteAddAction = "com.tv.ali.favorite.add";
    public static String aliFavoriteDelAction = "com.tv.ali.favorite.del.tolauncher";

    /**
     * Appended to DModeProxy's app scheme and followed by the program id to build the uri extra in
     * sendFavAdd.
     */
    public static String playUriSuffix = "://yingshi_detail/?from=dfavor&id=";

    public static int getRequestCode(DmodeDataManager manager) {
        return manager.REQUEST_CODE;
    }

    public static String getPlayUriSuffix() {
        return playUriSuffix;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and Java class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder{
        public final static DmodeDataManager INSTANCE = new DmodeDataManager();
        public static DmodeDataManager getSingleton(){
            return INSTANCE;
        }
    }
    public static DmodeDataManager getInstance(){
        return InstanceHolder.getSingleton();
    }

    public boolean isTclDevice() {
        return BrandProxy.getProxy().isTCLDevice();
    }
    /**
     * Sends nothing for a null program or when isDModeType is false; any exception while building
     * or sending is printed and swallowed.
     */
    public void sendFavAdd(Program p){
        Log.i("DmodeDataManager","===sendFavAdd=====" );
        try {
            if(p == null){
                Log.i("DmodeDataManager","===sendFavAdd=return null====" );
                return;
            }

            if(!DModeProxy.getProxy().isDModeType()){
                Log.i("DmodeDataManager","===sendFavAdd=return no dmode====" );
                return;
            }
            // On this branch the add goes to FavUploadTask on ThreadPool and returns before any
            // Intent is built.
            if(BrandProxy.getProxy().isXiMiDevice()){
                sendFavAddInBackground(p);
                return;
            }
            Intent intent = new Intent();
            // The isTclDevice branch adds only srcApp besides the shared extras. Other devices get
            // the ali action with uri, horizontal image, position, duration and a lowercase srcapp
            // key, and receivers must match that key by its exact case.
            if (isTclDevice()) {
                Log.i("DmodeDataManager","===sendFavAdd= tcl====" );
                intent.setAction(favoriteAddAction);
                intent.putExtra("srcApp", yingshiDetailAction);
            }else{
                Log.i("DmodeDataManager","===sendFavAdd= all====" );
                intent.setAction(aliFavoriteAddAction);
                intent.putExtra("uri", DModeProxy.getProxy().getAppScheme() + playUriSuffix + p.id);
                intent.putExtra("videoHImgUrl", p.picHorizontal);
                intent.putExtra("currentPosition", p.lastplayPosition);
                // Duration is sent as an int extra, so it is cast here.
                intent.putExtra("duration", (int)p.duration);
                intent.putExtra("srcapp", AppEnvProxy.getProxy().getPackageName());
            }
            
            // These three extras are added on both branches.
            intent.putExtra("videoId", p.id);
            intent.putExtra("videoName", p.name);
            intent.putExtra("videoImgUrl", p.picUrl);

            // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 and lets receivers in apps in the
            // stopped state get the broadcast; without it those apps are skipped.
            if (Build.VERSION.SDK_INT >= 12) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            Raptor.getAppCxt().sendBroadcast(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Follows the same gating as sendFavAdd, and the broadcast carries only videoId plus the
     * source extra for the chosen branch.
     */
    public void sendFavDel(String favId){
        Log.i("DmodeDataManager","===sendFavDel====="+favId );
        try {
            if(!DModeProxy.getProxy().isDModeType()){
                Log.i("DmodeDataManager","===sendFavDel=return no dmode====" );
                return;
            }
            // On this branch the removal runs through FavDeleteTask on ThreadPool instead of a
            // broadcast.
            if(BrandProxy.getProxy().isXiMiDevice()){
                ThreadPool.execute(new FavDeleteTask(favId));
                return;
            }
            Intent intent = new Intent();
            if (isTclDevice()) {
                Log.i("DmodeDataManager","===sendFavDel=tcl====" );

                intent.setAction(favoriteDelAction);
                intent.putExtra("srcApp", yingshiDetailAction);
            }else{
                Log.i("DmodeDataManager","===sendFavDel=all====" );
                intent.setAction(aliFavoriteDelAction);
                intent.putExtra("srcapp", AppEnvProxy.getProxy().getPackageName());
            }
            intent.putExtra("videoId", favId);

            if (Build.VERSION.SDK_INT >= 12) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            Raptor.getAppCxt().sendBroadcast(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void sendFavAddInBackground(Program p){
        ThreadPool.execute(new FavUploadTask(p));
    }

    /**
     * Builds a DFavoriteInfo from the held program and uploads it through DModeFavoriteManager on
     * the ThreadPool thread.
     */
    private class FavUploadTask implements Runnable {
        final Program p;
        public FavUploadTask(Program p){
            this.p = p;
        }
        @Override
        public void run() {
            {
                Log.e("HistoryCacheDataManager","start fav add upload");
            }
            com.youku.tv.common.dmode.favorite.DFavoriteInfo item = new com.youku.tv.common.dmode.favorite.DFavoriteInfo();
            // Seconds since the epoch as an int; for example, 12,345,678 ms becomes 12,345.
            item.lastupdate = (int) (System.currentTimeMillis() / 1000l);
            item.videoId = p.id;
            item.videoImgUrl = p.picUrl;
            item.videoName = p.name;
            item.actiontype = 1;//表示收藏，0表示取消收藏
            item.thirdFrom = "taisdk_yingshi";
            // When isHorizontal is true this sends "0", and when it is false it sends "1".
            item.ishorizontalvideo = p.isHorizontal ? "0" : "1";
            com.youku.tv.common.dmode.favorite.DModeFavoriteManager.getInstance().uploadFavor(item);
        }
    }

    /**
     * Asks DModeFavoriteManager to unfavorite the single video id given at construction.
     */
    private class FavDeleteTask implements Runnable {
        private String videoId;
        public FavDeleteTask(String videoId){
            this.videoId = videoId;
        }
        @Override
        public void run() {
            {
                Log.e("HistoryCacheDataManager","start fav del upload");
            }
            com.youku.tv.common.dmode.favorite.DModeFavoriteManager.getInstance().unfavouriteVideos(videoId);
        }
    }
}
