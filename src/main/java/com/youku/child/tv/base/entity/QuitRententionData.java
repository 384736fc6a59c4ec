package com.youku.child.tv.base.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.child.tv.base.entity.program.Program;

public class QuitRententionData implements IEntity {

    public static final String TYPE_PROGRAM = "program";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_LINK = "link";

    public String type;
    public String data;

    public Program program;
    public LinkData link;

    /**
     * Fills program or link from data according to type; "link" and "image" share LinkData. A null
     * or unknown type leaves both fields null.
     */
    public void parseResult() {
        if (TextUtils.isEmpty(data)) return;
        
        switch(type == null ? "" : type) {
        case TYPE_PROGRAM:
            program = JSON.parseObject(data, Program.class);
            break;
        case TYPE_LINK:
        case TYPE_IMAGE:
            link = JSON.parseObject(data, LinkData.class);
            break;
        }
    }

    public static class LinkData implements IEntity {
        public String title;
        public String image;
        public String link;
    }
}
