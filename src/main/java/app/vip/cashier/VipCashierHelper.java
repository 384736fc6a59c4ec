/*
 * Static helpers around a single VIP cashier component. showComponent posts a VipCashierShowTask
 * to VipCashierManager, and that task stores its builder here through setComponent, so
 * hideComponent can later dismiss it and release can drop the reference. The config getters read
 * remote switches and durations and fall back to true or "180" when the proxy throws, or, for the
 * switches, when it returns empty text. buildEntity turns either a JSON string or a
 * subscriber-specific object into a VipBusinessEntity whose outerEntity carries program and
 * tracking fields.
 */
package app.vip.cashier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import vip.component.VipComponentFactory;
import app.vip.detail.entity.VipBuyPopInfo;
import app.vip.detail.entity.VipBusinessEntity;
import app.vip.detail.entity.VipOuterEntity;
import app.vip.detail.entity.VipProgramMeta;
import app.vip.cashier2.VipCashierManager;

import c.o.m.f.common.EventDef2;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.message.ui.vip.annotation.VipComponentType;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCashierHelper {
    /**
     * Shared static state holding the last builder created by a show task; each show overwrites it
     * and only release clears it, so hideComponent reaches only the most recent component.
     */
    public static VipComponentFactory.Builder currentComponent;

    /**
     * Returns its argument so callers can chain. It does no null check, so passing null clears the
     * reference the same way release does, but without the log.
     */
    public static VipComponentFactory.Builder setComponent(VipComponentFactory.Builder component) {
        currentComponent = component;
        return currentComponent;
    }

    public static boolean isDetailPushEnabled() {
        boolean enabled = true;
        try {
            String switchVal = ConfigProxy.getProxy().getValue("vip_cashier_alert_detail_push_enable", String.valueOf(true));
            // Empty text keeps the default true. Any non-empty value other than "true" in some
            // letter case, for example "1" or "yes", turns the switch off, and an exception from
            // the proxy also leaves it true.
            if (!TextUtils.isEmpty(switchVal)) {
                enabled = Boolean.parseBoolean(switchVal);
            }
        } catch (Exception e) {

        }
        return enabled;
    }

    /**
     * Returns the config text without checking that it is numeric, so callers must parse it; "180"
     * is also passed to the proxy as its default.
     */
    public static String getLunboDuration() {
        String duration = "180";
        try {
            duration = ConfigProxy.getProxy().getValue("vip_cashier_alert_lunbo_duration", String.valueOf(180));
        } catch (Exception e) {

        }
        return duration;
    }

    /**
     * Same parsing as isDetailPushEnabled: empty text keeps true and other non-"true" text gives
     * false.
     */
    public static boolean isLunboEnabled() {
        boolean enabled = true;
        try {
            String switchVal = ConfigProxy.getProxy().getValue("vip_cashier_alert_lunbo_enable", String.valueOf(true));
            if (!TextUtils.isEmpty(switchVal)) {
                enabled = Boolean.parseBoolean(switchVal);
            }
        } catch (Exception e) {

        }
        return enabled;
    }

    /**
     * Same parsing rules as the other switches.
     */
    public static boolean isScanAnimEnabled() {
        boolean enabled = true;
        try {
            String switchVal = ConfigProxy.getProxy().getValue("vip_cashier_alert_scan_anim_switch", String.valueOf(true));
            if (!TextUtils.isEmpty(switchVal)) {
                enabled = Boolean.parseBoolean(switchVal);
            }
        } catch (Exception e) {

        }
        return enabled;
    }

    /**
     * Dismisses the stored builder without clearing it, so release is still needed to drop the
     * reference; with no stored builder this does nothing.
     */
    public static void hideComponent() {
        Log.d("VipCashierHelper", "hideVipCashierComponent");
        if (currentComponent != null) {
            currentComponent.dismiss();
        }
    }

    /**
     * Drops the reference without dismissing; call hideComponent first if the component may still
     * be on screen.
     */
    public static void release() {
        Log.d("VipCashierHelper", "releaseVipCashierComponent");
        currentComponent = null;
    }

    /**
     * The only work on the calling thread is the post: the queued task builds and shows the
     * component when it runs. A null or empty subscriberType drops the request with only a log
     * line.
     */
    public static void showComponent(@NonNull Context context, String subscriberType, @VipComponentType int componentType, String sourceId, Object payload) {
        if (!TextUtils.isEmpty(subscriberType)) {
            Log.d("VipCashierHelper", "subscriberType:" + subscriberType);
            VipCashierManager.getInstance().post(new VipCashierShowTask(context, componentType, sourceId, payload, subscriberType));
        } else {
            Log.d("VipCashierHelper", "subscriberType is empty");
        }

    }

    /**
     * The entity's type is always componentType. outerEntity is set only when a non-empty json
     * parses, or when object has the shape expected for subscriberType; otherwise it is left as
     * the new entity holds it.
     */
    public static VipBusinessEntity buildEntity(String subscriberType, @VipComponentType int componentType, String json, Object object) {

        VipBusinessEntity entity = new VipBusinessEntity();
        entity.type = componentType;
        // A non-empty json takes priority, and object is then ignored even if it is non-null.
        if (!TextUtils.isEmpty(json)) {
            try {

                // opt getters do not throw on missing keys and give false, empty text or 0
                // instead, so only malformed JSON reaches the catch. For example, "{}" yields an
                // outer entity with every field at its default.
                JSONObject jsonObject = new JSONObject(json);
                VipOuterEntity outEntity = new VipOuterEntity();
                outEntity.sourceKey = subscriberType;
                outEntity.vip = jsonObject.optBoolean("isVip");
                outEntity.programIdStr = jsonObject.optString("programId");
                outEntity.programName = jsonObject.optString("programName");
                outEntity.programDesc = jsonObject.optString("programDesc");
                outEntity.programCover = jsonObject.optString("programThumb");
                outEntity.programLink = jsonObject.optString("programChannel");
                outEntity.currentPlayNo = jsonObject.optString("currentPlayNo");

                // The keys differ from the field names here: showType fills totalEpisodes,
                // showFrom fills previewSeconds and showCategory fills tagType.
                outEntity.totalEpisodes = jsonObject.optInt("showType");
                outEntity.previewSeconds = jsonObject.optInt("showFrom");
                outEntity.tagType = jsonObject.optInt("showCategory");

                outEntity.preview = jsonObject.optBoolean("isPreview");
                outEntity.trailer = jsonObject.optBoolean("isTeaser");
                outEntity.fullScreen = jsonObject.optBoolean("isFullScreen");

                outEntity.extra = jsonObject.optString("extra");
                entity.outerEntity = outEntity;


            } catch (JSONException e) {
                // For malformed JSON the entity is returned with its type set but with no outer
                // entity.
                e.printStackTrace();
            }

        } else {
            Log.d("VipCashierHelper", "init mVipOuterEntity1");

            if (null != object) {
                Log.d("VipCashierHelper", "init mVipOuterEntity2:subscriberType:" + subscriberType);
                if (!TextUtils.isEmpty(subscriberType)) {
                    // Only two subscriber types are handled; any other non-empty value falls
                    // through both branches and leaves outerEntity unset.
                    if (subscriberType.equals(EventDef2.lunboSendBuyEvent)) {
                        if (object instanceof Object[]) {
                            Object[] objects = (Object[]) object;
                            Log.d("VipCashierHelper", "init mVipOuterEntity2:params.length:" + objects.length);
                            // The payload must be an array of exactly two elements, a JSONObject
                            // and then an anchor View. Any other length gives no outer entity,
                            // while a wrong element type only skips that element's fields.
                            if (objects.length == 2) {
                                VipOuterEntity vipComplexObject = new VipOuterEntity();
                                vipComplexObject.sourceKey = subscriberType;
                                JSONObject jsonObject;
                                // This path reads only vip and the program meta, including
                                // channel_id, from the JSON; the program fields filled in the
                                // other paths stay unset.
                                if (objects[0] instanceof JSONObject) {
                                    jsonObject = (JSONObject) objects[0];
                                    vipComplexObject.vip = jsonObject.optBoolean("isVip");


                                    VipProgramMeta vipProgramMeta = new VipProgramMeta();
                                    vipProgramMeta.channelId = jsonObject.optString("channel_id");
                                    vipProgramMeta.enSid = jsonObject.optString("en_sid");
                                    vipProgramMeta.enVid = jsonObject.optString("en_vid");
                                    vipProgramMeta.enSpm = jsonObject.optString("en_spm");
                                    vipProgramMeta.enScm = jsonObject.optString("en_scm");
                                    vipComplexObject.programMeta = vipProgramMeta;

                                }
                                if (objects[1] instanceof View) {
                                    View anchorView = (View) objects[1];
                                    vipComplexObject.anchorView = anchorView;
                                }
                                entity.outerEntity = vipComplexObject;
                                Log.d("VipCashierHelper", "init mVipOuterEntity");
                            }
                        }
                    } else {
                        if (subscriberType.equals("detail_send_buy_data")) {
                            // When rawJson is not a JSONObject, the entity still receives
                            // buyPopInfo but no sourceKey or program fields.
                            if (object instanceof VipBuyPopInfo) {
                                VipBuyPopInfo vipEntity = (VipBuyPopInfo) object;
                                VipOuterEntity vipComplexObject = new VipOuterEntity();
                                Object vipObject = vipEntity.rawJson;
                                if (vipObject instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) vipObject;
                                    Log.d("VipCashierHelper", "jsonObject:" + jsonObject.toString());

                                    vipComplexObject.sourceKey = subscriberType;
                                    vipComplexObject.vip = jsonObject.optBoolean("isVip");
                                    vipComplexObject.programIdStr = jsonObject.optString("programId");
                                    vipComplexObject.programName = jsonObject.optString("programName");
                                    vipComplexObject.programDesc = jsonObject.optString("programDesc");
                                    vipComplexObject.programCover = jsonObject.optString("programThumb");
                                    vipComplexObject.programLink = jsonObject.optString("programChannel");
                                    vipComplexObject.currentPlayNo = jsonObject.optString("currentPlayNo");
                                    vipComplexObject.totalEpisodes = jsonObject.optInt("showType");
                                    vipComplexObject.previewSeconds = jsonObject.optInt("showFrom");
                                    vipComplexObject.tagType = jsonObject.optInt("showCategory");
                                    Log.d("VipCashierHelper", "entity.currentPlayNo:" + vipComplexObject.currentPlayNo);

                                    vipComplexObject.preview = jsonObject.optBoolean("isPreview");
                                    vipComplexObject.trailer = jsonObject.optBoolean("isTeaser");
                                    vipComplexObject.fullScreen = jsonObject.optBoolean("isFullScreen");

                                    vipComplexObject.extra = jsonObject.optString("extra");

                                    // Unlike the lunbo branch, channel_id is not read here, so
                                    // channelId is not set from this JSON.
                                    VipProgramMeta vipProgramMeta = new VipProgramMeta();
                                    vipProgramMeta.enSid = jsonObject.optString("en_sid");
                                    vipProgramMeta.enVid = jsonObject.optString("en_vid");
                                    vipProgramMeta.enSpm = jsonObject.optString("en_spm");
                                    vipProgramMeta.enScm = jsonObject.optString("en_scm");
                                    vipComplexObject.programMeta = vipProgramMeta;
                                }

                                // Copied whether or not rawJson was a JSONObject.
                                vipComplexObject.buyPopInfo = vipEntity.buyPopInfo;

                                entity.outerEntity = vipComplexObject;
                                Log.d("VipCashierHelper", "init vipComplexObject");


                            }
                        }
                    }

                }
            }
        }
        return entity;
    }

    /**
     * Same rules as getLunboDuration, applied to the detail-push key.
     */
    public static String getDetailPushDuration() {
        String duration = "180";
        try {
            duration = ConfigProxy.getProxy().getValue("vip_cashier_alert_detail_push_duration", String.valueOf(180));
        } catch (Exception e) {

        }
        return duration;
    }

}
