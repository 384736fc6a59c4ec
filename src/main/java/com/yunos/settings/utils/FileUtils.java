/*
 * Static helpers for plain file access: an existence test, reading a whole UTF-8 file into one
 * string, and overwriting a file with a string. The two I/O methods handle IOException by printing
 * the stack trace instead of passing it to the caller.
 */
package com.yunos.settings.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    
    public static boolean fileIsExists(String strFile) {
        File f = new File(strFile);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * read File to return String
     */
    public static String readFile(String filename) {
        // Lines are joined with no separator, so a file holding "a\nb" returns "ab". A missing
        // path, a directory or a read error yields whatever was read so far, often "".
        StringBuffer sb = new StringBuffer();
        File file = new File(filename);
        InputStreamReader reader = null;
        BufferedReader br = null;
        try {
            if (file.isFile() && file.exists()) {
                reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                br = new BufferedReader(reader);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static void writeStringToFile(String path, String value) {
        FileWriter fstream = null;
        try {
            // FileWriter truncates an existing file; if the file cannot be opened, the method
            // returns without writing.
            fstream = new FileWriter(path);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        BufferedWriter writer = new BufferedWriter(fstream);
        try {
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Closing the BufferedWriter flushes the buffered text to the file; without it the
            // value could be lost.
            writer.close();
            fstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
