// Stand-in for the mtop gateway SDK: the log sink that the app hands to TBSdkLog
// (a(): the sink's level name; a(tag, msg): a trace line; a(level, tag, msg, tr): a log line, level 1/2/4/8/16).
package mtopsdk.common.log;

public interface LogAdapter {
    String a();

    void a(String tag, String msg);

    void a(int level, String tag, String msg, Throwable tr);
}
