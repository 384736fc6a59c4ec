/*
 * Describes one snapshot set: URL parts, spacing between images, image count and title.
 */
package app.video;

public class SnapshotInfo {
    public String baseUrl;
    public int intervalMs; //每个快照图之间的播放时间间隔，单位是毫秒
    public String fileId;
    public int imageCount;
    public String title;
}
