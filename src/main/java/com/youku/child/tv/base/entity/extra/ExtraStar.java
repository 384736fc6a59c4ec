/*
 * Plain data holder for a star entry: a nested StarBasic with name, id, introduction and image
 * fields, plus a tagView and a uri.
 */
package com.youku.child.tv.base.entity.extra;

import com.youku.child.tv.base.entity.IEntity;

public class ExtraStar implements IEntity {

    public StarBasic starBasic;
    public String tagView;
    public String uri;

    public static class StarBasic implements IEntity {
        public String bgOtt;
        public String introduction;
        public String iconPhone;
        public String name;
        public long id;
    }

}
