/*
 * Two-step reader for /proc text. readFile pulls raw text up to a terminator, and readProcFile
 * keeps the first line and splits it into fields.
 */
package com.youku.tv.ux.monitor.cpu.utils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the files of /proc.
 */
public class ProcFileUtils {

    /**
     * The text of a file up to the first terminator character (or its end); null when unreadable.
     */
    public static String readFile(String path, char terminator) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[512];
            int len;
            // Each byte becomes one char, which suits the ASCII text of /proc.
            while ((len = in.read(buffer)) > 0) {
                for (int i = 0; i < len; i++) {
                    if ((char) buffer[i] == terminator) {
                        return sb.toString();
                    }
                    sb.append((char) buffer[i]);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The fields of the first line of a stat file, split at single spaces. For a process stat file
     * the fields start after the command name, so index 0 is the process state; for /proc/stat
     * the double space after "cpu" keeps user time at index 2.
     */
    public static String[] readProcFile(String path) {
        String text = readFile(path, '\n');
        if (text == null || text.length() == 0) {
            return null;
        }
        // Example: "1234 (my app) S 1 ..." is cut after the last ") ", giving "S 1 ...". A process
        // name that holds spaces or parentheses therefore cannot shift the later fields.
        int nameEnd = text.lastIndexOf(") ");
        if (nameEnd >= 0) {
            text = text.substring(nameEnd + 2);
        }
        // A first line of only whitespace counts as unreadable.
        return text.trim().length() == 0 ? null : text.split(" ");
    }
}
