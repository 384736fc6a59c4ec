/*
 * Carries the current page, SPM, program, live id and play position together with the candidate
 * MessageTime list.
 */
package app.message.entity;

import java.util.List;

public class ValidItem {

	public String currentPage;
	/** 当前精确生效的SPM */
	public String currentSpm;
	public String programId;
	public String liveId;
	public int currentPlayPos;
	public List<MessageTime> messageTimes;
    @Override
    public String toString() {
        // messageTimes is left out of this string.
        return "{VaildItem : ["
        		+ "currentPage : "+currentPage+",currentSpm="+currentSpm+",programId : "+programId+",liveId : "+liveId+",currentPlayPos : "+currentPlayPos+
        		"]}";
    }
}
