/*
 * Predicate that decides whether a given ProgramRBO matches, through isMatch.
 */
package app.reservation.callback;

import com.yunos.tv.entity.ProgramRBO;

public interface ProgramFilter {
	  
	public boolean isMatch(ProgramRBO program);
}
