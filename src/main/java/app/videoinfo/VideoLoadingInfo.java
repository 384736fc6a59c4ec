/*
 * Holds program details as strings, each null until assigned; toString wraps every value in single
 * quotes, so an unset field prints as 'null'.
 */
package app.videoinfo;

public class VideoLoadingInfo {
    public String programName; // 剧名
    public String programAge; // 年龄
    public String bcpName; //内容合作商
    public String programFrom; //来源
    public String programTime; //年份
    public String programPremiere; //首播时间

    @Override
    public String toString() {
        return "VideoLoadingInfo{" + "programName='" + programName + '\'' + ", programAge='" + programAge
                + '\'' + ", bcpName='" + bcpName + '\'' + ", programFrom='" + programFrom + '\''
                + ", programTime='" + programTime + '\'' + ", programPreimere='" + programPremiere + '\''
                + '}';
    }
}
