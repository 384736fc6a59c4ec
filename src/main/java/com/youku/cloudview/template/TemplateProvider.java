/*
 * Supplies parsed layout templates by id, looking first in an in-memory LRU cache and then in
 * CVConfig's disk cache. On a miss it parses JSON that is either given inline or downloaded from
 * the template URL. A disk hit is copied into memory, and a downloaded template is written to both
 * caches, while inline JSON is parsed but not cached. srcType on the returned template records
 * which path produced it. Every access to the memory cache locks on the TemplateProvider class
 * object, the same lock the singleton getter uses.
 */
package com.youku.cloudview.template;

import android.text.TextUtils;
import android.util.LruCache;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.model.ETemplate;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.parser.LayoutJsonParser;
import com.youku.tv.uiutils.log.Log;

public class TemplateProvider {
    public static final String TAG = "CloudView-TemplateProvider";
    /**
     * The capacity comes from CVConfig.getMemCacheSize() at construction. sizeOf is not
     * overridden, so the limit counts templates rather than bytes.
     */
    public final LruCache<String, ETemplate> mTemplateMemCache = new LruCache<>(CVConfig.getMemCacheSize());
    public static TemplateProvider mGlobalInstance;

    /**
     * Double-checked locking on the class object, which is also the lock guarding the memory
     * cache.
     */
    public static TemplateProvider getGlobalInstance() {
        if (mGlobalInstance == null) {
            synchronized (TemplateProvider.class) {
                if (mGlobalInstance == null) {
                    mGlobalInstance = new TemplateProvider();
                }
            }
        }
        return mGlobalInstance;
    }

    public TemplateProvider() {

    }

    /**
     * Empties the memory cache, then closes the disk cache proxy obtained from CVConfig.
     */
    public void release() {
        clearAllMemCache();
        // close disk cache
        CVConfig.getDiskCacheProxy().close();
    }

    public void clearAllMemCache() {
        synchronized (TemplateProvider.class) {
            mTemplateMemCache.evictAll();
        }
    }

    /**
     * Leaves any memory copy in place; call removeTemplateFromMem as well to drop both.
     */
    public void removeTemplateFromDisk(String templateId) {
        if (!TextUtils.isEmpty(templateId)) {
            CVConfig.getDiskCacheProxy().remove(templateId);
        }
    }

    public void removeTemplateFromMem(String templateId) {
        if (!TextUtils.isEmpty(templateId)) {
            synchronized (TemplateProvider.class) {
                mTemplateMemCache.remove(templateId);
            }
        }
    }

    public void cacheTemplateToMem(String templateId, ETemplate eTemplate) {
        // Templates that fail isValid are never stored, nor are null ones or ones under an empty
        // id.
        if (!TextUtils.isEmpty(templateId) && eTemplate != null && eTemplate.isValid()) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "cacheTemplateToMem " + templateId);
            }
            synchronized (TemplateProvider.class) {
                mTemplateMemCache.put(templateId, eTemplate);
            }
        }
    }

    public void cacheTemplateToDisk(String templateId, ETemplate eTemplate) {
        if (!TextUtils.isEmpty(templateId) && eTemplate != null && eTemplate.isValid()) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "cacheTemplateToDisk " + templateId);
            }
            CVConfig.getDiskCacheProxy().write(templateId, eTemplate);
        }
    }

    /**
     * Returns null only for an empty id or an invalid templateInfo. After that, a failed parse or
     * empty JSON yields a template carrying an errorCode instead of null.
     */
    public ETemplate getTemplate(String templateId, ETemplateInfo templateInfo) {
        if (TextUtils.isEmpty(templateId) || templateInfo == null || !templateInfo.isValid()) {
            return null;
        }
        // get from mem
        ETemplate eTemplate = getTemplateFromMem(templateId);
        if (eTemplate != null && eTemplate.isValid()) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "getTemplate " + templateId + ", hit mem cache");
            }
            // srcType is set on the instance held in the cache itself, so the cached object stays
            // marked "mem".
            eTemplate.srcType = "mem";
            return eTemplate;
        }
        // get from disk
        eTemplate = getTemplateFromDisk(templateId);
        if (eTemplate != null && eTemplate.isValid()) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "getTemplate " + templateId + ", hit disk cache");
            }
            eTemplate.srcType = "disk";
            return eTemplate;
        }
        // get from server
        eTemplate = getTemplateFromServer(templateId, templateInfo.templateUrl, templateInfo.templateJson);
        return eTemplate;
    }

    public ETemplate getTemplateFromMem(String templateId) {
        ETemplate eTemplate = null;
        if (!TextUtils.isEmpty(templateId)) {
            synchronized (TemplateProvider.class) {
                eTemplate = mTemplateMemCache.get(templateId);
            }
        }
        return eTemplate;
    }

    public ETemplate getTemplateFromDisk(String templateId) {
        ETemplate eTemplate = null;
        if (!TextUtils.isEmpty(templateId)) {
            // Anything read that is not an ETemplate counts as a miss.
            Object object = CVConfig.getDiskCacheProxy().read(templateId);
            if (object instanceof ETemplate) {
                eTemplate = (ETemplate) object;
            }
        }
        if (eTemplate != null && eTemplate.isValid()) {
            // A valid disk hit is copied into memory so the next lookup skips the disk.
            cacheTemplateToMem(templateId, eTemplate);
        }
        return eTemplate;
    }

    public ETemplate getTemplateFromServer(String templateId, String templateUrl, String templateJson) {
        ETemplate eTemplate = null;
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        boolean isFromServer = false;
        // Inline JSON wins, and the URL is fetched only when the JSON is empty. An empty JSON with
        // a URL set downloads and marks isFromServer; non-empty JSON is treated as preset and the
        // URL is ignored.
        if (TextUtils.isEmpty(templateJson) && !TextUtils.isEmpty(templateUrl)) {
            isFromServer = true;
            templateJson = CVConfig.getServerProxy().syncRequestServer(templateUrl);
        }
        if (!TextUtils.isEmpty(templateJson)) {
            try {
                eTemplate = LayoutJsonParser.parser(templateJson);
            } catch (Exception e) {
                // A parse exception becomes a template with errorCode 1002 and the exception
                // message.
                eTemplate = new ETemplate();
                // json parse failed
                eTemplate.errorCode = 1002;
                eTemplate.errorMsg = e.getMessage();
            }
        } else {
            // Error code 1001 covers both missing inline JSON with no URL and a download that came
            // back empty.
            eTemplate = new ETemplate();
            // template json empty
            eTemplate.errorCode = 1001;
        }
        if (eTemplate != null && eTemplate.isValid()) {
            // Only downloaded templates are cached here. A preset template is re-parsed on each
            // getTemplate unless cacheTemplateToMem was called for it.
            if (isFromServer) {
                cacheTemplateToMem(templateId, eTemplate);
                cacheTemplateToDisk(templateId, eTemplate);
                if (CVConfig.DEBUG) {
                    Log.d(TAG, "getTemplate " + templateId + " from server");
                }
                eTemplate.srcType = "server";
            } else {
                if (CVConfig.DEBUG) {
                    Log.d(TAG, "getTemplate " + templateId + " from preset");
                }
                eTemplate.srcType = "preset";
            }
        }
        return eTemplate;
    }
}
