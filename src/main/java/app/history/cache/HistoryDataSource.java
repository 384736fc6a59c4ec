/*
 * Read access to play history: the whole list, or one program by id.
 */
package app.history.cache;

import com.yunos.tv.entity.Program;

import java.util.List;

public interface HistoryDataSource {

    List<Program> getHistoryList();

    Program getHistoryProgram(String id);
}
