package app.vip.detail.entity;

/**
 * Plain holder of display strings; every field may be null.
 */
public class VipProgramMeta {
    public String buttonText;
    public String title;
    public String subtitle;
    public String link;
    public String icon;
}
