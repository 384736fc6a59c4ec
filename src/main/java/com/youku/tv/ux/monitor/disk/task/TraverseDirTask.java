/*
 * Walks a set of files and directories the moment it is built. For each root it totals the bytes,
 * draws a text tree of entries that reach a minimum size, and records files above
 * DiskMonitor.mBigFileSize. All the work runs synchronously inside the constructor. Each root goes
 * through processFilePath and the recursive traverseResDir, which share the running counter
 * mDirTotalLength and the bigFiles map. Afterwards each registered TaskFunction is notified:
 * big-file tasks get the collected map, and app-size tasks get per-root sizes and trees, split
 * into internal and external storage by path prefix. Builder gathers the inputs, and start() runs
 * everything.
 */
package com.youku.tv.ux.monitor.disk.task;

import android.os.Environment;
import android.util.Log;

import com.youku.tv.ux.monitor.disk.DiskMonitor;
import com.youku.tv.ux.monitor.disk.databean.AppDiskInfo;
import com.youku.tv.ux.monitor.disk.databean.BigFileInfo;
import com.youku.tv.ux.monitor.utils.UnitConversion;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class TraverseDirTask {
    public static final String TAG = "UXMonitor[TraverseDir]";
    /**
     * 存放最小尺寸大小的引用
     */
    public ConcurrentHashMap<String, Double> mMinDirs = new ConcurrentHashMap<>();
    /**
     * 存放大小尺寸的引用
     */
    public ConcurrentHashMap<String, Double> mMaxDirs = new ConcurrentHashMap<>();
    /**
     * 對mMaxDirs中內容進行內容展示
     */
    public ConcurrentHashMap<String, String> mMaxDirsTreeMap = new ConcurrentHashMap<>();
    /**
     * 存放大型文件
     */
    public ConcurrentHashMap<String, Double> bigFiles = new ConcurrentHashMap<>();
    /**
     * 遍歷的目錄
     */
    public List<File> mFiles;
    /**
     * 需要通知的function
     */
    public List<TaskFunction> mTaskFunctions;
    /**
     * 對於文件夾進行累計
     */
    public double mDirTotalLength = 0;
    /**
     * 展示最小的大小
     */
    public long mMinFileLength;

    /**
     * Roots whose absolute path starts with this prefix count as internal storage; mExternalPath
     * plays the same role for external storage.
     */
    public String mInternalPath;

    public String mExternalPath;

    /**
     * @param files          需要遍歷的文件目錄
     * @param taskFunctions  想要的信息
     * @param minShowLengths 最小展示的大小 默認1M
     */
    public TraverseDirTask(List<File> files, List<TaskFunction> taskFunctions, Long minShowLengths) {
        this.mFiles = files;
        this.mTaskFunctions = taskFunctions;
        // Unboxes the Long. Builder always passes a primitive long, so this path never receives
        // null.
        this.mMinFileLength = minShowLengths;

        // Roots are walked one after another. mDirTotalLength holds only the current root's file
        // bytes because it is reset to zero right after being stored.
        for (File file : files) {
            StringBuilder dirs = processFilePath(file);
            mMaxDirs.put(file.getAbsolutePath(), mDirTotalLength);
            mMaxDirsTreeMap.put(file.getAbsolutePath(), dirs.toString());
            mDirTotalLength = 0;
        }
        printInfo("mMaxDirs", mMaxDirs);
        printInfo("bigFiles", bigFiles);


        //Internal Storage
        mInternalPath = Environment.getDataDirectory().getPath();
        //External Storage
        mExternalPath = Environment.getExternalStorageDirectory().getPath();
        //哪些內容發給哪個內容去遂行
        for (TaskFunction taskFunction : mTaskFunctions) {
            // A big-file task receives every file recorded across all roots, not a per-root list.
            if (taskFunction.name == TaskFunction.FunctionName.FUNCTION_BIGFILE) {
                taskFunction.notify(new BigFileInfo(bigFiles));
            }

            AppDiskInfo appDiskInfo = new AppDiskInfo();
            if (taskFunction.name == TaskFunction.FunctionName.FUNCTION_APP_SIZE) {
                if (mMaxDirs == null) {
                    continue;
                }

                long totalInternalByte = 0L;
                long totalExternalByte = 0L;

                // A root is added to the internal total when its path starts with the data
                // directory path, and to the external total when it starts with the external
                // storage path. A root under neither prefix is left out of both. Double sizes are
                // added into the long totals.
                for (String fileName : mMaxDirs.keySet()) {
                    if (fileName.startsWith(mInternalPath)) {
                        totalInternalByte += mMaxDirs.get(fileName);
                        appDiskInfo.addInternalDirsString(fileName, mMaxDirsTreeMap.get(fileName));
                    }
                    if (fileName.startsWith(mExternalPath)) {
                        totalExternalByte += mMaxDirs.get(fileName);
                        appDiskInfo.addExternalDirsString(fileName, mMaxDirsTreeMap.get(fileName));
                    }
                }
                appDiskInfo.setInternalBytes(totalInternalByte);
                appDiskInfo.setExternalBytes(totalExternalByte);

                taskFunction.notify(appDiskInfo);
            }
        }
    }

    /**
     * 顯示樹形結構
     *
     * @param level Floor
     * @return TreeSymbol
     */
    private String levelSign(int level) {
        // Each level prepends one " │   " before " ├─". Level 2 gives " │    │    ├─".
        StringBuilder levelSign = new StringBuilder();
        levelSign.append(" ├─");
        for (int i = 0; i < level; i++) {
            levelSign.insert(0, " │   ");
        }
        return levelSign.toString();
    }

    /**
     * 處理File的目錄
     */
    private StringBuilder processFilePath(File file) {
        StringBuilder sb = new StringBuilder();
        String filePath = file.getAbsolutePath();
        sb.append(" │ ").append(filePath).append("\n");
        // The walk starts at level 0 with difference 0, so the root's direct children are drawn
        // one bar deep.
        long size = traverseResDir(file, 0, "", 0, sb);
        // The root's size line is appended after all of its children's lines.
        sb.append(" │ " + filePath + " size " + UnitConversion.getUnit(size)).append("\n");
        return sb;
    }

    /**
     * 打印遍歷的尺寸
     */
    public void printInfo(String flag, ConcurrentHashMap<String, Double> hashMap) {
        // Sizes are truncated to whole bytes before they are formatted.
        StringBuilder sb = new StringBuilder();
        for (String key : hashMap.keySet()) {
            sb.append("{")
                    .append(key)
                    .append(", size: ")
                    .append(UnitConversion.byteToAutoUnit(hashMap.get(key).longValue()))
                    .append("}");
        }
        Log.e(TAG, flag + "{" + sb.toString() + "}");
    }

    /**
     * 獲取文件的的尺寸
     */
    public long traverseResDir(File file, int level, String name, long difference, StringBuilder sb) {
        // Incremented on entry, so the children of a directory walked at level n are drawn at
        // level n+1.
        level++;
        // difference seeds the returned total; every caller here passes 0.
        long result = difference;
        if (file.isDirectory()) {
            File[] dirs = file.listFiles();
            // A directory that cannot be listed returns null and contributes nothing.
            if (dirs != null) {
                for (File child : dirs) {
                    if (child.isDirectory()) {
                        String dirName = child.getName();
                        String levelString = levelSign(level) + dirName;
                        // The header line is appended before recursing, so the child's own entries
                        // follow it in sb.
                        sb.append(levelString).append("\n");
                        long resultTmp = traverseResDir(child, level, dirName, 0, sb);  //算出子目錄尺寸
                        result += resultTmp;
                        // A subtree below mMinFileLength has its header line removed, located by
                        // searching for its exact text. Otherwise the subtree's size is inserted
                        // right after the name on that line. With the default 1 MiB, a directory
                        // totalling exactly 1048576 bytes is kept, but a file of exactly that
                        // length is not, because files must be strictly larger.
                        if (resultTmp < mMinFileLength) {
                            int startSub = sb.indexOf(levelString + "\n");
                            sb.delete(startSub, startSub + levelString.length() + 1);
                        } else {
                            int startLevelDirs = sb.indexOf(levelString + "\n");
                            sb.insert(startLevelDirs + levelString.length(), " size " + UnitConversion.getUnit(resultTmp));
                        }
                    } else {
                        // File bytes go both to the per-root counter and to this call's result;
                        // directories add only through their returned result.
                        mDirTotalLength += child.length();
                        result += child.length();
                        String levelString = levelSign(level) + child.getName() + " size " + UnitConversion.getUnit(child.length());
                        if (child.length() > mMinFileLength) {
                            sb.append(levelString).append("\n");
                        }
                        // Checked against DiskMonitor's static threshold, which is separate from
                        // mMinFileLength.
                        if (child.length() > DiskMonitor.mBigFileSize) {
                            bigFiles.put(child.getAbsolutePath(), Double.valueOf(child.length()));
                        }
                    }
                }
            }
        } else {
            // Reached only when the path passed in is not a directory, such as a root that is a
            // plain file, since files inside a directory are handled in the loop above.
            mDirTotalLength += file.length();
            result = result + file.length();
            String levelString = levelSign(level) + file.getName() + " size " + UnitConversion.getUnit(file.length());
            if (file.length() > mMinFileLength) {
                sb.append(levelString).append("\n");
            }
            if (file.length() > DiskMonitor.mBigFileSize) {
                bigFiles.put(file.getAbsolutePath(), (double) file.length());
            }
        }
        return result;
    }

    /**
     * 建設者
     */
    public static class Builder {
        public List<File> mFiles = new ArrayList<>();

        public List<TaskFunction> mTaskFunctions = new ArrayList<>();

        /**
         * The default is 1 MiB, 1048576 bytes.
         */
        public long mMinFileLength = 1 * 1024 * 1024;

        public Builder() {
        }

        public Builder addFile(File file) {
            mFiles.add(file);
            return this;
        }

        public Builder addFiles(List<File> dirs) {
            if (dirs != null) {
                mFiles.addAll(dirs);
            }
            return this;
        }

        public Builder addFiles(File[] dirs) {
            if (dirs != null) {
                mFiles.addAll(Arrays.asList(dirs));
            }
            return this;
        }

        /**
         * Functions keep their insertion order, which is the order in which they are notified.
         */
        public Builder addFunctions(TaskFunction<?> function) {
            mTaskFunctions.add(function);
            return this;
        }

        public Builder setMinFileLength(long minFileLength) {
            mMinFileLength = minFileLength;
            return this;
        }

        /**
         * Runs the whole traversal and every notification on the calling thread before returning.
         * Each call walks all files again into a new task.
         */
        public TraverseDirTask start() {
            return new TraverseDirTask(mFiles, mTaskFunctions, mMinFileLength);
        }
    }
}
