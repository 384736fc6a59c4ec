/*
 * Lists playback definitions with a numeric id, used by the player's Definition entries and by the
 * saved preference, and a display text. fromVideoInfo filters a video's definitions for one
 * encryption key, maps them to constants and sorts them. getCurrentDefinition picks which of those
 * to select, from the 720P flag or the id stored by save. Its fallback ranks constants by
 * declaration order (ordinal), not by id.
 */
package com.youku.child.tv.video.constants;

import android.text.TextUtils;

import app.account.MediaAbility;
import app.video.definition.DefinitionOrderComparator;
import app.core.config.PreferenceStore;

import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.OttVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum VideoDefinition {
    /**
     * Declaration order is significant: ordinals run from DN_AUTO 0 to DN_FRAME_ENJOY 9 and rank
     * the fallback in getCurrentDefinition.
     */
    DN_AUTO(5, "智能"),
    DN_SD(0, "标清"),
    DN_HD(1, "高清"),
    DN_720P(2, "超清 720P"),
    DN_1080P(3, "蓝光 1080P"),
    DN_1080P_HDR(7, "1080HDR"),
    DN_4K(4, "极清 4K"),
    DN_4K_HDR(8, "4KHDR"),
    DN_DOLBY(6, "杜比影音"),
    DN_FRAME_ENJOY(9, "帧享4K");

    public final String desc;
    public final int id;

    VideoDefinition(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public static VideoDefinition fromId(int id) {
        for (VideoDefinition definition : values()) {
            if (definition.id == id) {
                return definition;
            }
        }
        return null;
    }

    public static ArrayList<VideoDefinition> fromVideoInfo(String videoEncrypt, OttVideoInfo videoInfo,
                                                           boolean isVip) {
        // Returns null rather than an empty list for missing input.
        if (TextUtils.isEmpty(videoEncrypt) || videoInfo == null) {
            return null;
        }
        ArrayList<VideoDefinition> definitions = null;
        List<Definition> videoDefinitions = videoInfo.getDefinitions(videoEncrypt);
        if (videoDefinitions != null) {
            int size = videoDefinitions.size();
            // A zero-size list leaves the result null, but if every entry is filtered out the
            // result is an empty list.
            if (size > 0) {
                definitions = new ArrayList<>(size);
                // The list is walked backwards, but the sort below sets the final order.
                for (int i = size - 1; i >= 0; i--) {
                    Definition definition = videoDefinitions.get(i);
                    // The filter applies when the device lacks 4K support or the user is VIP; a
                    // non-VIP user on a 4K-capable device keeps every definition.
                    if (!MediaAbility.isFourKSupported() || isVip) {
                        if (4 == definition.definition
                            || 8 == definition.definition
                            || 6 == definition.definition
                            || 9 == definition.definition
                            || (5 == definition.definition && isVip
                        )) {
                        continue;//skip 4K & 4kHDR & dolby & frame-enjoy here, and auto too when isVip
                            }
                    }
                    // Ids with no matching constant are dropped silently.
                    VideoDefinition videoDefinition = VideoDefinition.fromId(definition.definition);
                    if (videoDefinition != null) {
                        definitions.add(videoDefinition);
                    }
                }
                Collections.sort(definitions, new DefinitionOrderComparator());
            }
        }
        return definitions;
    }
    /**显示逻辑：
    <0>清晰度列表为空时返回DN_AUTO；
     <1>根据是否支持720P确定优先清晰度：支持时为720P，否则为用户上次保存的值，未保存时为DN_AUTO；
     <2>列表中有优先清晰度时直接返回，否则返回列表中序号小于优先清晰度的最大一项，没有则为DN_AUTO
     * */
    public static VideoDefinition getCurrentDefinition(List<VideoDefinition>definitions
        , boolean isSupport720P){
        VideoDefinition desVD = VideoDefinition.DN_AUTO;
        if(null == definitions || 0 >= definitions.size()){
            return desVD;
        }
        VideoDefinition returnVD = desVD;//默认返回值
        {//先得到优先显示的清晰度，再在列表中查找
            VideoDefinition priorityDN = VideoDefinition.DN_720P;//超清720p
            if(!isSupport720P){//首先判断720P是否被支持
                //不支持720P时，使用用户最近一次保存的清晰度
                priorityDN = VideoDefinition.fromId(PreferenceStore.getInstance().getInt("pelmevio_index"));
                if(null == priorityDN){//可能用户没有设置过清晰度优先级，默认为智能
                    priorityDN = VideoDefinition.DN_AUTO;
                }
            }
            desVD = priorityDN;

            // An exact match wins: with priority DN_720P and list [SD, 720P], the result is
            // DN_720P.
            for(VideoDefinition def : definitions){
                if(def == desVD){
                    returnVD = desVD;
                    return returnVD;
                }
            }
            // Keeps the highest ordinal below the priority, whatever the list order: with priority
            // 720P (ordinal 3) and [SD 1, HD 2, 1080P 4], SD then HD is taken, 1080P is skipped,
            // and the result is HD. Because min starts at 0, a priority of DN_AUTO matches nothing
            // here and DN_AUTO is returned.
            int min = 0;
            for(VideoDefinition def : definitions){
                if(min < def.ordinal() && def.ordinal() < desVD.ordinal()){//获取与优先级最近的一个
                    min = def.ordinal();
                    returnVD = def;
                }
            }
        }

        return returnVD;
    }
    public static void save(VideoDefinition definition){
        // A null argument leaves the stored value unchanged.
        if(null != definition){
            //保存用户设置
            PreferenceStore.getInstance().putInt("pelmevio_index", definition.id);
        }
    }
}
