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
    /** The channel and the encrypted show, video, spm and scm ids that the cashier reports. */
    public String channelId;
    public String enSid;
    public String enVid;
    public String enSpm;
    public String enScm;
}
